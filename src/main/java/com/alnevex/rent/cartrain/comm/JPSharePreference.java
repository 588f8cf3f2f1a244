/*
 * Wraps one private SharedPreferences file named after the package with "_preferences" appended.
 * It exposes typed getters and setters for a first-run flag, a version string, an APK directory, a
 * serialized login response, an int flag and an app id. Every setter writes synchronously with
 * commit. Getters fall back to defaults: true for the first-run flag, 0 for the int flag, and an
 * empty string for the rest.
 */
package com.alnevex.rent.cartrain.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class JPSharePreference {

	private static final String IS_FIRST = "isFirst";
	private static final String CURR_VER = "currVer";
	private static final String APK_DIR = "apkDir";
	private static final String RESPONSE_LOGIN = "ResponseLogin";
	private static final String FLAG = "flag";
	private static final String APP_ID = "appId";

	private SharedPreferences sharedPreference;
	private static JPSharePreference preference = null;
	private String packageName = "";

	/**
	 * The constructor is public, so separate instances can exist beside the cached one; they all
	 * open the same preferences file by name.
	 */
	public JPSharePreference(Context context) {
		packageName = context.getPackageName() + "_preferences";
		sharedPreference = context.getSharedPreferences(packageName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance; the first caller's context
	 * is the one kept, and later contexts are ignored.
	 */
	public synchronized static JPSharePreference getInstance(Context context) {
		if (preference == null) {
			preference = new JPSharePreference(context);
		}
		return preference;
	}

	
	public void SetFlag(int flag) {
		Editor edit = sharedPreference.edit();
		edit.putInt(FLAG, flag);
		// commit writes to disk on the calling thread; its boolean result is discarded.
		edit.commit();
	}

	public int getFlag() {
		int flag = sharedPreference.getInt(FLAG, 0);
		return flag;
	}
	
	// 是否是第一次使用的软件
	public boolean GetIsFirst() {
		Boolean isFirsted = sharedPreference.getBoolean(IS_FIRST, true);
		return isFirsted;
	}

	public void SetIsFirst(Boolean isFirst) {
		Editor edit = sharedPreference.edit();
		edit.putBoolean(IS_FIRST, isFirst);
		edit.commit();
	}

	// 当前版本号
	public String getCurrVer() {
		// Returns the stored version string, or an empty string when none was saved.
		String password = sharedPreference.getString(CURR_VER, "");
		return password;
	}

	public void SetCurrVer(String currVer) {
		Editor editor = sharedPreference.edit();
		editor.putString(CURR_VER, currVer);
		editor.commit();
	}

	// 版本文件路径
	public String getApkDir() {
		String password = sharedPreference.getString(APK_DIR, "");
		return password;
	}

	public void SetApkDir(String apkDir) {
		Editor editor = sharedPreference.edit();
		editor.putString(APK_DIR, apkDir);
		editor.commit();
	}

	public void SetResponseLogin(String responseLogin) {
		Editor editor = sharedPreference.edit();
		editor.putString(RESPONSE_LOGIN, responseLogin);
		editor.commit();
	}

	public String getResponseLogin() {
		String responseInit = sharedPreference.getString(RESPONSE_LOGIN, "");
		return responseInit;
	}
	
	
	// 设置AppId
	public void setAppId(String appId) {
		Editor editor = sharedPreference.edit();
		editor.putString(APP_ID, appId);
		editor.commit();
	}
	// 取出AppId
	public String getAppId() {
		String appId = sharedPreference.getString(APP_ID, "");
		return appId;
	}

	// 清除所有保存的数据
	public void delResponseLogin() {
		Editor editor = sharedPreference.edit();
		editor.clear();
		editor.commit();	
	}
}
