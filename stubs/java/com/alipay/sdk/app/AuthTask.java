// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app;

public class AuthTask {

    /** Lock that H5AuthActivity notifies when it closes. */
    public static final Object a_4 = new Object();
}
