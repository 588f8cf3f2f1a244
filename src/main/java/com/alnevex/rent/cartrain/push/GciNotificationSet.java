/*
 * Posts a status-bar notification that opens a given Activity when tapped, carrying optional data
 * plus two fixed extras. The notification id is also used as the PendingIntent request code.
 */
package com.alnevex.rent.cartrain.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alnevex.rent.cartrain.R;

import java.io.Serializable;

public class GciNotificationSet {
	
	/**
	 * 发送系统通知栏消息
	 * @param context 
	 * @param ntId 通知id
	 * @param ntSummary 通知概要
	 * @param ntTitle 通知标题
	 * @param ntText 通知内容
	 * @param key 要携带的数据的key
	 * @param obj 要携带的数据
	 * @param cls 要启动的Activity
	 */
	public static void sendNotification(Context context,int ntId,String ntSummary,String ntTitle,
			String ntText,String key,Serializable obj,Class<?> cls){
		NotificationManager ntManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.japei,ntSummary, System.currentTimeMillis());

		Intent ntIntent = new Intent(context, cls);
		// An extra is added only for a non-null, non-empty key, so callers pass "" to attach no
		// payload.
		if(key!=null&&!"".equals(key)){
			ntIntent.putExtra(key, obj);
		}
		ntIntent.putExtra("isNotification", true);
		ntIntent.putExtra("className", cls.getName());

		// With the same ntId as request code and FLAG_UPDATE_CURRENT, a repeat call updates the
		// existing PendingIntent's extras, and notify replaces the shown notification.
		PendingIntent contentItent =PendingIntent.getActivity(context,ntId,ntIntent,PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, ntTitle, ntText, contentItent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;//自动可以被清除
		notification.defaults = Notification.DEFAULT_ALL;//默认全部
		ntManager.notify(ntId, notification);
	}
	
}
