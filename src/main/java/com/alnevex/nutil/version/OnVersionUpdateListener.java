/*
 * Update callbacks with empty defaults; AuthCheckVersion calls onStart on each progress tick and
 * onComplete after download.
 */
package com.alnevex.nutil.version;

public abstract class OnVersionUpdateListener {
	/**
	 * 开始更新
	 */
	public void onStart(String path, int filesize) {
	}

	/**
	 * 更新完成
	 */
	public void onComplete() {
	}

	/**
	 * 检测到新版本
	 */
	public void onNewVersion(String newversion) {
	}
}
