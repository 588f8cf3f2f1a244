// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app;

/** The download listener set once the page is loading; same as b. */
class c extends b {

    c(H5AuthActivity activity) {
        super(activity);
    }
}
