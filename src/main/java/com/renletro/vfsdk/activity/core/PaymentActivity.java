/*
 * Shows an order's details and the current payment method, lets the user pick another method on a
 * selection screen, and submits the payment. The PaymentContext comes in as the serialized
 * "context" extra. The fields currentPayType, isNewCard, cardInfo and newBank hold the chosen
 * method: onActivityResult updates them, getPayMethodString renders them, and btnPayClick hands
 * them to Payment. On a successful response, goPay routes by method to Alipay, to the SMS
 * verification screen for QPAY, or to the UnionPay SDK.
 */
package com.renletro.vfsdk.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.L;
import com.alnevex.unifiedpay.GCIPay;
import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.activity.BaseActivity;
import com.renletro.vfsdk.alipay.AliPay;
import com.renletro.vfsdk.business.Payment;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.enumtype.VFCardTypeEnum;
import com.renletro.vfsdk.http.VFinResponseHandler;
import com.renletro.vfsdk.model.BankCardModel;
import com.renletro.vfsdk.model.NewBankCardModel;
import com.renletro.vfsdk.model.VFSDKResultModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付操作
 *
 */
public class PaymentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request code given to startActivityForResult and checked in onActivityResult, so only
     * replies from the selection screen change the chosen method.
     */
    private static final int SELECT_PAYMENT_CODE = 100;
    private TextView tvAmount;// 付款金额
    private TextView tvPayAmount;
    private TextView tvOrderInfo;// 订单详情
    private TextView tvPayMethod;// 支付方式

    private PaymentContext paymentContext;// 交易上下文
    /**
     * Starting method, so before any selection the label reads "银联".
     */
    private int currentPayType = VFCardTypeEnum.YINLIAN.getCode();// 默认使用银联支付
    /**
     * True only after QPAY was chosen with a card flagged as new; it decides whether newBank or
     * cardInfo is shown and sent.
     */
    private boolean isNewCard = false;
    private BankCardModel cardInfo = null;
    private NewBankCardModel newBank = null;
    private LinearLayout layoutPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.payment);
        // The launching intent must carry extras with a "context" entry; this runs before
        // super.onCreate, so the context is already set when the base class runs.
        paymentContext = (PaymentContext) getIntent().getExtras().getSerializable(
                "context");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);// 支付方式
        // With the default UnionPay type this yields "银联", so neither card field is touched before
        // a selection exists.
        String bankName = getPayMethodString();
        tvPayMethod.setText(bankName);
        ImageView ivClose = ((ImageView) findViewById(R.id.close));// 关闭
        ivClose.setOnClickListener(this);
        
        Button btnDone = ((Button) findViewById(R.id.btn_done));// 立即付款
        btnDone.setOnClickListener(this);
        RelativeLayout layoutSelectPayment = (RelativeLayout) findViewById(R.id.layout_payment_select);
        layoutSelectPayment.setOnClickListener(this);

        layoutPayment = (LinearLayout) findViewById(R.id.layout_payment);

        // Waits for the first layout pass because the slide-in distance needs the panel's measured
        // height.
        startAnimation();

        tvOrderInfo = ((TextView) findViewById(R.id.tv_order_detail));// 订单详情
        tvOrderInfo.setText(paymentContext.getOrderInfo());

        tvAmount = ((TextView) findViewById(R.id.tv_order_amount));// 订单金额
        tvAmount.setText(paymentContext.getOrderAmount());

        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);// 交易金额
        // For an amount of "12.50" this shows "12.50元", while tvAmount shows the bare value.
        tvPayAmount.setText(paymentContext.getOrderAmount() + "元");
    }

    private void startAnimation() {
        ViewTreeObserver vto = layoutPayment.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the slide runs once and not on every later relayout.
                layoutPayment.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

                // Starts the panel one full height below its place and moves it up to rest over
                // 800 ms.
                Animation anim = new TranslateAnimation(0, 0,
                        layoutPayment.getHeight(), 0);
                anim.setDuration(800);
                layoutPayment.startAnimation(anim);
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.layout_payment_select) {
            selectPaymentClick();
        } else if (arg0.getId() == R.id.close) {
            backOnClick();
        } else if (arg0.getId() == R.id.btn_done) {
            btnPayClick();
        }
    }

    /**
     * 点击确认支付
     */
    private void btnPayClick() {
        // Both response callbacks hide this again before doing anything else.
        showProgress();

        Payment payment = new Payment(this, paymentContext,
                currentPayType);
        // Payment gets all three selection fields whatever the method; for non-QPAY methods they
        // keep whatever values were last set.
        payment.setNewCardFlag(isNewCard);
        payment.setNewBankModel(newBank);
        payment.setBank(cardInfo);
        payment.doPay(new VFinResponseHandler() {
            @Override
            public void onSuccess(Object responseBean, String responseString) {
                hideProgress();
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Only "T", in any case, counts as accepted; a missing key throws
                    // JSONException, which is caught below and shown as a toast.
                    if (json.getString("is_success").equalsIgnoreCase("T")) {// 交易成功
                        String status = json.getString("pay_status");
                        String stringResult = "";
                        // pay_result is optional; if it is absent or null, the empty string stays,
                        // and goAlipay then refuses it.
                        if (!json.isNull("pay_result")) {
                            stringResult = json.getString("pay_result");
                        }
                        // Stored in the shared context, which is then passed on to the SMS screen
                        // or to UnionPay.
                        if (!json.isNull("inner_payment_no")) {
                            paymentContext.setInnerOrderNo(json.getString("inner_payment_no"));
                        }
                        L.e("stringResult：" + stringResult + " json" + json);
                        goPay(status, stringResult, json);
                    } else {
                        showShortToast("支付失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                hideProgress();
                showShortToast("支付失败：" + errorMsg);
            }
        });
    }

    private void goPay(String status, String payResult, JSONObject jsonObject) {
        // Only "S" and "P" proceed; any other status shows payResult as a toast, and that text may
        // be empty. Only Alipay, QPAY and UnionPay are routed here.
        if (status.equalsIgnoreCase("S") || status.equalsIgnoreCase("P")) {
            if (currentPayType == VFCardTypeEnum.ZHIFUBAO.getCode()) {// 支付宝
                goAlipay(payResult);
            } else if (currentPayType == VFCardTypeEnum.QPAY.getCode()) {// qpay支付
                goQpayPush(jsonObject);
            } else if (currentPayType == VFCardTypeEnum.YINLIAN.getCode()) {// 银联快捷支付
                // Only this branch closes the screen at once; Alipay closes it from its listener,
                // and QPAY leaves it under the SMS screen.
                GCIPay.getInstance().UnionPay(this, payResult, paymentContext);
                this.finish();
            }
        } else {
            showShortToast(payResult);
        }
    }
    
    /**
     * QPAY push短信验证
     *
     * @param json
     */
    private void goQpayPush(JSONObject json) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("context", paymentContext);
        bundle.putInt("currentPayType", 6);
        bundle.putBoolean("isNewCard", isNewCard);
        String newBankId = "";
        try {
            // If the response has no bank_account_id, an empty string is sent as newBankId.
            if (!json.isNull("bank_account_id")) {// 绑定的新银行卡信息
                newBankId = json.getString("bank_account_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showShortToast(e.getMessage());
        }
        bundle.putString("newBankId", newBankId);
        // Exactly one card object is attached, chosen by the same flag the verification screen
        // receives as "isNewCard".
        if (isNewCard) {
            bundle.putParcelable("newBank", newBank);
        } else {
            bundle.putParcelable("cardInfo", cardInfo);
        }
        intent.putExtras(bundle);
        intent.setClass(this, PaySmsVerificationActivity.class);
        startActivity(intent);
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void goAlipay(String orderInfo) {
        // An empty order string never reaches the Alipay SDK; the user only sees a toast.
        if (!TextUtils.isEmpty(orderInfo)) {
            AliPay alipay = new AliPay(this, new AliPay.PayResultListener() {

                @Override
                public void onSuccess() {
                    // Closes the screens first, then reports through the context only when a
                    // callback handler is registered.
                    finishAll();
                    if (SDKManager.getInstance().getCallbackHandler() != null) {// 回调
                        VFSDKResultModel result = new VFSDKResultModel();
                        result.setResultCode(VFCallBackEnum.OK.getCode());
                        result.setMessage("支付成功");
                        paymentContext.sendMessage(result);
                    }
                }

                @Override
                public void onProcess() {
                    // Same path as success, but reports the PROCESS code for a payment still
                    // pending.
                    finishAll();
                    if (SDKManager.getInstance().getCallbackHandler() != null) {// 回调
                        VFSDKResultModel result = new VFSDKResultModel();
                        result.setResultCode(VFCallBackEnum.PROCESS.getCode());
                        result.setMessage("支付处理中");
                        paymentContext.sendMessage(result);
                    }
                }

                @Override
                public void onFailed() {
                }
            }
            );
            alipay.pay(orderInfo);
        } else {
            showShortToast("支付宝订单为空！");
        }
    }

    private void selectPaymentClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The current saved card is sent only when one exists, together with the type and the
        // context's token.
        if (cardInfo != null) {
            bundle.putParcelable("currentCardInfo", cardInfo);
        }
        bundle.putInt("pay_type", currentPayType);
        bundle.putString("token", paymentContext.getToken());
        intent.putExtras(bundle);
        intent.setClass(this, PaymentSelectActivity.class);
        startActivityForResult(intent, SELECT_PAYMENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the selection and label unchanged.
        if (resultCode == RESULT_OK && requestCode == SELECT_PAYMENT_CODE) {
            currentPayType = data.getExtras().getInt("pay_type");
            // Card fields change only for QPAY; picking another method keeps the previous card
            // values, which getPayMethodString then ignores.
            if (currentPayType == VFCardTypeEnum.QPAY.getCode()) {
                isNewCard = data.getExtras().getBoolean("is_new_card");
                if (isNewCard) {
                    // A new card replaces newBank but keeps the old cardInfo; the saved-card
                    // branch clears newBank.
                    newBank = data.getParcelableExtra("bank");
                } else {
                    newBank = null;
                    cardInfo = data.getExtras().getParcelable("cardInfo");
                }
            }
            String bankName = getPayMethodString();
            tvPayMethod.setText(bankName);
        }
    }

    private String getPayMethodString() {
        String strBankName = "";
        if (currentPayType == VFCardTypeEnum.QPAY.getCode()) {
            if (isNewCard) {
                // Shows the bank name with the card's last four digits, e.g. "6222021234567890"
                // gives "(7890)"; the number must have at least four characters.
                strBankName = newBank.getBank().getBankName();
                strBankName += "("
                        + newBank.getCardNo().substring(
                        newBank.getCardNo().length() - 4,
                        newBank.getCardNo().length()) + ")";
            } else {
                strBankName = cardInfo.getBankName();
                // Strips every asterisk from the masked number, so "6222********7890" becomes
                // "62227890".
                strBankName += "("
                        + cardInfo.getCardNo().replaceAll("\\*", "") + ")";
            }
        } else if (currentPayType == VFCardTypeEnum.ZHIFUBAO.getCode()) {
            strBankName = "支付宝";
        } else if (currentPayType == VFCardTypeEnum.WEIXIN.getCode()) {
            strBankName = "微信";
        } else if (currentPayType == VFCardTypeEnum.YINLIAN.getCode()) {
            strBankName = "银联";
        }
        return strBankName;
    }

    /**
     * 返回操作
     */
    private void backOnClick() {
        // Closing the screen by the icon and by the Back key both end here.
        finishAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishAll runs first, and the key event is still passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backOnClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
