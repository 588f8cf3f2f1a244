/*
 * Lets the user pick one payment type and hands the choice back to the calling screen through
 * setResult before closing. onCreate reads pay_type, an optional currentCardInfo and a token from
 * the launching intent, then asks the server for the saved quick-pay card list. When the list
 * arrives, the card whose id matches the locally stored last-used id fills the card row. Each row
 * click records currentPayType, refreshes the tick icons through showUI, puts pay_type (and
 * cardInfo for the card row) into the result intent and finishes. The other-card row instead opens
 * QpaySelectBankActivity and forwards whatever that screen returns.
 */
package com.renletro.vfsdk.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.activity.BaseActivity;
import com.renletro.vfsdk.common.HttpRequsetUri;
import com.renletro.vfsdk.common.LocalDataUtils;
import com.renletro.vfsdk.enumtype.QueryBankListTypeEnum;
import com.renletro.vfsdk.enumtype.VFCardTypeEnum;
import com.renletro.vfsdk.http.HttpUtils;
import com.renletro.vfsdk.http.RequestParams;
import com.renletro.vfsdk.http.VFinResponseHandler;
import com.renletro.vfsdk.model.BankCardListModel;
import com.renletro.vfsdk.model.BankCardModel;
import com.renletro.vfsdk.model.NewBankCardModel;

import java.util.ArrayList;

