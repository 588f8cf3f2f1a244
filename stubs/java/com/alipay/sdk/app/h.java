// Stand-in for the Alipay payment SDK (billing service, not rebuilt), written from H5AuthActivity's calls alone.
package com.alipay.sdk.app;

import java.lang.reflect.Field;

/** The page has given its result: the activity the client belongs to closes. */
class h implements Runnable {

    private H5AuthActivity.AuthWebViewClient client;

    h(H5AuthActivity.AuthWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // the client is an inner class of H5AuthActivity: its enclosing instance is a field
        for (Field field : client.getClass().getDeclaredFields()) {
            if (field.getType() == H5AuthActivity.class) {
                try {
                    field.setAccessible(true);
                    ((H5AuthActivity) field.get(client)).finish();
                } catch (IllegalAccessException e) {
                }
            }
        }
    }
}
