package com.alnevex.rent.cartrain.http.model.user;

/**
* 登录响应数据结构 
*/
public class ResponseLogin {
	
	/**
	 * 登录后系统分配给用户的Session
	 */
	public String SessionKey;
	
	/**
	 * 登录ID
	 */
	public String UserId;
	
	/**
	 * 用户使用的学员卡编号
	 */
	public String CardId;
}
