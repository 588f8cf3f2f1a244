package com.alnevex.nutil.base;

import android.content.Context;
import android.util.Log;

import com.alnevex.nutil.L;

/**
 * @Title:BaseUncaughtExceptionHandler.java
 * @Description:未捕获异常处理，记录日志后交给系统原来的处理
 */
public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static BaseUncaughtExceptionHandler _t = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler = null;

	private BaseUncaughtExceptionHandler() {
	}

	public static BaseUncaughtExceptionHandler getInstance() {
		if (_t == null) {
			_t = new BaseUncaughtExceptionHandler();
		}
		return _t;
	}

	public void init(Context con) {
		Thread.UncaughtExceptionHandler cur = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not chain this handler to itself.
		if (cur != this) {
			mDefaultHandler = cur;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.e("程序异常", thread.getName() + "\n" + Log.getStackTraceString(ex));
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
