/*
 * Cache entry: key, file path and scale; OnCreate declares columns only for ID, ImagePath and
 * Zoom.
 */
package com.alnevex.nutil.imagecache;

import android.graphics.Bitmap;

public class ImageCacheModel {
	public String ID;
	public String ImagePath;

	/**
	 * 缩放比例
	 */
	public float Zoom;

	/**
	 * 不依赖于数据库
	 */
	public Bitmap SmallBitMap;
}
