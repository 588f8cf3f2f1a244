package com.alnevex.nutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * @Title:AppUtil.java
 * @Description:程序版本与安装
 */
public class AppUtil {

	/**
	 * @return 当前程序的版本名，取不到时为""
	 */
	public static String getVersion(Context con) {
		try {
			return con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 打开系统安装界面安装apk
	 */
	public static void installApk(Context con, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		con.startActivity(intent);
	}
}
