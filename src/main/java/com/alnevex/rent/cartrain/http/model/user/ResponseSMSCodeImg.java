/*
 * Response holding the PicId and PicUrl of an image verification code.
 */
package com.alnevex.rent.cartrain.http.model.user;

public class ResponseSMSCodeImg {

	/**
	 * PicId
	 */
	public String PicId;
	
	/**
	 * PicUrl
	 */
	public String PicUrl;
}
