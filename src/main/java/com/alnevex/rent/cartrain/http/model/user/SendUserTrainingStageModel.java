package com.alnevex.rent.cartrain.http.model.user;

/**
* 获取用户训练阶段信息 
*/
public class SendUserTrainingStageModel {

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
	
	/**
	 * 0：Android  1：IOS
	 */
	public int Source;

}
