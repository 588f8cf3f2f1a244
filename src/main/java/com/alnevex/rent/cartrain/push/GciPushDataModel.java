package com.alnevex.rent.cartrain.push;

/**
 * 接收推送数据结构
 */
public class GciPushDataModel {
	
	//消息分类
	public String Title="";
	
	//消息推送详情
	public String Content="";
	
	//业务自定义数据透传
	public String Data="";

	
}
