/*
 * Handles each incoming push by parsing the JSON envelope and decoding its Content into a
 * PushMsgModel, but only when Title matches this install's app id. The message type then picks the
 * notification text and the screen to open. Two separate checks choose the branches: one runs when
 * a last activity exists, the other when no activity is tracked or the last one is in the
 * background. Types 0 and 1 also post a getUnReadMsgCount event on EventBus, type 3 only notifies,
 * and other types are ignored.
 */
package com.alnevex.rent.cartrain.push;

import android.content.Context;

import com.alnevex.nutil.L;
import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.gcipush.GciPushManager;
import com.alnevex.nutil.gcipush.GciPushReciveCallBack;
import com.alnevex.rent.cartrain.http.model.order.OrderInfo;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MsgActivity;
import com.alnevex.rent.cartrain.ui.OrderDetailActivity;

import org.simple.eventbus.EventBus;

/**
 * 推送处理控制器
 */
public class GciPushController implements GciPushReciveCallBack {

	@Override
	public void onRecive(String data, Context con) {
		
		GciPushDataModel recivedata = CommonTool.gson.fromJson(data, GciPushDataModel.class);
		
		PushMsgModel pushdata=null;
		
		L.e(data);
		
		String content="";
		
		//只处理发给本机appId的推送
		if(recivedata.Title.equals(
			GciPushManager
			.getInstance()
			.getAppId(con))){
			// When the titles differ, pushdata stays null and neither branch below does anything.
			pushdata =CommonTool.gson.fromJson(recivedata.Content, PushMsgModel.class);
		}
		
		//前台业务处理
		if(GciActivityManager.getInstance().getLastActivity()!=null){
			//前台
			if(pushdata!=null){
				switch (pushdata.NotifyType) {
				//系统消息提示
				case 0:
					// Type 0 uses the type value itself as notification id, so a newer system
					// message replaces the older one.
					content = CommonTool.gson.toJson(pushdata.NotifyData);
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con,pushdata.NotifyType,"\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u5982\u7ea6\u5b66\u8f66",content,"msg_content",pushdata, MsgActivity.class);
					//eventbus解耦
					EventBus.getDefault().post("params", "getUnReadMsgCount");
					break;
			
				//订单通知
				case 1:
					content=CommonTool.gson.toJson(pushdata.NotifyData);
					// Serialising NotifyData back to JSON and parsing it again turns the untyped
					// Object into an OrderInfo. OrderNO is then parsed as the notification id, so
					// it must be a decimal int, and each order keeps its own notification.
					OrderInfo orderInfo = CommonTool.gson.fromJson(content, OrderInfo.class);
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con, Integer.parseInt(orderInfo.OrderNO), "\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u8ba2\u5355\u4fe1\u606f","\u8ba2\u5355["+orderInfo.OrderNO+"]\u72b6\u6001\u6539\u53d8","OrderNO",orderInfo.OrderNO, OrderDetailActivity.class);
					//eventbus解耦
					EventBus.getDefault().post("params", "getUnReadMsgCount");
					break;
				//退出登录
				case 3:
					// The empty key means the login screen opens with no payload extra.
					content=CommonTool.gson.toJson(pushdata.NotifyData);
					
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con,pushdata.NotifyType,"\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u5982\u7ea6\u5b66\u8f66",content,"",pushdata, LoginActivity.class);
					
					break;
					
				default:
					break;
				}
			}
		}
			
		//后台处理
		if(GciActivityManager.getInstance().getCount()==0||
		  CommonTool.isBackground(GciActivityManager.getInstance().getLastActivity())){
			if(pushdata!=null){
				switch (pushdata.NotifyType) {
				//系统消息提示
				case 0:
					content = CommonTool.gson.toJson(pushdata.NotifyData);
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con,pushdata.NotifyType,"\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u5982\u7ea6\u5b66\u8f66",content,"msg_content",pushdata, MsgActivity.class);
					//eventbus解耦
					EventBus.getDefault().post("params", "getUnReadMsgCount");
					break;
			
				//订单通知
				case 1:
					content=CommonTool.gson.toJson(pushdata.NotifyData);
					// Unlike the foreground branch, a background order push opens MsgActivity with
					// the whole OrderInfo under order_status_push, not OrderDetailActivity with
					// the order number.
					OrderInfo orderInfo = CommonTool.gson.fromJson(content, OrderInfo.class);
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con, Integer.parseInt(orderInfo.OrderNO), "\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u8ba2\u5355\u4fe1\u606f","\u8ba2\u5355["+orderInfo.OrderNO+"]\u72b6\u6001\u6539\u53d8","order_status_push",orderInfo, MsgActivity.class);
					//eventbus解耦
					EventBus.getDefault().post("params", "getUnReadMsgCount");
					break;
				//退出登录
				case 3:
					content=CommonTool.gson.toJson(pushdata.NotifyData);
					
					//发送系统通知消息到通知栏
					GciNotificationSet.sendNotification(con,pushdata.NotifyType,"\u5e7f\u5dde\u5982\u7ea6\u5b66\u8f66","\u5982\u7ea6\u5b66\u8f66",content,"",pushdata, LoginActivity.class);
					
					break;
					
				default:
					break;
				}
			}
		}
		
	}
	
}
