// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.alipay;

import android.app.Activity;

import com.renletro.vfsdk.SDKManager;

/** Alipay channel: not reached, so a payment fails unless a test has called SDKManager.setPaid(true). */
public class AliPay {

    public interface PayResultListener {
        void onSuccess();

        void onProcess();

        void onFailed();
    }

    private PayResultListener listener;

    public AliPay(Activity activity, PayResultListener listener) {
        this.listener = listener;
    }

    public void pay(String orderInfo) {
        if (SDKManager.isPaid()) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }
}
