// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.http;

/** Receives the answer of an SDK service call. */
public abstract class VFinResponseHandler<T> {

    public VFinResponseHandler() {
    }

    public VFinResponseHandler(Class<T> responseClass) {
    }

    public abstract void onSuccess(T responseBean, String responseString);

    public abstract void onError(String statusCode, String errorMsg);
}
