package com.alnevex.nutil.control.pulluprefash;

/**
 * 可下拉刷新控件接口
 */
public interface OnUpdateTask {
	/**
	 * 开始更新
	 * 
	 * @param lv
	 *            控件列表
	 */
	public void onUpdateStart(RefreshableListView lv,
			ListHeaderView headerVeiw);

	/**
	 * 更新内容
	 * 
	 * @param lv
	 *            控件列表
	 */
	public void updateUI(RefreshableListView lv, ListHeaderView headerVeiw);

	/**
	 * 更新后台数据时执行的操作
	 * 
	 * @param lv
	 *            控件列表
	 */
	public void updateBackground(RefreshableListView lv,
			ListHeaderView headerVeiw);
}
