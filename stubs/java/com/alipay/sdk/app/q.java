// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app;

/** Result of the H5 auth: a() its code, b() its text. */
public enum q {
    SUCCEEDED(0, "成功"), FAILED(1, "失败"), NETWORK_ERROR(2, "网络连接出错");

    private final int code;
    private final String memo;

    q(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public static q a(int code) {
        for (q result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return FAILED;
    }

    public int a() {
        return code;
    }

    public String b() {
        return memo;
    }
}
