// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.http;

import android.content.Context;

/** The SDK's service is not reached: every request is answered with an error. */
public class HttpUtils {

    private static HttpUtils instance;

    public static synchronized HttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void excuteHttpRequest(String uri, RequestParams params, VFinResponseHandler handler, Context context) {
        handler.onError("-1", "支付服务未开通");
    }
}
