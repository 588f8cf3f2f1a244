/*
 * Shows the signed-in user's training summary as a list, fetched in two chained requests. After
 * the views and click handlers are set up, a training-stage request runs with the shared login
 * credentials. Its reply is converted to a typed object and, on the main thread, starts the
 * order-summary request. Each summary item becomes a list row stamped with that stage, and the
 * rows are handed to a new adapter on the list view. Request failures show a message box, and a
 * 401 on the summary request leads the user back to the login screen.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.BespeakRecordAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.OrderController;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.order.ResponseOrderTotalInfo;
import com.alnevex.rent.cartrain.http.model.order.SendOrderTotalInfoModel;
import com.alnevex.rent.cartrain.http.model.user.ResponseUserTrainingStage;
import com.alnevex.rent.cartrain.http.model.user.SendUserTrainingStageModel;
import com.alnevex.rent.cartrain.ui.model.BespeakRecordModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BespeakRecordActivity extends BaseActivity {
	
	/**
	 * Command names passed to the controllers' doHttpTask to pick the remote call; the summary and
	 * the stage calls go through different controllers.
	 */
	private static final String GetUserOrderTotalInfo = "GetUserOrderTotalInfo";
	private static final String GetUserTrainingStage = "UserTrainingStage";
	
	private RelativeLayout btn_back;//返回
	private TextView txt_title;//标题
	private RelativeLayout btn_home;//到首页
	
	private ListView lv_bespeak_record;
	/**
	 * Rows collected from the summary reply; getOrderTotalInfo appends to it, and the adapter is
	 * then given the whole list.
	 */
	private List<BespeakRecordModel> orderInfoList  = new ArrayList<BespeakRecordModel>();
	
	private BespeakRecordAdapter bespeakRecordAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView, and its layout can only be set
		// after the content view, so these three calls keep this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bespeak_record);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		// Views are looked up before listeners are attached to them, and the request chain below
		// builds its adapter on the list view found here.
		initCotroler();
		initListener();
		
		// 先取培训阶段，再按阶段取预约汇总
		getUserTrainingStage(GroupVarManager.getIntance().personInfo.Corp_Id);
	}

	/**
	* @Title: initCotroler
	* @Description: 初始化控件
	*/
	private void initCotroler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		
		lv_bespeak_record = (ListView) GetControl(R.id.lv_bespeak_record);
		
		txt_title.setText("培训记录");
	}

	/**
	* @Title: initListener
	* @Description: 控件添加监听器
	*/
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
				Intent intent = new Intent(BespeakRecordActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
	}

	
	/**
	 * Requests the per-subject order summary and turns each item into a row; TrainingStage comes
	 * from the stage reply and is copied onto every row.
	 */
	private void getOrderTotalInfo(final int TrainingStage)
	{
		// TypeToken keeps the generic ArrayList<ResponseOrderTotalInfo> type, which erasure would
		// otherwise drop, so the reply can be parsed into a typed list.
		Type lisType= new TypeToken<ArrayList<ResponseOrderTotalInfo>>(){}.getType();
        SendOrderTotalInfoModel data = new SendOrderTotalInfoModel();
        data.Source = 0;
        // Credentials come from the shared GroupVarManager login state, which must already hold a
        // logged-in user when this screen opens.
        data.UserId = GroupVarManager.getIntance().loginuser.UserId;
        data.CardId = GroupVarManager.getIntance().loginuser.CardId;
        data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        L.e(CommonTool.gson.toJson(data));
        OrderController.getInstance().doHttpTask(GetUserOrderTotalInfo, data, 
        		BespeakRecordActivity.this,
				new OnHttpResponse<List<ResponseOrderTotalInfo>>() {
			@Override
			public void res(List<ResponseOrderTotalInfo> response,Object send) {
				L.e(CommonTool.gson.toJson(response));
				// Each item becomes one row whose id is its index; a two-item reply gives rows
				// with ids 0 and 1, both with the same TrainingStage. An empty reply adds no rows,
				// but the adapter is still built.
				for (int i = 0; i < response.size(); i++) {
					BespeakRecordModel bespeakRecordModel = new BespeakRecordModel();
					bespeakRecordModel.id = i;
					bespeakRecordModel.SubjectType = response.get(i).SubjectType;
					bespeakRecordModel.OrderTotal = response.get(i).OrderTotal;
					bespeakRecordModel.TotalTrainMins = response.get(i).TotalTrainMins;
					bespeakRecordModel.TrainMins = response.get(i).TrainMins;
					bespeakRecordModel.RestMins = response.get(i).RestMins;
					bespeakRecordModel.TrainingStage = TrainingStage;
					orderInfoList.add(bespeakRecordModel);
				}
				// Adapter creation and refresh touch the ListView, so they are posted to the main
				// thread whichever thread delivers the reply.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						bespeakRecordAdapter = new BespeakRecordAdapter(
								lv_bespeak_record, BespeakRecordActivity.this);
						bespeakRecordAdapter.addDataList(orderInfoList);
						bespeakRecordAdapter.refash();
					}
				});
			}
			
			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// 401 is treated as an expired login, and the dialog's OK opens the login screen;
				// any other code just shows the server's message.
				if (errcode == 401)
				{
					GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, new OnMessageBoxClickListener() {							
						@Override
						public void onClickOK() {
							Intent intent = new Intent(BespeakRecordActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}, BespeakRecordActivity.this, null);
				}
				else
				{
					GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, BespeakRecordActivity.this, null);
				}
			}
		}, lisType, "");
	}
	
	/**
	 * Fetches the user's training stage and, once it arrives, starts getOrderTotalInfo with it, so
	 * the summary request never runs before the stage is known.
	 */
	private void getUserTrainingStage(String CorpId)
	{
        SendUserTrainingStageModel data = new SendUserTrainingStageModel();
        data.Source = 0;
		data.UserId = GroupVarManager.getIntance().loginuser.UserId;
		data.CardId = GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
        UserController.getInstance().doHttpTask(GetUserTrainingStage, data, 
        		BespeakRecordActivity.this,
				new OnHttpResponse<Object>() {
			@Override
			public void res(Object response,Object send) {
				// The reply arrives untyped because no Type is passed to doHttpTask, so it is
				// serialized back to JSON and parsed as ResponseUserTrainingStage.
				final ResponseUserTrainingStage userTrainingStage = CommonTool.gson.fromJson(
						CommonTool.gson.toJson(response),
						ResponseUserTrainingStage.class);
				// The summary request is started from the main thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						getOrderTotalInfo(userTrainingStage.TrainingStage);
					}
				});
			}
			
			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// A stage failure only shows the message; the summary request is then not made and
				// the list stays empty.
				GciDialogManager.getInstance().showMessageBox("提示", errmessage, false, null, BespeakRecordActivity.this, null);
			}
		}, null, "");
	}
}
