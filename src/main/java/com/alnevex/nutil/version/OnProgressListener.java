/*
 * Download progress and completion callbacks that AuthCheckVersion registers on
 * VersionUpdateService.
 */
package com.alnevex.nutil.version;

public interface OnProgressListener {
    /*
     * 下载进度监听事件
     */
	public void onProgress(int result);
	/*
	 * 下载完成
	 */
	public void DownFinished();
}
