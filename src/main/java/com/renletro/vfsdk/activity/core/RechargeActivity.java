/*
 * Collects a recharge amount and a payment method, then starts the recharge and routes the server
 * reply. onCreate reads a RechargeContext from the intent; tapping the method row opens
 * RechargeSelectMethodActivity, and onActivityResult stores the chosen type plus either a new-card
 * model or a saved card before showRechargeInfo renders it. The next button runs checkParams, then
 * rechargePro writes the amount into the context and calls Recharge.doPay. A successful reply is
 * parsed as JSON and goPay dispatches it: the ZHIFUBAO type goes to AliPay with pay_result as the
 * order string, and the QPAY type goes to PaySmsVerificationActivity. AliPay outcomes are reported
 * back through rechargeContext.sendMessage.
 */
package com.renletro.vfsdk.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.activity.BaseActivity;
import com.renletro.vfsdk.alipay.AliPay;
import com.renletro.vfsdk.business.Recharge;
import com.renletro.vfsdk.common.Utils;
import com.renletro.vfsdk.context.RechargeContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.enumtype.VFCardTypeEnum;
import com.renletro.vfsdk.http.VFinResponseHandler;
import com.renletro.vfsdk.model.BankCardModel;
import com.renletro.vfsdk.model.NewBankCardModel;
import com.renletro.vfsdk.model.VFSDKResultModel;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private static final int SELECT_METHOD_CODE = 100; // 选择支付方式Flag
    private RechargeContext rechargeContext;
    private EditText etMoney;
    private Button btnNext;
    private FrameLayout layoutSelectMethod;
    private ImageView ivRechIco;
    private TextView tvBankName, tvAccount;
    /**
     * isNewCard decides which of newBank or cardInfo the QPAY paths read; all three are set only
     * in onActivityResult.
     */
    private boolean isNewCard = false; // 是否新卡标识
    private BankCardModel cardInfo = null; // 网银
    private NewBankCardModel newBank = null;
    private String payMethod = "ALIPAY"; // 默认支付宝方式
    /**
     * Sent to the method selector so it can mark the current choice, and passed to Recharge to
     * pick the payment path.
     */
    private int currentRechargeType = VFCardTypeEnum.ZHIFUBAO.getCode(); // 默认支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.recharge_quick_activity, 3);
        // The intent must carry extras with a Serializable RechargeContext under context; its
        // token and amount are used later.
        rechargeContext = (RechargeContext) getIntent().getExtras()
                .getSerializable("context");
        super.onCreate(savedInstanceState);

        getTitlebarView().setTitle("充值");
        // The title-bar back action goes through backOnClick, the same as the hardware back key.
        getTitlebarView().initLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backOnClick();
            }
        });
    }

    @Override
    public void initWidget() {
        etMoney = (EditText) findViewById(R.id.et_money);
        btnNext = (Button) findViewById(R.id.btn_recharge);
        btnNext.setOnClickListener(this);
        layoutSelectMethod = (FrameLayout) findViewById(R.id.layout_select_method);
        layoutSelectMethod.setOnClickListener(this);

        ivRechIco = (ImageView) findViewById(R.id.iv_icon);
        tvBankName = (TextView) findViewById(R.id.bank_name);
        tvAccount = (TextView) findViewById(R.id.bank_account);

        initEdit();
    }

    private void initEdit() {
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The button is enabled only while the field holds text; this sees the text before
                // afterTextChanged trims it.
                btnNext.setEnabled(etMoney.getText().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Removes at most one character per call; each deletion edits the Editable and
                // fires the watcher again, so repeated passes finish the trim. For example,
                // "12.345" has its dot at 2 and 3 decimals, so index 5 is deleted, leaving
                // "12.34"; ".5" loses its leading dot and becomes "5".
                String charText = s.toString();
                if (charText != null && charText.startsWith(" ")
                        || charText.startsWith(".")) {
                    s.delete(0, 1);
                } else if (charText != null && charText.endsWith(" ")) {
                    s.delete(charText.length() - 1, charText.length());
                } else {
                    int posDot = charText.indexOf(".");
                    // A dot at index 0 is already handled by the first branch, so only a dot after
                    // at least one digit reaches the decimal limit.
                    if (posDot > 0) {
                        if (charText.length() - posDot - 1 > 2) {
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                }

            }

        });
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.btn_recharge) {
            nextBtnClick();
        } else if (arg0.getId() == R.id.layout_select_method) {
            selectMethodClick();
        }
    }

    private void selectMethodClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("recharge_type", currentRechargeType);
        bundle.putString("token", rechargeContext.getToken());
        intent.putExtras(bundle);
        intent.setClass(RechargeActivity.this, RechargeSelectMethodActivity.class);
        startActivityForResult(intent, SELECT_METHOD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The type is always updated, but card fields change only for QPAY; for other types the
        // earlier card fields remain and are ignored by showRechargeInfo, which branches on the
        // type.
        if (resultCode == RESULT_OK && requestCode == SELECT_METHOD_CODE) {

            currentRechargeType = data.getExtras().getInt("recharge_type");

            if (currentRechargeType == VFCardTypeEnum.QPAY.getCode()) {

                isNewCard = data.getExtras().getBoolean("is_new_card");

                if (isNewCard) {

                    newBank = (NewBankCardModel) data
                            .getParcelableExtra("bank");

                } else {
                    // In the new-card branch cardInfo keeps its earlier value; both fields are
                    // passed to Recharge, with isNewCard telling which applies.
                    newBank = null;
                    cardInfo = (BankCardModel) data.getExtras().getParcelable(
                            "cardInfo");
                }
            }
            showRechargeInfo();

        }
    }

    /**
     * 显示充值信息UI
     */
    private void showRechargeInfo() {

        String strBankName = "";
        String strBankDes = "";

        // Called only after a selection returns, so until then the row shows the layout's own
        // text. A new card's number is masked with formatMaskCardNo; a saved card's number is
        // shown as stored.
        if (currentRechargeType == VFCardTypeEnum.QPAY.getCode()) {
            if (isNewCard) {
                strBankName = newBank.getBank().getBankName();
                strBankDes = Utils.getInstance().formatMaskCardNo(
                        newBank.getCardNo());
            } else {
                strBankName = cardInfo.getBankName();
                strBankDes = cardInfo.getCardNo();
            }

            ivRechIco.setVisibility(View.GONE);
        } else if (currentRechargeType == VFCardTypeEnum.ZHIFUBAO.getCode()) {
            strBankName = "支付宝";
            strBankDes = "使用支付宝支付";
            ivRechIco.setVisibility(View.VISIBLE);
        } else if (currentRechargeType == VFCardTypeEnum.WEIXIN.getCode()) {
            strBankName = "微信";
            strBankDes = "使用微信支付";
            ivRechIco.setVisibility(View.GONE);
        } else if (currentRechargeType == VFCardTypeEnum.YINLIAN.getCode()) {
            strBankName = "银联";
            strBankDes = "使用银联支付";
            ivRechIco.setVisibility(View.GONE);
        }

        tvBankName.setText(strBankName); // 银行名称
        tvAccount.setText(strBankDes); // 银行卡号
    }

    private void nextBtnClick() {
        if (checkParams()) {
            rechargePro();
        }
    }

    /**
     * 充值
     */
    private void rechargePro() {
        showProgress();
        // The amount is stored as the raw field text, already limited to two decimals by the
        // watcher.
        rechargeContext.setAmount(etMoney.getText().toString());
        Recharge recharge = new Recharge(this, rechargeContext, currentRechargeType);
        recharge.setNewCardFlag(isNewCard);
        recharge.setNewBankModel(newBank);
        recharge.setBank(cardInfo);

        recharge.doPay(new VFinResponseHandler() {
            @Override
            public void onSuccess(Object responseBean, String responseString) {
                hideProgress();
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Only is_success equal to T, in any case, continues; a missing key makes
                    // getString throw and lands in the catch, which toasts the exception message.
                    if (json.getString("is_success").equalsIgnoreCase("T")) {
                        String status = json.getString("pay_status");

                        String stringResult = "";
                        // pay_result is optional and defaults to the empty string, which goAlipay
                        // treats as an empty order.
                        if (!json.isNull("pay_result")) {
                            stringResult = json.getString("pay_result");
                        }

                        // 内部订单号
                        if (!json.isNull("inner_payment_no")) {
                            // Stored in the context before goPay so the SMS verification screen
                            // receives it inside the serialized context.
                            rechargeContext.setInnerOrderNo(json.getString("inner_payment_no"));
                        }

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
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 支付跳转
     *
     * @param payStatus
     * @param payResult
     */
    private void goPay(String payStatus, String payResult, JSONObject jsonObject) {
        // Statuses S and P both continue; for WEIXIN and YINLIAN this branch does nothing, and any
        // other status shows pay_result as the reason, which may be empty.
        if (payStatus.equalsIgnoreCase("S") || payStatus.equalsIgnoreCase("P")) {
            if (currentRechargeType == VFCardTypeEnum.ZHIFUBAO.getCode()) {
                //支付宝
                goAlipay(payResult);
            } else if (currentRechargeType == VFCardTypeEnum.QPAY.getCode()) {
                //快捷支付
                goQpayPush(jsonObject);
            }
        } else {
            showShortToast(payResult); // 失败原因
        }
    }

    /**
     * 快捷支付推送
     */
    private void goQpayPush(JSONObject jsonObject) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("context", rechargeContext);
        bundle.putInt("currentPayType", currentRechargeType);
        bundle.putBoolean("isNewCard", isNewCard);
        // bank_account_id is optional; if absent, an empty string is sent as newBankId.
        String newBankId = "";
        try {
            if (!jsonObject.isNull("bank_account_id")) {
                newBankId = jsonObject.getString("bank_account_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showShortToast(e.getMessage());
        }
        bundle.putString("newBankId", newBankId);
        // Only the model matching isNewCard is put into the bundle, under newBank or cardInfo.
        if (isNewCard) {
            bundle.putParcelable("newBank", newBank);
        } else {
            bundle.putParcelable("cardInfo", cardInfo);
        }
        intent.putExtras(bundle);
        intent.setClass(this, PaySmsVerificationActivity.class);
        // Started without expecting a result, so this screen stays in the back stack.
        startActivity(intent);
    }

    /**
     * 支付宝支付
     *
     * @param sign
     */
    private void goAlipay(String sign) {
        // sign is the pay_result string from the recharge reply; an empty value stops here with a
        // toast.
        if (!TextUtils.isEmpty(sign)) {
            AliPay aliPay = new AliPay(this,
                    new AliPay.PayResultListener() {

                        @Override
                        public void onSuccess() {
                            // The screens are closed first, and the result is sent only when
                            // SDKManager has a callback handler; onProcess does the same with the
                            // PROCESS code.
                            finishAll();
                            if (SDKManager.getInstance().getCallbackHandler() != null) {
                                VFSDKResultModel sdkResultModel = new VFSDKResultModel();
                                sdkResultModel.setResultCode(VFCallBackEnum.OK.getCode());
                                sdkResultModel.setMessage("充值成功");
                                rechargeContext.sendMessage(sdkResultModel);
                            }
                        }

                        @Override
                        public void onFailed() {
                            // On failure the screen stays open so the user can try again.
                            showShortToast("充值失败！");
                        }

                        @Override
                        public void onProcess() {
                            finishAll();
                            if (SDKManager.getInstance().getCallbackHandler() != null) {
                                VFSDKResultModel sdkResultModel = new VFSDKResultModel();
                                sdkResultModel.setResultCode(VFCallBackEnum.PROCESS.getCode());
                                sdkResultModel.setMessage("充值处理中");
                                rechargeContext.sendMessage(sdkResultModel);
                            }
                        }
                    });
            aliPay.pay(sign);
        } else {
            showShortToast("支付宝订单为空！");
        }
    }

    /**
     * Accepts only a non-empty, non-zero amount. For example, "0", "0.0" and "0.00" are all
     * rejected, while "0.5" passes.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            showShortToast("请输入转账金额！");
            return false;
        }

        String strMoney = "";
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            strMoney = "0.00";
        } else {
            strMoney = etMoney.getText().toString();
        }
        BigDecimal bdMoney = new BigDecimal(strMoney);
        // compareTo ignores BigDecimal scale, so every zero form matches, which equals would not.
        if (bdMoney.compareTo(new BigDecimal("0.00")) == 0) {
            showShortToast("您输入的转账金额不对！");
            return false;
        }
        return true;
    }

    /**
     * Both the title-bar back and the hardware back key close all screens through finishAll.
     */
    private void backOnClick() {
        finishAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOnClick();
        }
        return super.onKeyDown(keyCode, event);
    }

}
