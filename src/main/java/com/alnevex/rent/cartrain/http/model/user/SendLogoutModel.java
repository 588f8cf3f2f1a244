package com.alnevex.rent.cartrain.http.model.user;

/**
* 注销登录收包体
*/
public class SendLogoutModel {

	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
	
	/**
	 * 发起注销请求的端
	 */
	public int Source;

}
