package com.alnevex.rent.cartrain.http.model.user;

/**
* 未注册用户请求获得目标驾校收包体 
*/
public class SendIntentionCorpModel {

	/**
	 * 证件号码
	 */
	public String certNum;
	
	/**
	 *	期望驾驶车辆类型
	 */
	public String vehicleType;
	
	/**
	 * 发起请求的端
	 */
	public int Source;
	
	/**
	 * 培训机构编号
	 */
	public String corpId;
}
