// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.renletro.vfsdk.SDKManager;

/** The SDK's own preferences, in the context SDKManager.init was given. */
public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance;

    public static synchronized SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences getSP() {
        return SDKManager.getInstance().getContext().getSharedPreferences("vfsdk", Context.MODE_PRIVATE);
    }

    public String getStringValueFromSP(String key) {
        return getSP().getString(key, "");
    }

    public void setStringDataIntoSP(String key, String value) {
        getSP().edit().putString(key, value).commit();
    }
}
