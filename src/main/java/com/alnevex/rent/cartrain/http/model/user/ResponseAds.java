package com.alnevex.rent.cartrain.http.model.user;

/**
* 广告数据结构 
*/
public class ResponseAds {

	/**
	 * 广告ID
	 */
	public String adsid;
	
	/**
	 * 广告图片URL
	 */
	public String adsimgurl;
	
	/**
	 * 广告标题
	 */
	public String adstitle;
	
	/**
	 * 广告URL
	 */
	public String Adsurl;
}
