/*
 * Push message payload decoded from a push's Content; Serializable so it can travel in Intent
 * extras.
 */
package com.alnevex.rent.cartrain.push;

import java.io.Serializable;

/**
 * 推送消息model
 */
public class PushMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 用户Id
	 */
	public String UserId;

	/**
	 * 推送类型
	 */
	public int NotifyType;
	
	/**
	 * 业务透传数据
	 */
	public Object NotifyData;
	
}
