/*
 * At startup gets the BaseUncaughtExceptionHandler instance and initialises it with the
 * application context.
 */
package com.alnevex.nutil.base;

import android.app.Application;

/**
 * @Title:BaseApplication.java
 * @Description:程序基础类
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		BaseUncaughtExceptionHandler uncaugh = BaseUncaughtExceptionHandler.getInstance();
		uncaugh.init(getApplicationContext());
	}
}
