/*
 * Collects a cardholder's name, ID number and bank-reserved phone, plus a bank chosen on a
 * separate screen, and returns them to the caller as a NewBankCardModel under the "bank" extra
 * with RESULT_OK. The bank is picked by launching SelectQpayBankActivity for a result, passing
 * along the same token. The returned bank is kept in seletBank until the user confirms.
 */
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.activity.BaseActivity;
import com.renletro.vfsdk.common.Utils;
import com.renletro.vfsdk.model.BankModel;
import com.renletro.vfsdk.model.NewBankCardModel;

/**
 *
 * 输入银行卡信息页面
 * 
 */
public class AddQpayInputInfoActivity extends BaseActivity implements
		View.OnClickListener {
	
	private EditText etName;
	private EditText etIdCard;
	private EditText etPhone;
	private Button btnConfirm;
	private RelativeLayout layoutBank;
	private TextView tvBank;
	
	/**
	 * Request code used to match the bank-selection result in onActivityResult.
	 */
	private final static int SELECT_BANK_CODE = 100;
	
	/**
	 * Stays null until a bank is returned, and checkParams blocks confirmation while it is null.
	 */
	private BankModel seletBank;
	
	// 接口参数
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.add_qpay_bank_info_activity, 3);
		// getExtras() returns null when the launching intent carries no extras, so callers must
		// supply a "token" extra.
		token = getIntent().getExtras().getString("token");
		super.onCreate(savedInstanceState);
		getTitlebarView().setTitle("绑定银行卡");
		getTitlebarView().initLeft(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backOnClick();
			}
		});
	}
	
	@Override
	public void initWidget() {
		etName = (EditText) findViewById(R.id.et_name);
		etIdCard = (EditText) findViewById(R.id.et_id_card);
		etPhone = (EditText) findViewById(R.id.et_phone);
		
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		
		layoutBank = (RelativeLayout) findViewById(R.id.layout_bank);
		layoutBank.setOnClickListener(this);
		tvBank = (TextView) findViewById(R.id.tv_bank);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btn_confirm) {
			btnConfirmClick();
		}else if (arg0.getId() == R.id.layout_bank) {
			bankLayoutClick();
		}
	}
	
	private void bankLayoutClick(){
		Intent intent = new Intent();
		intent.setClass(AddQpayInputInfoActivity.this, SelectQpayBankActivity.class);
		// The token is forwarded so the selection screen receives the same interface parameter.
		intent.putExtra("token", token);
		startActivityForResult(intent, SELECT_BANK_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold, so a cancelled selection or another request code leaves the
		// previous bank and its label unchanged.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == SELECT_BANK_CODE)){
			seletBank = data.getParcelableExtra("bank");
			tvBank.setText(seletBank.getBankName());
		}
	}
	
	private void btnConfirmClick(){
		if (checkParams()) {
			Intent intent = new Intent();
			// The model is built from the text fields as they read at confirmation time, only
			// after every check has passed.
			NewBankCardModel bank = new NewBankCardModel();
			bank.setName(etName.getText().toString());
			bank.setPersonId(etIdCard.getText().toString());
			bank.setPhone(etPhone.getText().toString());
			bank.setBank(seletBank);
			intent.putExtra("bank", bank);
			setResult(Activity.RESULT_OK, intent);
			this.finishActivity();
		}
	}

	/**
	 * Checks run in order: bank, name, ID card, phone not empty, then phone format. The first
	 * failure shows its toast and returns false.
	 */
	private boolean checkParams() {
		if (seletBank == null) {
			showShortToast("请选择银行！");
			return false;
		}else if (TextUtils.isEmpty(etName.getText().toString())) {
			showShortToast("请输入姓名");
			return false;
		}
		// IDCardValidate yields an empty string for a valid number; any non-empty result is shown
		// as the error message.
		String checkIdCard = Utils.getInstance().IDCardValidate(
				etIdCard.getText().toString());
		if (!TextUtils.isEmpty(checkIdCard)) {
			showShortToast(checkIdCard);
			return false;
		}

		String strPhone = etPhone.getText().toString();
		if (TextUtils.isEmpty(strPhone)) {
			showShortToast("请输入银行预留电话");
			return false;
		}

		if (!Utils.getInstance().isMobile(strPhone)) {
			showShortToast("请输入正确的电话号码");
			return false;
		}
		return true;
	}
	
	private void backOnClick() {
		this.finishActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOnClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
