package com.alnevex.nutil.base.callbackinterface;

/**
 * 确认信息框点击
 */
public abstract class OnComfireEditListener {
	// 确定点击事件
	public abstract void onClickOK(String text);

	// 取消点击事件
	public void onCanel() {

	}

}
