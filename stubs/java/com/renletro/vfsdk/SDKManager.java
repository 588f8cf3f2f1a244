// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renletro.vfsdk.activity.core.PaymentActivity;
import com.renletro.vfsdk.activity.core.RechargeActivity;
import com.renletro.vfsdk.context.BaseContext;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.context.PlaceOrderContext;
import com.renletro.vfsdk.context.RealNameContext;
import com.renletro.vfsdk.context.RechargeContext;
import com.renletro.vfsdk.context.TransferContext;
import com.renletro.vfsdk.context.WithdrawContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.enumtype.VFQueryBankTypeEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

/**
 * Entry of the SDK. Calls with a screen in the tree open it; the others answer at once. Every
 * answer reaches the caller's Handler as Message(what = callback id, obj = VFSDKResultModel).
 * Nothing is paid: answers are failures unless a test has called setPaid(true).
 */
public class SDKManager {

    private static SDKManager instance;
    private static boolean paid = false;

    private Context appContext;
    private Handler callbackHandler;
    // context of the open screen flow until its result is sent
    private BaseContext waiting;

    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /** For tests only: makes the stand-in answer as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean isPaid() {
        return paid;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public void VFPlaceOrder(Activity activity, PlaceOrderContext context, Handler handler) {
        answer(context, handler, "下单失败：支付服务未开通");
    }

    public void VFPayment(Activity activity, PaymentContext context, Handler handler) {
        open(activity, PaymentActivity.class, context, handler);
    }

    public void VFRecharge(Activity activity, RechargeContext context, Handler handler) {
        open(activity, RechargeActivity.class, context, handler);
    }

    public void VFQueryRealNameInfo(Activity activity, BaseContext context, Handler handler) {
        answer(context, handler, "查询失败：支付服务未开通");
    }

    public void VFRealName(Activity activity, RealNameContext context, Handler handler) {
        answer(context, handler, "认证失败：支付服务未开通");
    }

    public void VFQueryMyBankCard(Activity activity, String token, VFQueryBankTypeEnum type, Handler handler) {
        BaseContext context = new BaseContext();
        context.setToken(token);
        answer(context, handler, "查询失败：支付服务未开通");
    }

    public void VFTransfer(Activity activity, TransferContext context, Handler handler) {
        answer(context, handler, "转账失败：支付服务未开通");
    }

    public void VFWithdraw(Activity activity, WithdrawContext context, Handler handler) {
        answer(context, handler, "提现失败：支付服务未开通");
    }

    private void open(Activity activity, Class<?> screen, BaseContext context, Handler handler) {
        callbackHandler = handler;
        waiting = context;
        Intent intent = new Intent(activity, screen);
        intent.putExtra("context", context);
        activity.startActivity(intent);
    }

    private void answer(BaseContext context, Handler handler, String failMessage) {
        callbackHandler = handler;
        VFSDKResultModel result = new VFSDKResultModel();
        if (paid) {
            result.setResultCode(VFCallBackEnum.OK.getCode());
            result.setMessage("成功");
        } else {
            result.setResultCode(VFCallBackEnum.FAIL.getCode());
            result.setMessage(failMessage);
        }
        context.sendMessage(result);
    }

    /** Called by BaseContext.sendMessage. */
    public void send(int callBackMessageId, VFSDKResultModel result) {
        waiting = null;
        if (callbackHandler != null) {
            callbackHandler.obtainMessage(callBackMessageId, result).sendToTarget();
        }
    }

    /**
     * Called when the SDK screens are closed (finishAll): a flow left without a result is answered
     * as cancelled. Posted, so that a result sent right after finishAll comes first.
     */
    public void cancelWaiting() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (waiting != null) {
                    VFSDKResultModel result = new VFSDKResultModel();
                    result.setResultCode(VFCallBackEnum.FAIL.getCode());
                    result.setMessage("支付已取消");
                    waiting.sendMessage(result);
                }
            }
        });
    }
}
