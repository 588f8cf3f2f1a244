/*
 * Lazily created singleton holding a BaseMyList of BaseCacheObject, matched by key, under one
 * lock; cache and clear run the matching method on each held object in insertion order with the
 * given Context.
 */
package com.alnevex.nutil.cache;

import android.content.Context;

import com.alnevex.nutil.base.BaseCacheObject;
import com.alnevex.nutil.base.BaseMyList;

/**
 * 缓存管理
 */
public class CacheManager {
	private Object mLock = new Object();
	public static CacheManager _c;
	private BaseMyList<BaseCacheObject,String> mList = new BaseMyList<BaseCacheObject, String>() {

		@Override
		protected boolean isSuccess(BaseCacheObject obj, String p) {
			return obj.getKey().equals(p) ? true : false;
		}
	};

	// 获取单例
	public static CacheManager getInstance() {
		if (_c == null) {
			_c = new CacheManager();
		}
		return _c;
	}

	// 添加缓存
	public void push(BaseCacheObject obj) {
		synchronized (mLock) {
			// contains uses equals, so an object equal to one already held is not added twice.
			if (!mList.contains(obj)) {
				mList.add(obj);
			}
		}
	}

	// 移除缓存
	public void remove(BaseCacheObject obj) {
		synchronized (mLock) {
			mList.remove(obj);
		}
	}

	// 执行所有缓存
	public void cache(Context con) {
		// The lock covers the whole loop, so push and remove from other threads wait until every
		// object has run.
		synchronized (mLock) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).cache(con);
			}
		}
	}
	// 执行清理缓存
	public void clear(Context con) {
		synchronized (mLock) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).clear(con);
			}
		}
	}

}
