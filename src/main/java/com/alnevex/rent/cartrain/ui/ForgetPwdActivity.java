/*
 * Runs the password-reset screen as a three-step exchange with the server: an image captcha is
 * fetched on open, then a typed captcha plus phone number requests an SMS code, then the SMS code
 * and new password are sent to reset the account. The captcha response is kept in
 * responseSMSCodeImg because its PicId must accompany the SMS request. A successful SMS request
 * starts a one-second countdown, driven by handler and runnable through the shared miao counter,
 * that keeps the get-code button disabled. A successful reset opens LoginActivity and closes this
 * screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.comm.InputCheckCommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseSMSCode;
import com.alnevex.rent.cartrain.http.model.user.ResponseSMSCodeImg;
import com.alnevex.rent.cartrain.http.model.user.SendGetSMSCode;
import com.alnevex.rent.cartrain.http.model.user.SendPwdResetModel;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

public class ForgetPwdActivity extends BaseActivity {

	private RelativeLayout btn_back;
	private Button btn_change;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private EditText et_phone_num, et_identify_code, et_new_pwd,
			et_pwd_confirm, et_SMSCodeImg_code;
	private Button btn_get_code;
	private ImageView iv_SMSCodeImg;
	/**
	 * Most recent image-captcha reply; stays null until the first SMSCodeImg request succeeds and
	 * is replaced on each refresh.
	 */
	private ResponseSMSCodeImg responseSMSCodeImg;

	/**
	 * 获取短信验证码返回
	 */
	private OnHttpResponse<Object> onSMSCodeResponse = new OnHttpResponse<Object>() {

		@Override
		public void res(Object sender, Object tag) {
			// The untyped reply is serialized and parsed again to turn it into a typed model;
			// Interval becomes the countdown length in seconds.
			ResponseSMSCode responseSMSCode = CommonTool.gson.fromJson(
					CommonTool.gson.toJson(sender), ResponseSMSCode.class);
			miao = responseSMSCode.Interval;
			// Posted with runOnUiThread so the button and handler are touched on the UI thread
			// whichever thread delivers the callback.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					btn_get_code.setEnabled(false);
					// The first tick comes one second later; until then the button is disabled but
					// still shows its old label.
					handler.postDelayed(runnable, 1000);
				}
			});
		}

		@Override
		public void onBillError(int reason, String errorMsg, Object tag) {
			GciDialogManager.getInstance().showMessageBox("提示", errorMsg, true,
					null, ForgetPwdActivity.this, null);
		}
	};
	/**
	 * Seconds left before the get-code button is enabled again; set from the SMS reply and counted
	 * down by runnable.
	 */
	private int miao;
	/**
	 * Built during activity construction, so the Handler binds to the main looper and runnable
	 * runs on the UI thread.
	 */
	final Handler handler = new Handler();

	/**
	 * With Interval 60, the ticks at 1 to 60 s show "59S" down to "0S", and the tick at 61 s
	 * restores the button, because a tick only re-enables it once miao is already 0.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (miao > 0) {
				// The next tick is scheduled before the decrement, so reaching "0S" still leaves
				// one more tick that resets the button.
				handler.postDelayed(this, 1000);
				miao--;
				btn_get_code.setEnabled(false);
				btn_get_code.setText(new StringBuilder(String.valueOf(miao))
						.append("S").toString());
			} else {
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取验证码");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_forget_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		// Controls must be looked up before listeners are attached to them and before the captcha
		// reply tries to display into iv_SMSCodeImg.
		initCotroler();
		initlistener();
		getSMSCodeImg();

	}

	/**
	 * 找到控件
	 */
	private void initCotroler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);

		et_phone_num = (EditText) GetControl(R.id.et_forget_phone_num);
		et_identify_code = (EditText) GetControl(R.id.et_forget_identify_code);
		btn_get_code = (Button) GetControl(R.id.btn_forget_get_code);

		et_new_pwd = (EditText) GetControl(R.id.et_forget_new_password);
		et_pwd_confirm = (EditText) GetControl(R.id.et_forget_password_confirm);
		btn_change = (Button) GetControl(R.id.btn_change);
		et_SMSCodeImg_code = (EditText) GetControl(R.id.et_forget_SMSCodeImg_code);
		iv_SMSCodeImg = (ImageView) GetControl(R.id.iv_forget_get_SMSCodeImg);

		txt_title.setText("忘记密码");
	}

	/**
	 * 初始化监听器
	 */
	private void initlistener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ForgetPwdActivity.this.finish();
			}
		});
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ForgetPwdActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		// Tapping the image requests a new captcha and overwrites responseSMSCodeImg when the
		// reply arrives.
		iv_SMSCodeImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getSMSCodeImg();
			}
		});
		btn_get_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order and stop at the first failure: phone format, non-empty
				// captcha text, then a loaded captcha.
				if (!InputCheckCommonTool.checkPhone(et_phone_num.getText()
						.toString())) {
					GciDialogManager.getInstance().showTextToast("请输入正确的手机号",
							ForgetPwdActivity.this);
					return;
				}
				
				if (et_SMSCodeImg_code.getText().toString().isEmpty()) {
					GciDialogManager.getInstance().showTextToast("请输入图片验证码",
							ForgetPwdActivity.this);
					return;
				}

				// Covers a captcha request that failed or has not returned yet, since its PicId is
				// required below.
				if (responseSMSCodeImg == null) {
					GciDialogManager.getInstance().showTextToast("请刷新图片验证码",
							ForgetPwdActivity.this);
					return;
				}

				SendGetSMSCode data = new SendGetSMSCode();
				data.Source = 0;
				data.UserId = et_phone_num.getText().toString();
				data.Code = et_SMSCodeImg_code.getText().toString();
				// PicId ties the typed characters to the image that was shown.
				data.PicId = responseSMSCodeImg.PicId;
				
				UserController.getInstance().doHttpTask(
						"SMSCode", data,
						ForgetPwdActivity.this, onSMSCodeResponse, null,
						"正在获取");
			}
		});
		// Validation order is phone, SMS code, password rule, then confirmation match; the first
		// failing check shows a toast and sends nothing.
		btn_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!InputCheckCommonTool.checkPhone(et_phone_num.getText()
						.toString())) {
					GciDialogManager.getInstance().showTextToast("请输入正确的手机号码",
							ForgetPwdActivity.this);
					return;
				}
				if (InputCheckCommonTool.checkIsEmpty(et_identify_code
						.getText().toString())) {
					GciDialogManager.getInstance().showTextToast("请输入获取到的验证码",
							ForgetPwdActivity.this);
					return;
				}
				if (!InputCheckCommonTool.checkPwd(et_new_pwd.getText()
						.toString())) {
					GciDialogManager.getInstance().showTextToast("请输入密码",
							ForgetPwdActivity.this);
					return;
				}
				if (!et_pwd_confirm.getText().toString()
						.equals(et_new_pwd.getText().toString())) {
					GciDialogManager.getInstance().showTextToast("前后输入密码不一致",
							ForgetPwdActivity.this);
					return;
				}

				SendPwdResetModel data = new SendPwdResetModel();
				data.Source = 0;
				data.UserId = et_phone_num.getText().toString();
				data.SMSCode = et_identify_code.getText().toString();
				data.Pwd = et_new_pwd.getText().toString();

				// On success this screen is finished after LoginActivity is started, so Back does
				// not return to the reset form.
				UserController.getInstance().doHttpTask(
						"PwdReset", data,
						ForgetPwdActivity.this,
						new OnHttpResponse<Object>() {

							@Override
							public void res(Object sender, Object tag) {
								GciDialogManager.getInstance().showTextToast(
										"重置密码成功", ForgetPwdActivity.this);
								Intent intent = new Intent(
										ForgetPwdActivity.this,
										LoginActivity.class);
								startActivity(intent);
								ForgetPwdActivity.this.finish();
							}

							@Override
							public void onBillError(int reason,
									String errorMsg, Object tag) {
								GciDialogManager.getInstance().showMessageBox(
										"提示", errorMsg, false, null,
										ForgetPwdActivity.this, null);
							}
						}, null, null);
			}
		});
	}

	/**
	 *获取图片验证码
	 */
	private void getSMSCodeImg() {
		// Sends an empty body; on success the reply is stored and its PicUrl is loaded into the
		// image view on the UI thread.
		UserController.getInstance().doHttpTask(
				"SMSCodeImg", new Object(),
				ForgetPwdActivity.this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object sender, Object tag) {
						responseSMSCodeImg = CommonTool.gson.fromJson(
								CommonTool.gson.toJson(sender),
								ResponseSMSCodeImg.class);
						
						// 设置验证码
						runOnUiThread(new Runnable() {
							

							@Override
							public void run() {
								BitmapUtilsHelper.getBitmapUtils(
										ForgetPwdActivity.this).display(
										iv_SMSCodeImg,
										responseSMSCodeImg.PicUrl);
							}
						});
					}

					@Override
					public void onBillError(int reason, String errorMsg,
							Object tag) {
						GciDialogManager.getInstance().showMessageBox("提示",
								errorMsg, false, null,
								ForgetPwdActivity.this, null);
					}
				}, null, null);
	}

}
