/*
 * Plain data holder for one message: its ids, content, send time, numeric type code and read
 * status.
 */
package com.alnevex.rent.cartrain.ui.model;

public class MyMessageModel {

	public int id;
	public String MsgId; //消息Id
	public String MsgContent; //消息内容
	public String MsgTime;//发送时间
	public int MsgType;//消息类型：1=预约4个小时前消息；2=预约待支付超时处理消息；3=订单计费统计结果消息；4=预约前2天消息；5=预约完成后1天消息；6=订单手动退款通知；7=订单取消,已多预约时段7个订单；8=订单退款通知消息（仅针对时段）；9=订单支付通知消息；10=双十一红包通知
	public int MsgStatus;//消息已读未读状态：未读=1；已读=2
}
