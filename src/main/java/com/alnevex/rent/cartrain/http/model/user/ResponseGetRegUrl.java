/*
 * Response body carrying one Url for an organisation's payment page.
 */
package com.alnevex.rent.cartrain.http.model.user;

/**
* 获取指定培训机构交费及五证页面URL响应数据结构 
*/
public class ResponseGetRegUrl {

	public String Url;
}
