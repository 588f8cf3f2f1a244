package com.alnevex.rent.cartrain.http.model.user;

/**
 * 重置登录密码信息请求数据结构
 */
public class SendPwdResetModel {

	/**
	 * 需要重置登录密码的用户编号
	 */
	public String UserId;
	
	/**
	 * 新的登录密码
	 */
	public String Pwd;	
	
	/**
	 * 短信验证码
	 */
	public String SMSCode;

	/**
	 * 用户使用平台标识
	 */
	public int Source;
}
