/*
 * Reports whether the device has an available active network, using the activity most recently
 * passed to getInstance.
 */
package com.alnevex.nutil.auth;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Title:AuthCheckNetWorkState.java
 * @Description:检查网络的状态
 */
public class AuthCheckNetWorkState {
    private static AuthCheckNetWorkState _auth = null;
    private static Activity acts;

    public static AuthCheckNetWorkState getInstance(Activity act) {
        if (_auth == null) {
            _auth = new AuthCheckNetWorkState();
        }
        // The activity is replaced on every call, even when the shared instance already exists, so
        // checks use the latest caller's activity.
        acts = act;
        return _auth;
    }

    public boolean isNetworkConnected() {
        if (acts != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) acts
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // With no active network the method falls through and returns false.
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
