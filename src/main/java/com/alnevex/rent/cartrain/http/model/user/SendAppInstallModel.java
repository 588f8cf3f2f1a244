package com.alnevex.rent.cartrain.http.model.user;

/**
* App安装接口请求数 
*/
public class SendAppInstallModel {

	/**
	 * 请求的来源(1:网站，2：C端，3：B端（教练端）,4:微信,5:小程序)
	 */
	public int Source;
	
	/**
	 * 手机IMEI
	 */
	public String Imei;
	
	/**
	 * 操作系统类型(0:安卓,1:IOS,2:WIN PHONE)
	 */
	public int OperType;
	
	/**
	 * 操作系统版本
	 */
	public String OperVer;
	
	/**
	 * APP当前信息
	 */
	public String AppInfo;
	
	/**
	 * APP当前版本
	 */
	public String AppVer;
}
