package com.alnevex.nutil.control.pulluprefash;

/**
 * 可刷新列表接口
 */
public interface RefreshableListView {

	/**
	 * 更新完成后把头部（或脚部）收回到普通状态
	 * 
	 * @param lv
	 *            控件列表
	 * @param headerView
	 *            开始更新时得到的头部（或脚部）
	 */
	public void closePullToNormal(RefreshableListView lv, ListHeaderView headerView);
}
