package com.alnevex.rent.cartrain.http.model.theory;

/**
* 取消科目一预定 
*/
public class SendTheoryCancel {

	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * 科目一预约流水号
	 */
	public String BookNO;
	
	/**
	 * 行驶证号
	 */
	public String CardId;
	
	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
}
