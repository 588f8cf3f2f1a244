/*
 * Posts a status-bar notification that opens a given activity when tapped. One shared instance is
 * built on the first getInstance call. sendNotification builds an Intent to the target activity,
 * wraps it in a PendingIntent and passes the notification to the system NotificationManager under
 * the caller's id.
 */
package com.alnevex.nutil.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * @Title:GciNotificationManager.java
 * @Description:系统消息通知
 */
public class GciNotificationManager {

    private Context _context;

    private static GciNotificationManager _g;

    /**
     * 获得消息通知的实体
     * @param con 上下文
     * @return
     */
    public static GciNotificationManager getInstance(Context con) {
        // Only the first caller's context is stored; a context passed on any later call is
        // ignored.
        if (_g == null) {
            _g = new GciNotificationManager();
            _g._context = con;
        }
        return _g;

    }

    /**
     * 发送通知
     * @param ntId
     * @param icon
     * @param ntSummary
     * @param ntTitle
     * @param ntText
     * @param key
     * @param obj
     * @param activity
     */
    public void sendNotification(int ntId, int icon, String ntSummary, String ntTitle, String ntText, String key, Serializable obj,
            Class<?> activity) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager ntManager = (NotificationManager) _context.getSystemService(ns);

        Notification notification = new Notification(icon, ntSummary, System.currentTimeMillis());
        // 要去做的事情（点击后的事件处理）
        Intent intent = new Intent(_context, activity);
        // The payload is attached only for a non-empty key, but the two marker extras below are
        // always added so the opened activity can tell where it came from.
        if (key != null && !"".equals(key)) {
            intent.putExtra(key, obj);
        }
        intent.putExtra("isNotification", true);
        intent.putExtra("className", activity.getName());
        // Using ntId as the request code gives each id its own PendingIntent, and
        // FLAG_UPDATE_CURRENT makes a repeat post with the same id replace the earlier extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(_context, ntId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(_context, ntTitle, ntText, pendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        ntManager.notify(ntId, notification);
    }
}
