package com.alnevex.rent.cartrain.http.model.user;

/**
 * @Description:SendImgSetModel
 */
public class SendImgSetModel {
	
	/**
	 * 您的Session鉴权信息
	 */
	public String SessionKey;
	
	/**
	 * CardId
	 */
	public String CardId;
	
	//图片字符串base64
	public String PictureBase64;

	/**
	 * 用户登陆时用户ID
	 */
	public String UserId;
	
	/**
	 * 发起日期查询的端0：Android  1：IOS
	 */
	public int Source;
	
}
