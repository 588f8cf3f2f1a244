// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

/**
 * UnionPay screen started by GCIPay.UnionPay with "TN" and "paymentContext". The UnionPay plugin
 * is not reached: its answer is "cancel" (or "success" once a test has called
 * SDKManager.setPaid(true)), handed to onActivityResult as the plugin would, and sent to the
 * caller's Handler.
 */
public class NativePayAcitvity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("银联支付：支付服务未开通");
        text.setTextSize(16);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);

        boolean paid = SDKManager.isPaid();
        Intent data = new Intent();
        data.putExtra("pay_result", paid ? "success" : "cancel");
        onActivityResult(0, RESULT_OK, data);

        VFSDKResultModel result = new VFSDKResultModel();
        result.setResultCode(paid ? VFCallBackEnum.OK.getCode() : VFCallBackEnum.FAIL.getCode());
        result.setMessage(paid ? "支付成功" : "支付已取消");
        PaymentContext paymentContext = (PaymentContext) getIntent().getSerializableExtra("paymentContext");
        paymentContext.sendMessage(result);
        finish();
    }
}
