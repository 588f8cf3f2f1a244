// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Other quick-pay cards; returns no choice. */
public class QpaySelectBankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("选择银行卡：支付服务未开通");
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
