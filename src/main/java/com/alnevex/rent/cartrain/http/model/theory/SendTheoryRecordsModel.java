package com.alnevex.rent.cartrain.http.model.theory;

/**
* 获取科目一预约记录 
*/
public class SendTheoryRecordsModel {

	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 行驶证号
	 */
	public String CardId;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
}
