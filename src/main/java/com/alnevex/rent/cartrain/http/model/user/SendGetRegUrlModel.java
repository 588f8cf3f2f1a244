package com.alnevex.rent.cartrain.http.model.user;

/**
* 获取指定培训机构交费及五证页面URL请求数据结构 
*/
public class SendGetRegUrlModel {

	/**
	 * 培训机构编号
	 */
	public String CorpId;
	
	/**
	 * 请求的来源(1:网站，2：C端，3：B端（教练端）,4:微信,5:小程序)
	 */
	public int Source;
}
