/*
 * Shows the state of the user's most recent school-transfer request. During control setup it sends
 * "LatestChangeCorp" with the shared login user's id and session key. It converts the untyped
 * response into ResponseLatestChangeCorp and fills two text views on the UI thread, choosing among
 * three states by CorpHandle. Only the rejected state makes the resubmit button visible. That
 * button replaces this screen with TransferActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseLatestChangeCorp;
import com.alnevex.rent.cartrain.http.model.user.SendLatestChangeCorpModel;

//转校状态界面
public class TransferingActivity extends BaseActivity {
	private RelativeLayout btn_back, btn_home; // 返回按钮、主页按钮
	private TextView txt_title, tv_LatestChangeCorp, tv_deal;// 标题、申请状态、处理说明
	private Button btn_commit;// 重新提交按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_transfering);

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
		btn_commit = (Button) GetControl(R.id.btn_transfering_commit_again);
		tv_LatestChangeCorp = (TextView) GetControl(R.id.tv_transfering_LatestChangeCorp);
		tv_deal = (TextView) GetControl(R.id.tv_transfering_deal);
		txt_title.setText("转校状态");
		// The status request is sent while the controls are still being set up, before listeners
		// are registered, so the text views stay empty until the callback fills them.
		getLatestChangeCorp();
	}

	// 注册监听事件
	private void initListener()
	{
		// 返回监听
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 主界面监听
		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TransferingActivity.this, MainActivity.class);
				startActivity(intent);

			}
		});
		// 重新提交
		btn_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This screen is finished so that pressing back from the new form does not return
				// to the outdated status.
				Intent intent = new Intent(TransferingActivity.this, TransferActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	// 查看最近的转校记录
	private void getLatestChangeCorp() {
		SendLatestChangeCorpModel data = new SendLatestChangeCorpModel();
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		UserController.getInstance().doHttpTask("LatestChangeCorp", data, TransferingActivity.this, new OnHttpResponse<Object>() {

			@Override
			public void res(Object response, Object send) {
				// The untyped response is serialized to JSON and parsed back into the typed model,
				// so the model's field names must match the server's JSON keys.
				final ResponseLatestChangeCorp latestChangeCorp = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseLatestChangeCorp.class);
				// Text and visibility changes are made through runOnUiThread, so they happen on
				// the UI thread whichever thread delivers the callback.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// CorpHandle 0 is shown as pending and 1 as approved; any other value
						// falls to the rejected branch.
						if (latestChangeCorp.CorpHandle == 0)
						{
							// CreateTime must contain a "T". Part [0] is the text before it and
							// part [1] the text after it, joined with a space, so "dateTtime"
							// becomes "date time".
							tv_LatestChangeCorp.setText("      您的转校申请已经于 " + latestChangeCorp.CreateTime.split("T")[0] + " " + latestChangeCorp.CreateTime.split("T")[1] + " 为您提交！"
									+ "正在等候驾校处理，请您耐心等候！！");
							tv_deal.setText("      所在驾校收到申请后，将于48小时内与学员协商确认。");
						}
						else if (latestChangeCorp.CorpHandle == 1)
						{
							// The approved and rejected states show CorpHandleTime, the time the
							// school acted, not CreateTime, which is used only for pending
							// requests.
							tv_LatestChangeCorp.setText("      您的转校申请已经于 " + latestChangeCorp.CorpHandleTime.split("T")[0] + " " + latestChangeCorp.CorpHandleTime.split("T")[1]
									+ " 由驾校同意。");
							tv_deal.setText("      请您联系驾校线下办理相关转校手续。");
						}
						else
						{
							tv_LatestChangeCorp.setText("      您的转校申请已经于 " + latestChangeCorp.CorpHandleTime.split("T")[0] + " " + latestChangeCorp.CorpHandleTime.split("T")[1]
									+ " 由驾校拒绝，理由为：" + latestChangeCorp.CorpReason + "!");
							tv_deal.setText("      如有异议，您可与驾校协商或致电 96900 向广州市驾培行业管理部分投诉、反映。");
							// Only this branch changes the resubmit button; in the other two
							// branches it keeps whatever visibility the layout gives it.
							btn_commit.setVisibility(View.VISIBLE);
						}

					}
				});

			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {

				// 401 is treated as an expired session; this screen stays open under
				// LoginActivity.
				if (errcode == 401) {
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {
						@Override
						public void onClickOK() {
							Intent intent = new Intent(TransferingActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, TransferingActivity.this, null);
				}
				else
				{
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, TransferingActivity.this, null);
				}

			}

		}, null, "");
	}

}
