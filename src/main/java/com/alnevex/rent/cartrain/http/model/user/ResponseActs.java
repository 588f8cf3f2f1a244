package com.alnevex.rent.cartrain.http.model.user;

/**
* 活动数据结构 
*/
public class ResponseActs {

	/**
	 * 活动ID
	 */
	public String activityid;
	
	/**
	 * 活动图片URL
	 */
	public String activityimgurl;
	
	/**
	 * 活动标题
	 */
	public String activitytitle;
	
	/**
	 * 活动URL
	 */
	public String activityurl;
}
