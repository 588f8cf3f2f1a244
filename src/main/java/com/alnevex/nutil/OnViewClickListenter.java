/*
 * Forwards a click to onClick(true, view) only when more than step milliseconds have passed since
 * the last accepted click.
 */
package com.alnevex.nutil;

import android.view.View;

/**
 * @Title:OnViewClickListenter.java
 * @Description:点击事件 可以用来防止重复点击的工具类
 */
public abstract class OnViewClickListenter implements View.OnClickListener {
	private int _step = -1;

	public OnViewClickListenter() {
		super();
		this._step = 1000;
	}

	public OnViewClickListenter(int step) {
		super();
		this._step = step;
		// The default constructor leaves this at 0, but this one makes clicks in the first step
		// milliseconds after construction get dropped.
		this.curClickMills = System.currentTimeMillis();
	}

	private long curClickMills = 0;

	public abstract void onClick(boolean isClick, View view);

	@Override
	public synchronized void onClick(View view) {
		// 控制重新点击时间
		if (System.currentTimeMillis() - this.curClickMills > _step) {
			this.curClickMills = System.currentTimeMillis();
			onClick(true, view);
		}
	}

}
