package com.alnevex.rent.cartrain.http.model.user;

/**
* App升级信息请求数据结构
*/
public class SendAppUpgradeInfo {

	
	/**
	 * 用户使用平台标识
	 */
	public int Source;	
	
	/**
	 * 在操作系统中用于标识应用程序的系统ID
	 */
	public String AppId;
	
	/**
	 * 应用程序自己维护，和AppId一起使用
	 */
	public String AppVer;	
	
	/**
	 * App当前信息
	 */
	public String AppInfo;


}
