package com.alnevex.nutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * @Title:BitMapUtil.java
 * @Description:图片处理
 */
public class BitMapUtil {

	/**
	 * @return 文件解码后的图片，不能解码时为null
	 */
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
