/*
 * Per-request listener for the image cache. It adds bitmap delivery and two flags to the download
 * listener. isPostMethod chooses the download method. isCache false makes the manager delete the
 * table row after delivery. onGetSmallBitMap is an optional hook that receives a scaled copy.
 */
package com.alnevex.nutil.imagecache;

import android.graphics.Bitmap;

import com.alnevex.nutil.file.DownLoadFileListener;

public abstract class OnImageCacheCallBack extends DownLoadFileListener {
	

	/**
	 * Defaults: the image is cached and fetched with a non-POST request.
	 */
	private boolean mIsCache = true;
	private boolean mIsPostMetHod = false;
	/**
	 * 是否缓存，true缓存，false不缓存
	 * 
	 * @param blg
	 */
	public void setCache(boolean blg){
		mIsCache = blg;
	}
	

	/**
	 * 是否是Post提交数据
	 * 
	 * @param blg
	 */
	public void setIsPostMetHod(boolean blg) {
		mIsPostMetHod = blg;
	}

	public boolean isPostMethod() {
		return mIsPostMetHod;
	}
	public boolean isCache(){
		return mIsCache;
	}

	public abstract void onGetBitMap(Bitmap bit, String urlPath);

	public void onGetSmallBitMap(float zoom, Bitmap bit) {
	}
}
