// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Top-up method choice; returns no choice, so the default channel stays. */
public class RechargeSelectMethodActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("选择充值方式：支付服务未开通");
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
