/*
 * Signs a user in and loads their profile before opening the main screen. The login click checks
 * that both fields are non-empty, sends the credentials with device and app version details, and
 * on success saves login state to preferences and to GroupVarManager. getPersonInfo then uses the
 * stored UserId and SessionKey to fetch the profile, stores it, opens MainActivity and finishes.
 * Links lead to the registration and forgotten-password screens.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseLogin;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;
import com.alnevex.rent.cartrain.http.model.user.SendLoginModel;
import com.alnevex.rent.cartrain.http.model.user.SendPersonInfo;

public class LoginActivity extends BaseActivity {

	private RelativeLayout btn_back;
	private TextView txt_title, tv_forget_password, tv_resigter;
	private RelativeLayout btn_home;
	private EditText et_user_name, et_password;
	private Button btn_login;
	/**
	 * Replaced by the parsed Login reply and also published as GroupVarManager.loginuser.
	 */
	private ResponseLogin responseLogin = new ResponseLogin();
	private String[] btnText = { "已获取", "未获取" };
	/**
	 * Replaced by the parsed Personalinfo reply before it is copied into GroupVarManager.
	 */
	private ResponsePersonInfo personInfo = new ResponsePersonInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		initControler();
		initListener();

	}

	/**
	 * 初始化控件
	 */
	private void initControler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		et_user_name = (EditText) GetControl(R.id.et_login_user_name);
		et_password = (EditText) GetControl(R.id.et_login_password);
		btn_login = (Button) GetControl(R.id.btn_login);
		tv_forget_password = (TextView) GetControl(R.id.tv_login_forget_password);
		tv_resigter = (TextView) GetControl(R.id.tv_login_resigter);

		txt_title.setText("登录");
		tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_resigter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginActivity.this.finish();
			}
		});
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});
		tv_resigter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});
		tv_forget_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						ForgetPwdActivity.class);
				startActivity(intent);
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only emptiness is checked here; the server decides whether the credentials are
				// valid.
				if (et_user_name.getText().toString().isEmpty()) {
					GciDialogManager.getInstance().showTextToast("请输入您的用户名",
							LoginActivity.this);
					return;
				} else if (et_password.getText().toString().isEmpty()) {
					GciDialogManager.getInstance().showTextToast("请输入正确的密码",
							LoginActivity.this);
					return;
				} else {

					SendLoginModel data = new SendLoginModel();
					data.Source = 0;
					data.UserId = et_user_name.getText().toString();
					data.Pwd = et_password.getText().toString();

					// Alongside the credentials: the Android release string, the app version from
					// CommonTool, and the AppId kept in JPSharePreference.
					data.OperType = 0;
					data.OperVer = Build.VERSION.RELEASE;
					data.OperInfo = "";
					data.ApplicationVer = CommonTool
							.getCurrVer(LoginActivity.this);
					data.ApplicationInfo = "驾培学车"
							+ CommonTool.getCurrVer(LoginActivity.this);
					data.AppId = JPSharePreference
							.getInstance(LoginActivity.this).getAppId();

					UserController.getInstance().doHttpTask(
							"Login", data,
							LoginActivity.this,
							new OnHttpResponse<Object>() {

								@Override
								public void res(Object sender, Object tag) {
									// Preferences are updated before the reply is parsed: the
									// serialized request model is stored, the first-run flag is
									// cleared and the flag is set to 1.
									JPSharePreference
											.getInstance(LoginActivity.this)
											.SetResponseLogin(
													CommonTool.gson
															.toJson(data));
									JPSharePreference
											.getInstance(LoginActivity.this)
											.SetIsFirst(false);
									JPSharePreference
											.getInstance(LoginActivity.this)
											.SetFlag(1);

									// Round-trips through JSON to convert the untyped reply into
									// ResponseLogin.
									responseLogin = CommonTool.gson.fromJson(
											CommonTool.gson.toJson(sender),
											ResponseLogin.class);
									GroupVarManager.getIntance().loginuser = responseLogin;
									// The previous trainee's graduation flags do not carry over.
									GroupVarManager.getIntance().isFinished = 0;
									GroupVarManager.getIntance().isFinishCourse = 0;

									// getPersonInfo reads loginuser, so it has to run after the
									// assignment above.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											getPersonInfo();
										}
									});

								}

								@Override
								public void onBillError(int reason,
										String errorMsg, Object tag) {
									GciDialogManager.getInstance()
											.showMessageBox("提示", errorMsg,
													false, null,
													LoginActivity.this, null);
								}
							}, null, "登录中...");
				}
			}
		});
	}

	/**
	 * 获取个人信息  登陆之后获取
	 */
	private void getPersonInfo() {
		// Requires GroupVarManager.loginuser to be set already; the UserId and SessionKey come
		// from the Login reply.
		SendPersonInfo data = new SendPersonInfo();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;

		UserController.getInstance().doHttpTask(
				"Personalinfo", data,
				LoginActivity.this, new OnHttpResponse<Object>() {

					@Override
					public void res(Object sender, Object tag) {
						personInfo = CommonTool.gson.fromJson(
								CommonTool.gson.toJson(sender),
								ResponsePersonInfo.class);

						GroupVarManager.getIntance().personInfo = personInfo;

						// Only after the profile is stored does the app move on to MainActivity
						// and close the login screen.
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						startActivity(intent);
						LoginActivity.this.finish();
					}

					// If this request fails, the user stays on the login screen with a dialog,
					// although the login state saved above stays in place.
					@Override
					public void onBillError(int reason, String errorMsg,
							Object tag) {
						GciDialogManager.getInstance().showMessageBox("提示",
								errorMsg, false, null, LoginActivity.this, null);
					}
				}, null, null);
	}

}
