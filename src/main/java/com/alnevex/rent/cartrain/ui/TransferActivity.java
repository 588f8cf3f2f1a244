/*
 * Lets the logged-in user type a reason and submit a school-transfer request ("ChangeCorp") after
 * confirming in a dialog. onCreate sets up the custom title bar, looks up the controls, then wires
 * the listeners. The confirm dialog's OK button is the only path to getAppealSubjectOrder, which
 * sends the request using the shared login user's id and session key. On success the screen
 * reports RESULT_OK and closes; a 401 error offers a jump to login, and any other error shows the
 * server's message.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.SendChangeCorp;

//申请转校界面
public class TransferActivity extends BaseActivity {
	private RelativeLayout btn_back, btn_home; // 返回按钮、主页按钮
	private TextView txt_title;// 标题
	private EditText et_comment;// 申请理由
	private Button btn_commit;// 提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_transfer);

		// Runs before initCotroler so the title-bar controls it looks up (custom_btn_left,
		// custom_txt_title, custom_btn_right) are already in place.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		// 自己控件的初始化
		initCotroler();
		// 注册监听事件
		initListener();
	}

	// 控件的初始化
	private void initCotroler()
	{
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		et_comment = (EditText) GetControl(R.id.et_transfer_comment);
		btn_commit = (Button) GetControl(R.id.btn_transfer_commit);
		txt_title.setText("申请转校");
	}

	// 注册监听事件
	private void initListener()
	{
		// 返回监听
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No result is set here, so a caller waiting for a result gets the default
				// RESULT_CANCELED.
				finish();
			}
		});
		// 主界面监听
		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This screen is not finished, so it stays on the back stack beneath MainActivity.
				Intent intent = new Intent(TransferActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		// 提交按钮
		btn_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel does nothing and leaves the typed reason in place, so the user can edit
				// it and submit again.
				GciDialogManager.getInstance().showComfire("提示", "确实要提交转校申请吗？", null, false, new OnComfireListener() {

					@Override
					public void onClickOK() {
						getAppealSubjectOrder();
					}

					@Override
					public void onClickCanl() {

					}
				}, TransferActivity.this);

			}
		});
	}

	// 转校请求
	private void getAppealSubjectOrder() {
		// The reason is sent exactly as typed, including an empty string.
		SendChangeCorp data = new SendChangeCorp();
		data.Source = 0;
		// Requires GroupVarManager's loginuser to be set, which means a login must already have
		// succeeded.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.Reason = et_comment.getText().toString();
		UserController.getInstance().doHttpTask("ChangeCorp", data, TransferActivity.this, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				GciDialogManager.getInstance().showTextToast("提交转校申请成功", TransferActivity.this);
				// RESULT_OK lets a caller that used startActivityForResult know that the request
				// went through.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {

				// 401 is treated as an expired session; this screen stays open under
				// LoginActivity.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent = new Intent(TransferActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, TransferActivity.this, null);
				}
				else
				{
					// Any other error code shows the server-supplied message unchanged.
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, TransferActivity.this, null);
				}

			}

		}, null, "");
	}

}
