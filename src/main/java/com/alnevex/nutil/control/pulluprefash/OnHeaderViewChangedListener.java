package com.alnevex.nutil.control.pulluprefash;

import android.view.View;

/**
 * 头部状态改变事件操作
 */
public interface OnHeaderViewChangedListener {

	// 更新状态
	public void onViewUpdating(View header);

	// 普通状态
	public void onViewChanged(View header, boolean show);

	// 松开后更新状态
	public void onViewUpdateFinish(View header);
}