public class PaymentSelectActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout lyZhifubao, lyYinlian, lyQpayNewCard, lyCard, lyWeixin;
    private ImageView ivZhifubao, ivYinlian, ivQpayCard, ivWeixin;
    private String token;
    /**
     * Request code passed to startActivityForResult in qpayOtherCardClick and matched again in
     * onActivityResult.
     */
    private static final int OTHER_QPAY_CARD = 100;  // 其它网银绑卡标识
    /**
     * Stays empty until the card-list request succeeds, and is then replaced by a copy of the
     * server list; it is also the list handed to QpaySelectBankActivity.
     */
    private ArrayList<BankCardModel> listCardData = new ArrayList<BankCardModel>(); // 预留卡列表
    /**
     * The initial value is overwritten in onCreate by the pay_type extra; showUI reads it to
     * decide which tick is visible.
     */
    private int currentPayType = VFCardTypeEnum.YINLIAN.getCode();
    private BankCardModel currentCardInfo;
    private TextView tvQpayBank, tvQpayNum;
    /**
     * When this is empty, showLastCardUI leaves the card row as the layout defines it.
     */
    private String lastPayBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.payment_select_method);
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing pay_type reads as 0.
        currentPayType = getIntent().getExtras().getInt("pay_type");
        if (currentPayType == VFCardTypeEnum.QPAY.getCode()) {
            // Read only for the QPAY type; for every other type currentCardInfo stays null.
            currentCardInfo = (BankCardModel) getIntent().getExtras().getParcelable("currentCardInfo");
        }
        lastPayBankId = LocalDataUtils.getInstance().getLastPayBankId();
        token = getIntent().getExtras().getString("token");
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate, so its success callback can write into the card
        // row views.
        getBankCardLst();
    }

    @Override
    public void initWidget() {
        ImageView imBack = (ImageView) findViewById(R.id.back);
        imBack.setOnClickListener(this);
        lyZhifubao = (RelativeLayout) findViewById(R.id.ly_zhifubao);
        lyWeixin = (RelativeLayout) findViewById(R.id.ly_weixin);
        lyYinlian = (RelativeLayout) findViewById(R.id.ly_yinlian);
        lyCard = (RelativeLayout) findViewById(R.id.ly_qpay_card);
        lyQpayNewCard = (RelativeLayout) findViewById(R.id.ly_qpay_new_card);
        lyZhifubao.setOnClickListener(this);
        lyWeixin.setOnClickListener(this);
        lyYinlian.setOnClickListener(this);
        lyQpayNewCard.setOnClickListener(this);
        lyCard.setOnClickListener(this);

        ivZhifubao = (ImageView) findViewById(R.id.iv_select_zhifubao);
        ivWeixin = (ImageView) findViewById(R.id.iv_select_weixin);
        ivYinlian = (ImageView) findViewById(R.id.iv_select_yinlian);
        ivQpayCard = (ImageView) findViewById(R.id.iv_select_qpay_bank);

        tvQpayBank = (TextView) findViewById(R.id.tv_qpay_bank);
        tvQpayNum = (TextView) findViewById(R.id.tv_qpay_number);


        // Shows the tick for the type the caller passed in, before any click.
        showUI();

    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.back) {
            backOnClick();
        } else if (arg0.getId() == R.id.ly_zhifubao) {
            zhifubaoClick();
        } else if (arg0.getId() == R.id.ly_weixin) {
            weixinClick();
        } else if (arg0.getId() == R.id.ly_yinlian) {
            yinlianClick();
        } else if (arg0.getId() == R.id.ly_qpay_new_card) {
            qpayOtherCardClick();
        } else if (arg0.getId() == R.id.ly_qpay_card) {
            qbayCardClick();
        }

    }

    /**
     * Builds the result card from the last-used id and from the text currently shown in the card
     * row, not from listCardData, so before the list loads the bank and number are whatever text
     * the layout holds.
     */
    private void qbayCardClick() {

        Intent intent = new Intent();
        currentCardInfo = new BankCardModel(); // 此时新的卡模型
        currentPayType = VFCardTypeEnum.QPAY.getCode();
        currentCardInfo.setBankcardId(lastPayBankId);
        currentCardInfo.setBankName(tvQpayBank.getText().toString());
        currentCardInfo.setCardNo(tvQpayNum.getText().toString());

        showUI();
        setIntentCardInfo(intent, currentCardInfo);
        setPayType(intent, currentPayType);
        // The result carries the card model under cardInfo and pay_type set to QPAY.
        setResult(RESULT_OK, intent);

        finishActivity();

    }

    private void setIntentCardInfo(Intent intent, BankCardModel currentCardInfo) {
        intent.putExtra("cardInfo", currentCardInfo);
    }

    private void setPayType(Intent intent, int payType) {
        intent.putExtra("pay_type", payType);
    }

    /**
     * 显示上次使用的卡
     */
    private void showLastCardUI() {

        // The id match ignores case and stops at the first hit; if nothing matches, the row is
        // made visible but its texts are left unchanged.
        if (!TextUtils.isEmpty(lastPayBankId)) {
            lyCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < listCardData.size(); i++) {
                BankCardModel cardModel = listCardData.get(i);
                if (cardModel.getBankcardId().equalsIgnoreCase(lastPayBankId)) {
                    tvQpayBank.setText(cardModel.getBankName());
                    tvQpayNum.setText(cardModel.getCardNo());
                    break;
                }
            }
        }

    }

    private void getBankCardLst() {
        showProgress();
        RequestParams reqParam = new RequestParams();
        reqParam.putData("service", "query_bank_list");
        reqParam.putData("token", token);
        reqParam.putData("pay_attribute", QueryBankListTypeEnum.QPAY.getCode());

        HttpUtils.getInstance(PaymentSelectActivity.this).excuteHttpRequest(
                HttpRequsetUri.getInstance().MemberDoUri,
                reqParam,
                new VFinResponseHandler<BankCardListModel>(
                        BankCardListModel.class) {
                    @Override
                    public void onSuccess(BankCardListModel responseBean,
                                          String responseString) {
                        hideProgress();
                        // ArrayList.clone is shallow, so this activity gets its own list while the
                        // card objects stay shared with the response.
                        listCardData = (ArrayList<BankCardModel>) responseBean
                                .getCardList().clone();
                        showLastCardUI();

                    }

                    @Override
                    public void onError(String statusCode, String errorMsg) {
                        // On failure only the progress is hidden; the list stays empty and the
                        // card row is not filled.
                        hideProgress();
                    }
                }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selection leaves this screen open. Otherwise two result shapes are
        // forwarded, both with pay_type QPAY: a new card goes out as is_new_card true plus the
        // NewBankCardModel under bank, and an existing card read from select_bank goes out under
        // cardInfo.
        if (resultCode == RESULT_OK && requestCode == OTHER_QPAY_CARD) { // 其它网银绑卡

            Intent intent = new Intent();

            if (data.getBooleanExtra("is_new_card", false)) {
                NewBankCardModel boundedCardInfo = (NewBankCardModel) data.getParcelableExtra("bank"); // 此时新的卡模型

                setPayType(intent, VFCardTypeEnum.QPAY.getCode());

                // This branch is reached only when the flag is true, so true is what gets
                // forwarded.
                intent.putExtra("is_new_card", data.getBooleanExtra("is_new_card", true));
                intent.putExtra("bank", boundedCardInfo);

            } else {
                BankCardModel currentCardInfoBank = (BankCardModel) data.getExtras().getParcelable("select_bank");

                setPayType(intent, VFCardTypeEnum.QPAY.getCode());

                intent.putExtra("is_new_card", data.getBooleanExtra("is_new_card", false));
                intent.putExtra("cardInfo", currentCardInfoBank);
            }

            setResult(RESULT_OK, intent);
            finishActivity();
        }

    }

    /**
     * 其它网银绑卡
     */
    private void qpayOtherCardClick() {
        Intent intent = new Intent();
        intent.putExtra("token", token);
        // If the card-list request has not returned yet, an empty list is sent.
        intent.putParcelableArrayListExtra("card_list", listCardData);
        intent.setClass(this, QpaySelectBankActivity.class);
        startActivityForResult(intent, OTHER_QPAY_CARD);
    }

    /**
     * The ZHIFUBAO, WEIXIN and YINLIAN handlers differ only in the code they set; their result
     * carries pay_type and no card.
     */
    private void zhifubaoClick() {
        Intent intent = new Intent();
        currentPayType = VFCardTypeEnum.ZHIFUBAO.getCode();
        setPayType(intent, currentPayType);
        showUI();
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    private void weixinClick() {
        Intent intent = new Intent();
        currentPayType = VFCardTypeEnum.WEIXIN.getCode();
        setPayType(intent, currentPayType);
        showUI();
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    private void yinlianClick() {
        Intent intent = new Intent();
        currentPayType = VFCardTypeEnum.YINLIAN.getCode();
        setPayType(intent, currentPayType);
        showUI();
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    private void backOnClick() {
        finishActivity();
    }

    /**
     * At most one tick is visible: the one whose code equals currentPayType, and none if the value
     * matches no code.
     */
    private void showUI() {
        ivZhifubao
                .setVisibility((currentPayType == VFCardTypeEnum.ZHIFUBAO
                        .getCode()) ? View.VISIBLE : View.GONE);
        ivWeixin
                .setVisibility((currentPayType == VFCardTypeEnum.WEIXIN
                        .getCode()) ? View.VISIBLE : View.GONE);
        ivYinlian
                .setVisibility((currentPayType == VFCardTypeEnum.YINLIAN
                        .getCode()) ? View.VISIBLE : View.GONE);
        ivQpayCard
                .setVisibility((currentPayType == VFCardTypeEnum.QPAY.getCode()) ? View.VISIBLE
                        : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOnClick();
        }
        return super.onKeyDown(keyCode, event);
    }

}
