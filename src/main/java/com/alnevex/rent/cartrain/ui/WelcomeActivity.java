/*
 * Runs the full-screen splash and startup sequence. Two seconds after onCreate, the runnable r
 * checks the network; when offline it offers retry, which posts r again, or exit, which kills the
 * process. When online it waits for InstallNuit to supply an app id, then autoLogin starts push
 * and, depending on the stored preference flag, logs in again with saved credentials or goes
 * straight to MainActivity. After a successful login, getPersonInfo stores the profile in
 * GroupVarManager and opens MsgActivity or MainActivity, depending on the intentClass extra.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnevex.nutil.auth.AuthCheckNetWorkState;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.gcipush.GciPushManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseLogin;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;
import com.alnevex.rent.cartrain.http.model.user.SendLoginModel;
import com.alnevex.rent.cartrain.http.model.user.SendPersonInfo;
import com.alnevex.rent.cartrain.push.GciPushController;
import com.alnevex.rent.cartrain.push.InstallNuit;

public class WelcomeActivity extends BaseActivity {

	/**
	 * Holds the credentials parsed from the stored login JSON; only UserId and Pwd are read from
	 * it.
	 */
	private SendLoginModel sendLoginModel;

	/**
	 * Labels for the network-error dialog: the first goes to the OK (retry) button and the second
	 * to the cancel (exit) button.
	 */
	private String[] btn_texts = {
			"重试", "退出"
	};
	/**
	 * 存入登陆信息
	 */
	private ResponseLogin responseLogin = new ResponseLogin();
	/**
	 * 个人信息
	 */
	private ResponsePersonInfo personInfo = new ResponsePersonInfo();
	/**
	 * Read from the launching intent, defaulting to -1; only the value 1 routes to MsgActivity
	 * after login.
	 */
	private int intentClass;
	private JPSharePreference share;

	private TextView tv_network_check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_welcome);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tv_network_check = (TextView) GetControl(R.id.tv_wel_network_check);
		intentClass = getIntent().getIntExtra("intentClass", -1);
		// The Handler is created on the main thread, so r runs on the UI thread after 2000 ms.
		new Handler().postDelayed(r, 2000);
	}

	Runnable r = new Runnable() {

		@Override
		public void run() {
			// The check runs again on every retry, because the retry button posts this same
			// runnable again. The dialog repeats until the network is up or the user exits.
			if (AuthCheckNetWorkState.getInstance(WelcomeActivity.this).isNetworkConnected()) {
				InstallNuit.getInstance(WelcomeActivity.this).appInstall(new InstallNuit.OnHaveAppIdCallBack() {
					@Override
					public void doMothod(String appId) {
						// 安装成功并且获取到AppId
						autoLogin();
					}
				});
			}
			else
			{
				// The "checking network" text is cleared while the dialog is up; retry puts it
				// back.
				tv_network_check.setText("");
				GciDialogManager.getInstance().showComfire("提示", "网络异常", btn_texts, false, new OnComfireListener() {

					@Override
					public void onClickOK() {
						new Handler().postDelayed(r, 2000);
						tv_network_check.setText(getString(R.string.network_check));
					}

					@Override
					public void onClickCanl() {
						// All activities are finished first, then the process is killed, so
						// nothing is left running.
						CommonTool.finishAllActivity(true);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}, WelcomeActivity.this);
			}
		}
	};

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		/**
		 * 启动推送服务
		 */
		try {
			// The product code "0002" and the app id obtained from InstallNuit register this
			// install with push.
			GciPushManager.getInstance().initStartGciPushManager(WelcomeActivity.this, "0002", InstallNuit.getInstance(WelcomeActivity.this).getAppId(),
					GciPushController.class);
		} catch (Exception e) {
			// A push startup failure only shows a toast; auto-login still goes ahead.
			GciDialogManager.getInstance().showTextToast("推送中心无法正常启动!", WelcomeActivity.this);
		}
		/**
		 * 自动登陆
		 */
		share = JPSharePreference.getInstance(WelcomeActivity.this);
		// Flag 1 with a stored login triggers auto-login, and flag 0 goes straight to
		// MainActivity. With any other flag value, or flag 1 without stored data, neither branch
		// runs and no navigation happens here.
		if (share != null && share.getFlag() == 1 && share.getResponseLogin() != null) {
			sendLoginModel = CommonTool.gson.fromJson(JPSharePreference.getInstance(WelcomeActivity.this).getResponseLogin(), SendLoginModel.class);
			// A fresh request is built rather than resending the stored object, so the OS version,
			// app version and app id are current for this launch.
			SendLoginModel data = new SendLoginModel();
			data.Source = 0;
			data.UserId = sendLoginModel.UserId;
			data.Pwd = sendLoginModel.Pwd;
			data.OperType = 0;
			data.OperVer = Build.VERSION.RELEASE;
			data.OperInfo = "";
			data.ApplicationVer = CommonTool.getCurrVer(WelcomeActivity.this);
			data.ApplicationInfo = "驾培学车" + CommonTool.getCurrVer(WelcomeActivity.this);
			data.AppId = InstallNuit.getInstance(WelcomeActivity.this).getAppId();
			UserController.getInstance().doHttpTask("Login", data, WelcomeActivity.this, new OnHttpResponse<Object>() {

				@Override
				public void res(Object response, Object send) {
					canelLoading();
					// The login result becomes the shared loginuser. getPersonInfo reads UserId
					// and SessionKey from it, so it must be set before that call.
					responseLogin = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseLogin.class);
					GroupVarManager.getIntance().loginuser = responseLogin;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getPersonInfo();
						}
					});
				}

				@Override
				public void onBillError(int errcode, String errmessage, Object send) {
					// Every login failure, whatever its code, falls back to MainActivity without
					// setting loginuser.
					Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}, null, null);
		} else if (share != null && share.getFlag() == 0) {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	// 个人资料查询请求
	private void getPersonInfo() {
		SendPersonInfo data = new SendPersonInfo();
		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		UserController.getInstance().doHttpTask("Personalinfo", data, this, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				personInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponsePersonInfo.class);
				GroupVarManager.getIntance().personInfo = personInfo;
				// The default -1, like any value other than 1, leads to MainActivity.
				if (intentClass == 1) {
					Intent intent = new Intent(WelcomeActivity.this, MsgActivity.class);
					startActivity(intent);
					finish();
				}
				else
				{
					Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {

				// 401 is treated as an expired session; this splash screen is not finished, so it
				// stays under LoginActivity.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, WelcomeActivity.this, null);
				}
				else
				{
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, WelcomeActivity.this, null);
				}

			}

		}, null, null);
	};
}
