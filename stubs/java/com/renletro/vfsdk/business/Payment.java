// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.business;

import android.app.Activity;

import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.http.VFinResponseHandler;
import com.renletro.vfsdk.model.BankCardModel;
import com.renletro.vfsdk.model.NewBankCardModel;

/**
 * Submits the payment with the chosen channel. The service is not reached: the answer is an
 * error, or, once a test has called SDKManager.setPaid(true), an accepted order.
 */
public class Payment {

    private Activity activity;
    private PaymentContext context;
    private int payType;
    private boolean newCardFlag;
    private NewBankCardModel newBankModel;
    private BankCardModel bank;

    public Payment(Activity activity, PaymentContext context, int payType) {
        this.activity = activity;
        this.context = context;
        this.payType = payType;
    }

    public void setNewCardFlag(boolean newCardFlag) {
        this.newCardFlag = newCardFlag;
    }

    public void setNewBankModel(NewBankCardModel newBankModel) {
        this.newBankModel = newBankModel;
    }

    public void setBank(BankCardModel bank) {
        this.bank = bank;
    }

    public void doPay(VFinResponseHandler handler) {
        if (SDKManager.isPaid()) {
            handler.onSuccess(null, "{\"is_success\":\"T\",\"pay_status\":\"S\",\"pay_result\":\"paid\"}");
        } else {
            handler.onError("-1", "支付服务未开通");
        }
    }
}
