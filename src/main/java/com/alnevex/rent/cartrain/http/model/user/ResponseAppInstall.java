package com.alnevex.rent.cartrain.http.model.user;

/**
* App安装接口响应数据结构 
*/
public class ResponseAppInstall {

	/**
	 * App安装ID
	 */
	public String AppId;
}
