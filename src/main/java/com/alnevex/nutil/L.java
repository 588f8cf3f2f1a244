package com.alnevex.nutil;

import android.util.Log;

/**
 * @Title:L.java
 * @Description:日志输出
 */
public class L {
	private static final String TAG = "nutil";

	public static void e(String msg) {
		e(TAG, msg);
	}

	// Callers pass e.getMessage(), which may be null; Log refuses a null message.
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
