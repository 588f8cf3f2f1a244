package com.alnevex.nutil.base.callbackinterface;

/**
 * 消息框接口
 */
public abstract class OnMessageBoxClickListener {
	// 确定点击事件
	public abstract void onClickOK();

	/**
	 * 弹出框销毁时触发
	 * 
	 */
	public void onBoxDimss() {

	}

	// 点击文字
	public void onTextClick() {

	}

}
