package com.alnevex.nutil.base;

import android.app.LocalActivityManager;
import android.os.Bundle;

/**
 * @Title:BaseGciActivtiyGroup.java
 * @Description:承载子Activity的基础类，子Activity的getParent()即为此类
 */
@SuppressWarnings("deprecation")
public abstract class BaseGciActivtiyGroup extends BaseActivity {
	private LocalActivityManager mLocalActivityManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocalActivityManager = new LocalActivityManager(this, true);
		mLocalActivityManager.dispatchCreate(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		mLocalActivityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * 用于启动子Activity并取得其视图
	 */
	public LocalActivityManager getLocalActivityManager() {
		return mLocalActivityManager;
	}
}
