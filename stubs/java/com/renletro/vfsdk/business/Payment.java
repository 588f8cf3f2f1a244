// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.business;

import android.app.Activity;

import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.BaseContext;
import com.renletro.vfsdk.http.VFinResponseHandler;
import com.renletro.vfsdk.model.BankCardModel;
import com.renletro.vfsdk.model.NewBankCardModel;

/**
 * Submits the payment with the chosen channel. The service is not reached: the answer is an
 * error, or, once a test has called SDKManager.setPaid(true), an accepted order.
 */
public class Payment {

    public Payment(Activity activity, BaseContext context, int payType) {
    }

    public void setNewCardFlag(boolean newCardFlag) {
    }

    public void setNewBankModel(NewBankCardModel newBankModel) {
    }

    public void setBank(BankCardModel bank) {
    }

    public void doPay(VFinResponseHandler handler) {
        if (SDKManager.isPaid()) {
            handler.onSuccess(null, "{\"is_success\":\"T\",\"pay_status\":\"S\",\"pay_result\":\"paid\"}");
        } else {
            handler.onError("-1", "支付服务未开通");
        }
    }
}
