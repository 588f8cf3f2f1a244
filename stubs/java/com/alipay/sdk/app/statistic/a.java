// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app.statistic;

import android.util.Log;

/** Records an event of the auth page in the log. */
public class a {

    public static void a(String category, String name, String value) {
        Log.w("alipay", category + " " + name + " " + value);
    }
}
