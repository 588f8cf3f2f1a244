package com.alnevex.rent.cartrain.http.model.user;

/**
* 修改登录密码请求
*/
public class SendRevisePwdModel {

	
	/***
	 * 请求的来源(1:网站，2：C端，3：B端（教练端）,4:微信,5:小程序)
	 */
	public int Source;
	
	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * User Id
	 */
	public String UserId;
	
	/**
	 * 原始暗码
	 */
	public String OldPwd;
	
	/**
	 * 用户自定义哈希暗码
	 */
	public String NewPwd;	
	
	
}
