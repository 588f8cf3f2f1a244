package com.alnevex.rent.cartrain.http.model.user;

/**
 * 获取最新改公司记录包体
 */
public class SendLatestChangeCorpModel {

	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
}
