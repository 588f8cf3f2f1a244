package com.alnevex.rent.cartrain.http.model.user;

/**
* 获得短信验证码收包体
*/
public class SendGetSMSCode {

	/**
	 * 发起请求手机号
	 */
	public String UserId;
	
	/**
	 *发起获得短信验证码请求的端
	 */
	public int Source;
	
	/**
	 * 图片验证码id
	 */
	public String PicId;
	
	/**
	 * 图片验证码
	 */
	public String Code;
}
