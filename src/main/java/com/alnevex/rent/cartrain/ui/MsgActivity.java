/*
 * Shows the logged-in user's messages in a pull-to-refresh list, fetched from the server five at a
 * time. onCreate sends a user with no login to WelcomeActivity; otherwise it requests the first
 * page. Pull-down resets PageIndex to 1 and pull-up increments it, and both go through getMyMsgs.
 * Its callback turns the response items into msgList, then through runOnUiThread hands them to the
 * adapter and closes the pull header saved by the last pull. refreshableListView and
 * listHeaderView are only set by a pull, so the first load has no header to close.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.control.pulluprefash.ListHeaderView;
import com.alnevex.nutil.control.pulluprefash.OnPullUpUpdateTask;
import com.alnevex.nutil.control.pulluprefash.OnUpdateTask;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.control.pulluprefash.RefreshableListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.MessageAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.controller.MsgController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.msg.MsgModel;
import com.alnevex.rent.cartrain.http.model.msg.ResponseGetMsgs;
import com.alnevex.rent.cartrain.http.model.msg.SendGetMsgsModel;
import com.alnevex.rent.cartrain.ui.model.MyMessageModel;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {

	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;

	private PullToRefreshListView lv_my_message;
	private MessageAdapter messageAdapter;
	/**
	 * Sent unchanged in every request; nothing here ever changes it from 0.
	 */
	private int MsgKind = 0;
	/**
	 * One-based page number of the latest request; pull-down sets it to 1, pull-up raises it
	 * before requesting, and a failed request can lower it again.
	 */
	private int PageIndex = 1;
	private int PageSize = 5;
	/**
	 * Holds only the items of the most recent response, because it is cleared before each fill.
	 */
	private List<MyMessageModel> msgList = new ArrayList<MyMessageModel>();

	/**
	 * Set by the last pull callback so the response handlers can close that header; stays null
	 * until the user first pulls.
	 */
	private ListHeaderView listHeaderView = null;
	private RefreshableListView refreshableListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, while setFeatureInt for the
		// custom title comes after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_message);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		// Controls are looked up first because initListener attaches listeners to them.
		initCotroler();
		initListener();
		// 判断用户是否登录
		if (GroupVarManager.getIntance().loginuser == null) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("intentClass", 1);
			startActivity(intent);
			finish();
		} else {
			getMyMsgs(PageIndex);
		}

	}

	private void initCotroler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		txt_title.setText("我的消息");
		lv_my_message = (PullToRefreshListView) GetControl(R.id.lv_my_message);
	}

	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MsgActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		lv_my_message.setOnPullDownUpdateTask(new OnUpdateTask() {

			@Override
			public void updateUI(RefreshableListView listview,
					ListHeaderView view) {

			}

			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView view) {

			}

			@Override
			public void onUpdateStart(RefreshableListView listview,
					ListHeaderView view) {
				refreshableListView = listview;
				listHeaderView = view;

				// 下拉刷新，重新请求第一页
				PageIndex = 1;
				if(msgList != null && !msgList.isEmpty()){
					msgList.clear();
				}
				getMyMsgs(PageIndex);

			}
		});

		lv_my_message.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {

			@Override
			public void updateUI(RefreshableListView listview,
					ListHeaderView view) {

			}

			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView view) {
			}

			@Override
			public void onUpdateStart(RefreshableListView listview,
					ListHeaderView view) {
				refreshableListView = listview;
				listHeaderView = view;
				// 上拉表示加载下一页
				PageIndex++;
				getMyMsgs(PageIndex);

			}
		});
	}

	/**
	 * Builds the request from the logged-in user's UserId, CardId and SessionKey, so loginuser
	 * must not be null.
	 */
	private void getMyMsgs(final int currentPage) {
		SendGetMsgsModel data = new SendGetMsgsModel();

		data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		data.MsgKind = MsgKind;
		data.PageIndex = currentPage;
		data.PageSize = PageSize;

		MsgController.getInstance().doHttpTask("MyMsgs", data, this,
				new OnHttpResponse<Object>() {

					@Override
					public void res(Object response, Object send) {
						// The response arrives as a generic Object, so it is serialized back to
						// JSON and parsed as ResponseGetMsgs to reach typed fields.
						final ResponseGetMsgs responseGetMsgs = CommonTool.gson
								.fromJson(CommonTool.gson.toJson(response),
										ResponseGetMsgs.class);

						List<MsgModel> msgResponse = responseGetMsgs.Items;

						// Clearing again here leaves msgList with just this page, e.g. five items
						// for page 2.
						if(msgList != null && !msgList.isEmpty()){
							msgList.clear();
						}

						for (int i = 0; i < responseGetMsgs.Items.size(); i++) {
							MyMessageModel msgModel = new MyMessageModel();

							// The id is the position inside this response, so it restarts at 0 on
							// every page.
							msgModel.id = i;
							msgModel.MsgContent = msgResponse.get(i).MsgContent;
							msgModel.MsgType = msgResponse.get(i).MsgType;
							msgModel.MsgTime = msgResponse.get(i).PushTime;
							msgModel.MsgStatus = msgResponse.get(i).Status;
							msgModel.MsgId = msgResponse.get(i).MsgId;

							msgList.add(msgModel);
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// A new adapter for page 1, or when none exists yet, drops earlier
								// rows; for later pages msgList is appended to the existing
								// adapter.
								if(PageIndex == 1 || messageAdapter == null){
									messageAdapter = new MessageAdapter(
											lv_my_message, MsgActivity.this);
								}
								messageAdapter.addDataList(msgList);
								messageAdapter.refash();
								if (refreshableListView != null
										&& listHeaderView != null) {
									refreshableListView.closePullToNormal(
											refreshableListView,
											listHeaderView);
								}

							}
						});

					}

					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// Rolls the page back only for a failed page above 1 that is still the
						// current one; if another pull has already changed PageIndex, it is left
						// alone.
						if (currentPage > 1 && PageIndex == currentPage) {
							PageIndex = currentPage - 1;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (refreshableListView != null && listHeaderView != null) {
									refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
								}
							}
						});
						// 401 is shown as an expired login, and OK opens LoginActivity; any other
						// code shows the server's message.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示",
									"您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {

										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													MsgActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, MsgActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox("提示",
									errmessage, false, null,
									MsgActivity.this, null);
						}
					}
				}, null, "");
	}

}
