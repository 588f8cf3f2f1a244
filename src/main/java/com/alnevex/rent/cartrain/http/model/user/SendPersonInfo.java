package com.alnevex.rent.cartrain.http.model.user;

/**
 * 获取个人信息请求数据结构
 */
public class SendPersonInfo {

	/**
	 * 您的Session鉴权信息
	 * 修改注册用户信息需要此参数，template模板中不必修改
	 */
	public String SessionKey;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
	
	/**
	 * 发起日期查询的端0：Android  1：IOS
	 */
	public int Source;	
}
