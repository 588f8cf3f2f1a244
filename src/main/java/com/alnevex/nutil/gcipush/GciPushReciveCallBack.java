package com.alnevex.nutil.gcipush;

import android.content.Context;

/**
 * Runs on a new background thread for each message. Handlers registered by class or name need a
 * public no-arg constructor.
 */
public interface GciPushReciveCallBack {
	
	/**
	 * 
	 * @param json 接受到的数据
	 * @param con Context
	 */
	public void onRecive(String json,Context con);
}
