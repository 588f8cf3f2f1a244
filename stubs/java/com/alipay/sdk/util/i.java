// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class i {

    /** An installed package: a is its signing certificate. */
    public static class a {
        public byte[] a;
    }

    /** Whether url is a web address the page can load. */
    public static boolean b(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Suffix of the page's user agent, naming the app. */
    public static String c(Context context) {
        return " " + context.getPackageName();
    }

    /** The installed package's signing certificate, or null when it is not installed. */
    public static a a(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            a result = new a();
            result.a = info.signatures[0].toByteArray();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** Hex text of the bytes. */
    public static String a(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte x : bytes) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
