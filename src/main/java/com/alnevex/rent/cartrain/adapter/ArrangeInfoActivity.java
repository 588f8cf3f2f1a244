/*
 * Shows an order's old and new training schedule and lets the user accept or reject the change.
 * onCreate reads the OrderNO extra and binds views in initCotroler, wires buttons in initListener,
 * then requests the modification details, so the order number is set before the first request.
 * Accept and reject each ask for confirmation and send the same request model under different task
 * names through OrderController. On success each posts an EventBus refresh tag, sets RESULT_OK and
 * closes. All three requests treat error code 401 as an expired login and offer to open
 * LoginActivity, and show the server's message for other codes.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.http.model.order.ResponseOrderModifyInfo;
import com.alnevex.rent.cartrain.http.model.order.SendAgreeUpdateOrderArrangeInfoModel;
import com.alnevex.rent.cartrain.http.model.order.SendGetOrderModifyInfoModel;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MainActivity;

import org.simple.eventbus.EventBus;

public class ArrangeInfoActivity extends BaseActivity {
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private TextView tv_OrderNO;
	private TextView tv_OldTrainDate;
	private TextView tv_OldTrainBeginTime;
	private TextView tv_OldTrainEndTime;
	private TextView tv_OldCoachName;
	private TextView tv_OldEfenceAddress;
	private TextView tv_NewTrainDate;
	private TextView tv_NewTrainBeginTime;
	private TextView tv_NewTrainEndTime;
	private TextView tv_NewCoachName;
	private TextView tv_NewEfenceAddress;
	private RelativeLayout layout_modify;
	private Button btn_agree;
	private Button btn_disagree;
	/**
	 * Labels for the two buttons of the confirmation dialogs used by agree and disagree.
	 */
	private String[] btnText = {"\u786e\u5b9a","\u53d6\u6d88"};
	private String OrderNO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout can
		// only be applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_arrange_info_modify);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_bar);
		// Paired with unregister in onDestroy, so the bus drops this activity once it is
		// destroyed.
		EventBus.getDefault().register(this);
		initCotroler();
		initListener();
		// OrderNO was filled from the intent inside initCotroler, which must run first.
		getOrderModifyInfo(OrderNO);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initCotroler() {
		// If the launching intent lacks this extra, the value is null; the order line then shows
		// the text null and every request carries a null order number.
		OrderNO = getIntent().getStringExtra("OrderNO");
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_OrderNO = (TextView) GetControl(R.id.tv_arrange_info_order_num);
		tv_OldTrainDate = (TextView) GetControl(R.id.tv_arrange_info_OldTrainDate);
		tv_OldTrainBeginTime = (TextView) GetControl(R.id.tv_arrange_info_OldTrainBeginTime);
		tv_OldTrainEndTime = (TextView) GetControl(R.id.tv_arrange_info_OldTrainEndTime);
		tv_OldCoachName = (TextView) GetControl(R.id.tv_arrange_info_OldCoachName);
		tv_OldEfenceAddress = (TextView) GetControl(R.id.tv_arrange_info_OldEfenceAddress);
		tv_NewTrainDate = (TextView) GetControl(R.id.tv_arrange_info_NewTrainDate);
		tv_NewTrainBeginTime = (TextView) GetControl(R.id.tv_arrange_info_NewTrainBeginTime);
		tv_NewTrainEndTime = (TextView) GetControl(R.id.tv_arrange_info_NewTrainEndTime);
		tv_NewCoachName = (TextView) GetControl(R.id.tv_arrange_info_NewCoachName);
		tv_NewEfenceAddress = (TextView) GetControl(R.id.tv_arrange_info_NewEfenceAddress);
		layout_modify = (RelativeLayout) GetControl(R.id.layout_arrange_info_modify);
		btn_agree = (Button) GetControl(R.id.btn_arrange_info_agree);
		btn_disagree = (Button) GetControl(R.id.btn_arrange_info_disagree);
		txt_title.setText("\u6392\u73ed\u4fee\u6539\u8be6\u60c5");
		
		tv_OrderNO.setText("\u8ba2\u5355\u53f7\uff1a"+OrderNO);
	}

	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Opens MainActivity on top without finishing this screen.
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ArrangeInfoActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		// 同意更改排班
		btn_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is sent only from onClickOK; cancelling leaves the order unchanged.
				GciDialogManager.getInstance().showComfire("\u63d0\u793a", "\u662f\u5426\u8981\u540c\u610f\u66f4\u6539\u6392\u73ed\u4fe1\u606f", btnText, false,
						new OnComfireListener() {
							@Override
							public void onClickOK() {
								getAgreeUpdateOrderArrangeInfo(OrderNO);
							}
							@Override
							public void onClickCanl() {
							}
						}, ArrangeInfoActivity.this);
			}
		});
		// 不同意更改排班
				btn_disagree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GciDialogManager.getInstance().showComfire("\u63d0\u793a", "\u662f\u5426\u4e0d\u540c\u610f\u66f4\u6539\u6392\u73ed\u4fe1\u606f", btnText, false,
								new OnComfireListener() {
									@Override
									public void onClickOK() {
										getDisagreeUpdateOrderArrangeInfo(OrderNO);
									}

									@Override
									public void onClickCanl() {
									}
								}, ArrangeInfoActivity.this);
					}
				});
	}

	/**
	 * 确认排班修改信息
	 * 
	 * @param OrderNO
	 *            订单号
	 */
	private void getAgreeUpdateOrderArrangeInfo(String OrderNO) {
		SendAgreeUpdateOrderArrangeInfoModel data = new SendAgreeUpdateOrderArrangeInfoModel();
		// Session fields come from the shared login user, so GroupVarManager must already hold a
		// logged-in user before this screen sends anything.
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
		OrderController.getInstance().doHttpTask("AgreeUpdateOrderArrangeInfo",
				data, ArrangeInfoActivity.this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object response, Object send) {
						GciDialogManager.getInstance().showTextToast("\u540c\u610f\u66f4\u6539\u6392\u73ed\u4fe1\u606f\u6210\u529f", ArrangeInfoActivity.this);
						// org.simple.eventbus post with a tag: subscribers registered for the
						// updateBespeakRecordList tag receive the string params and can reload
						// their lists.
						EventBus.getDefault().post("params", "updateBespeakRecordList");// 訂單排班消息成功更新
						// A caller that started this screen for a result sees RESULT_OK and can
						// refresh.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// Error code 401 is treated as an expired login; the dialog's OK opens
						// LoginActivity and leaves this screen in the back stack.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("\u63d0\u793a",
									"\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													ArrangeInfoActivity.this, LoginActivity.class);
											startActivity(intent);
										}
									}, ArrangeInfoActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"\u63d0\u793a", errmessage, false, null,
									ArrangeInfoActivity.this, null);
						}
					}
				}, null, "");
	}
	/**
	 * 拒绝排班修改信息
	 * 
	 * @param OrderNO
	 *            订单号
	 */
	private void getDisagreeUpdateOrderArrangeInfo(String OrderNO) {
		// Uses the same request model as the agree path; only the task name passed to doHttpTask
		// differs.
		SendAgreeUpdateOrderArrangeInfoModel data = new SendAgreeUpdateOrderArrangeInfoModel();
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
		OrderController.getInstance().doHttpTask("DisagreeUpdateOrderArrangeInfo",
				data, ArrangeInfoActivity.this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object response, Object send) {
						GciDialogManager.getInstance().showTextToast("\u4e0d\u540c\u610f\u66f4\u6539\u6392\u73ed\u4fe1\u606f", ArrangeInfoActivity.this);
						EventBus.getDefault().post("params", "updateBespeakRecordList");// 訂單排班消息成功更新
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("\u63d0\u793a",
									"\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													ArrangeInfoActivity.this, LoginActivity.class);
											startActivity(intent);
										}
									}, ArrangeInfoActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"\u63d0\u793a", errmessage, false, null,
									ArrangeInfoActivity.this, null);
						}
					}
				}, null, "");
	}
	/**
	 * 获取排班修改信息
	 * 
	 * @param OrderNO 订单号
	 */
	private void getOrderModifyInfo(String OrderNO) {
		SendGetOrderModifyInfoModel data = new SendGetOrderModifyInfoModel();
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.OrderNO = OrderNO;
		OrderController.getInstance().doHttpTask("GetOrderModifyInfo", data,
				ArrangeInfoActivity.this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object response, Object send) {
						// Round-trips the untyped response through Gson to map it onto the fields
						// of ResponseOrderModifyInfo.
						final ResponseOrderModifyInfo orderModifyInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response),
								ResponseOrderModifyInfo.class);
						// View updates are posted to the UI thread, whatever thread the callback
						// arrives on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Timestamps are split at T. Date fields keep only the part before
								// it, while begin and end times join both parts with a space, so
								// yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss. A time value
								// without a T makes index 1 throw.
								tv_OldTrainDate.setText(orderModifyInfo.OldTrainDate.split("T")[0]);
								tv_OldTrainBeginTime.setText(orderModifyInfo.OldTrainBeginTime.split("T")[0]+" "+orderModifyInfo.OldTrainBeginTime.split("T")[1]);
								tv_OldTrainEndTime.setText(orderModifyInfo.OldTrainEndTime.split("T")[0]+" "+orderModifyInfo.OldTrainEndTime.split("T")[1]);
								tv_OldCoachName.setText(orderModifyInfo.OldCoachName);
								tv_OldEfenceAddress.setText(orderModifyInfo.OldEfenceAddress);
								tv_NewTrainDate.setText(orderModifyInfo.NewTrainDate.split("T")[0]);
								tv_NewTrainBeginTime.setText(orderModifyInfo.NewTrainBeginTime.split("T")[0]+" "+orderModifyInfo.NewTrainBeginTime.split("T")[1]);
								tv_NewTrainEndTime.setText(orderModifyInfo.NewTrainEndTime.split("T")[0]+" "+orderModifyInfo.NewTrainEndTime.split("T")[1]);
								tv_NewCoachName.setText(orderModifyInfo.NewCoachName);
								tv_NewEfenceAddress.setText(orderModifyInfo.NewEfenceAddress);
							}
						});
						
					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// Same handling as the agree and disagree requests: 401 offers a new
						// login, other codes show the server's message.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("\u63d0\u793a",
									"\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", false,
									new OnMessageBoxClickListener() {
										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													ArrangeInfoActivity.this, LoginActivity.class);
											startActivity(intent);
										}
									}, ArrangeInfoActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"\u63d0\u793a", errmessage, false, null,
									ArrangeInfoActivity.this, null);
						}
					}
				}, null, "");
	}
}
