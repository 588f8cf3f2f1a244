package com.alnevex.rent.cartrain.http.model.user;

/**
 * 用户登录信息请求数据结构
 */
public class SendLoginModel {

	/**
	 * 需要登录的用户编号
	 */
	public String UserId;
	
	/**
	 * 登录密码
	 */
	public String Pwd;	
	
	/**
	 * 版本操作系统类型(0:安卓,1:IOS,2:WIN PHONE)
	 */
	public int OperType;
	
	/**
	 * 登陆手机操作系统版本
	 */
	public String OperVer;
	
	/**
	 * 登录手机设备信息
	 */
	public String OperInfo;
	
	/**
	 * App当前版本
	 */
	public String ApplicationVer;	
	
	/**
	 * App当前信息
	 */
	public String ApplicationInfo;	

	/**
	 * 用户使用平台标识
	 */
	public int Source;	
	
	/**
	 * App自身Class文件和系统Api文件按一定规则生成的ID，全局唯一
	 */
	public String AppId;
}
