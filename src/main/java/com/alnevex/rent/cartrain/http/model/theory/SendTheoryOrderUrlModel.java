package com.alnevex.rent.cartrain.http.model.theory;

/**
* 验证科目一预定 
*/
public class SendTheoryOrderUrlModel {

	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 行驶证号
	 */
	public String CardId;
	
	/**
	 * 姓名
	 */
	public String Name;
	
	/**
	 * 0：Android  1：IOS
	 */
	public int Source;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
}
