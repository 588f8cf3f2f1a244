/*
 * Base activity that hides and detaches a loading view supplied by a subclass, and passes a
 * payment result from a returned intent to the GCIPay singleton. Closing the loading view always
 * goes through a message on loadHandler, so callers on any thread end up running closeLoading on
 * the activity's thread. The result is read from the "pay_result" extra, matched
 * case-insensitively against three fixed words.
 */
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnevex.unifiedpay.GCIPay;

public class BasePayActivity extends Activity {

    private View _loadingView = null;

    private static final int LOAD_CANEL = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so view changes happen there.
     */
    private Handler loadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_CANEL:
                    closeLoading();
                    break;
                default:
                    break;
            }
        }

    };

    private static String UNION_PAY_SUCCESS = "success";
    private static String UNION_PAY_FAIL = "fail";
    private static String UNION_PAY_CANCEL = "cancel";


    /**
     * Hides the view before removing it; any exception from removeView is swallowed, so the view
     * still ends up hidden if it was never attached.
     */
    private void closeLoading() {
        if (_loadingView != null) {
            _loadingView.setVisibility(View.GONE);
            try {
                getWindow().getWindowManager().removeView(_loadingView);
            } catch (Exception e) {

            }
        }
    }

    public void setLoadingView(View mView) {
        _loadingView = mView;
    }

    public void canelLoadingView() {
        // Posting a message instead of calling closeLoading directly lets this be called from a
        // background thread.
        Message message = Message.obtain(loadHandler, LOAD_CANEL);
        message.sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            String pay_result = bundle.getString("pay_result");
            // Values other than the three known words are ignored, and a failure passes the raw
            // result string with code 0.
            if (pay_result.equalsIgnoreCase(UNION_PAY_SUCCESS)) {
                //支付成功
                GCIPay.getInstance().PayScuccess();
            } else if (pay_result.equalsIgnoreCase(UNION_PAY_FAIL)) {
                //支付失败
                GCIPay.getInstance().PayFial(pay_result, 0);
            } else if (pay_result.equalsIgnoreCase(UNION_PAY_CANCEL)) {
                //支付取消
                GCIPay.getInstance().PayCancel();
            }

        }
    }


}
