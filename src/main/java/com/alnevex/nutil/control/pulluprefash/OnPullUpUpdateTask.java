package com.alnevex.nutil.control.pulluprefash;

/**
 * 上拉刷新任务接口
 */
public interface OnPullUpUpdateTask extends OnUpdateTask {

}
