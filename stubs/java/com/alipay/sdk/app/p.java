// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app;

/** Holds the auth result the activity leaves behind, as "code=..;memo=..;result=..". */
public class p {

    public static String a;

    public static String a(int code, String memo, String result) {
        return "code=" + code + ";memo=" + memo + ";result=" + result;
    }

    /** Left by the user. */
    public static String a() {
        return a(q.FAILED.a(), "用户取消", "");
    }

    /** The result could not be read. */
    public static String b() {
        return a(q.FAILED.a(), q.FAILED.b(), "");
    }
}
