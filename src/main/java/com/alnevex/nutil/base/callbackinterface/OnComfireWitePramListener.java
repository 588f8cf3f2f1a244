/*
 * Listener with an OK callback carrying two strings and a cancel callback.
 */
package com.alnevex.nutil.base.callbackinterface;

public interface OnComfireWitePramListener {
	// 确定点击事件
	public void onClickOK(String p1, String p2);

	// 取消点击事件
	public void onClickCanl();
}
