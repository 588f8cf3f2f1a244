package com.alnevex.nutil.base.callbackinterface;

/**
 * 确认信息框点击
 */
public interface OnComfireListener {
	// 确定点击事件
	public void onClickOK();

	// 取消点击事件
	public void onClickCanl();

}
