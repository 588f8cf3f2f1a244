/*
 * Keeps login, first-run, version, APK directory and push settings, plus arbitrary string keys, in
 * one private SharedPreferences file named after the package plus "_preferences". That is the name
 * Android uses for default preferences. Every setter writes through commit(), which saves
 * synchronously on the calling thread, and every result is ignored. getInstance caches one
 * instance from its first call. The public constructor can still create others that read and write
 * the same file. Getters fall back to false, "" or, for the first-run flag, true.
 */
package com.alnevex.nutil.comm;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
    private static final String IS_FIRST = "isFirst";
    private static final String IS_AUTO_LOGIN = "isAutoLogin";
    private static final String USER_ID = "userId";
    private static final String USER_PWD = "userPwd";
    private static final String CURR_VER = "currVer";
    private static final String APK_DIR = "apkDir";
    private static final String GCI_PUSH_CALLBACK = "pushCallBack";
    private static final String GCI_PUSH_APPID = "AppId";
    private static final String GCI_PUSH_BILL = "pushBillSystem";

    /**
     * Set lazily on the first getInstance call and kept for the life of the process.
     */
    private static SharePreference preference = null;

    private SharedPreferences sharedPreference;
    private String packageName = "";

    public SharePreference(Context context) {
        // Only the package name is taken from the context, so any context of the same app opens
        // the same file.
        packageName = context.getPackageName()+"_preferences";
        sharedPreference = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads calling at the same time cannot each build an instance.
     */
    public static synchronized SharePreference getInstance(Context context) {
        if (preference == null) {
            preference = new SharePreference(context);
        }
        return preference;
    }

    public boolean GetIsAutoLogin() {
        Boolean isLogined = sharedPreference.getBoolean(IS_AUTO_LOGIN, false);
        return isLogined;
    }

    public void SetIsAutoLogin(Boolean isAutoLogin) {
        SharedPreferences.Editor edit = sharedPreference.edit();
        edit.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
        // commit blocks until the write finishes and returns whether it succeeded; apply would
        // return at once and write in the background.
        edit.commit();
    }

    public boolean GetIsFirst() {
        // Defaults to true, so it reports a first run until SetIsFirst(false) is stored.
        Boolean isFirsted = sharedPreference.getBoolean(IS_FIRST, true);//第一次安装
        return isFirsted;
    }
    public void SetIsFirst(Boolean isFirst) {
        SharedPreferences.Editor edit = sharedPreference.edit();
        edit.putBoolean(IS_FIRST, isFirst);
        edit.commit();
    }
    public String getLoginName() {
        // Returns "" when no login name has been saved.
        String loginName = sharedPreference.getString(USER_ID, "");
        return loginName;
    }

    public void SetLoginName(String loginName) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(USER_ID, loginName);
        editor.commit();
    }
    public String getPassword() {
        String password = sharedPreference.getString(USER_PWD, "");
        return password;
    }
    public void SetPassword(String password) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(USER_PWD, password);
        editor.commit();
    }
    public String getCurrVer() {
        String password = sharedPreference.getString(CURR_VER, "");
        return password;
    }
    public void SetCurrVer(String currVer) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(CURR_VER, currVer);
        editor.commit();
    }
    public String getApkDir() {
        String password = sharedPreference.getString(APK_DIR, "");
        return password;
    }
    public void SetApkDir(String apkDir) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(APK_DIR, apkDir);
        editor.commit();
    }
    public String getGciPushCallBackObj() {
        String classPath = sharedPreference.getString(GCI_PUSH_CALLBACK, "");
        return classPath;
    }
    public void setGciPushCallBackObj(String classPath) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(GCI_PUSH_CALLBACK, classPath);
        editor.commit();
    }
    public String getGciPushAppId() {
        String classPath = sharedPreference.getString(GCI_PUSH_APPID, "");
        return classPath;
    }
    public void setGciPushAppId(String appid) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(GCI_PUSH_APPID, appid);
        editor.commit();
    }
    public String getGciPushBillSystemId() {
        String classPath = sharedPreference.getString(GCI_PUSH_BILL, "");
        return classPath;
    }
    public void setGciPushBillSystemId(String bill) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(GCI_PUSH_BILL, bill);
        editor.commit();
    }
    /**
     * The file is shared with the typed accessors, so a key such as "userId" here overwrites the
     * stored login name.
     */
    public void setShare(String Key,String Value){
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(Key, Value);
        editor.commit();
    }
    public String getShare(String key) {
        // Returns "" for a missing key. A key holding a boolean, such as "isFirst", makes
        // getString throw ClassCastException.
        String classPath = sharedPreference.getString(key, "");
        return classPath;
    }
}
