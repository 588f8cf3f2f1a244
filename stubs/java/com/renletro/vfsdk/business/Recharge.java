// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.business;

import android.app.Activity;

import com.renletro.vfsdk.context.RechargeContext;

/**
 * Submits the top-up with the chosen channel; answers as Payment does.
 */
public class Recharge extends Payment {

    public Recharge(Activity activity, RechargeContext context, int payType) {
        super(activity, context, payType);
    }
}
