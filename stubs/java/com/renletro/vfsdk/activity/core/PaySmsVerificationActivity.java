// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Quick-pay SMS check; not reached in the stand-in. */
public class PaySmsVerificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("短信验证：支付服务未开通");
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
