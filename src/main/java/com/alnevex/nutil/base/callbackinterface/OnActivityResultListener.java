/*
 * Pairs a code fixed at construction, read back through getResponseCode, with an abstract onResult
 * handler taking a result code and an Intent.
 */
package com.alnevex.nutil.base.callbackinterface;

import android.content.Intent;

/**
 * 接收信息
 */
public abstract  class OnActivityResultListener {
	// 所接收的反馈码
	private int responsecode = 0;

	public OnActivityResultListener(int code) {

		responsecode = code;

	}

	public int getResponseCode() {
		return responsecode;
	}

	/**
	 * 最后的结果
	 * 
	 * @param resultcode
	 * @param data
	 */
	public abstract void onResult(int resultcode, Intent data);
}
