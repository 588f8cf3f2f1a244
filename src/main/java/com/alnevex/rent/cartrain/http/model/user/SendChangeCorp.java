package com.alnevex.rent.cartrain.http.model.user;

/**
* 改驾校收包体
*/
public class SendChangeCorp {

	/**
	 * 申请改驾校原因
	 */
	public String Reason;
	
	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 发起改驾校请求的端
	 */
	public int Source;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
	
}
