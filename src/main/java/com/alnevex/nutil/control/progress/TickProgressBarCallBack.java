/*
 * Receives the notification TickProgressBar sends when its outline circle finishes growing.
 */
package com.alnevex.nutil.control.progress;

/**
 * 下载进度条--动画回调接口
 * 
 */
public interface TickProgressBarCallBack {

	public abstract void onAnComplete();

}
