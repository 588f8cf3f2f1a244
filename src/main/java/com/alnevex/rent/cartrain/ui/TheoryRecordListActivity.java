/*
 * Shows the logged-in user's theory-test booking records in a pull-to-refresh list. onCreate looks
 * up the title bar buttons and the list, registers with EventBus, then calls getTheoryRecords.
 * getTheoryRecords sends the user's id, card id and session key through TheoryController. On
 * success the reply is copied into theoryRecordList and bound to a new adapter on the UI thread;
 * on failure a message box is shown. A pull-down refresh or an event tagged
 * "updateTheoryRecordList" goes through onUpdateStart, which keeps the list view and header so the
 * pull indicator can be closed when the reply arrives.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.control.pulluprefash.ListHeaderView;
import com.alnevex.nutil.control.pulluprefash.OnPullUpUpdateTask;
import com.alnevex.nutil.control.pulluprefash.OnUpdateTask;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.nutil.control.pulluprefash.RefreshableListView;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.TheoryRecordAdapter;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.TheoryController;
import com.alnevex.rent.cartrain.http.model.theory.ResponseTheoryRecords;
import com.alnevex.rent.cartrain.http.model.theory.SendTheoryRecordsModel;
import com.alnevex.rent.cartrain.ui.model.TheoryRecordsModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**理论预约记录
 */
public class TheoryRecordListActivity extends BaseActivity implements OnUpdateTask{
	
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private PullToRefreshListView  lv_theory_record_list;
	/**
	 * Held by this activity and rebuilt on each successful reply; it is cleared before new rows
	 * are added so repeated refreshes do not duplicate entries.
	 */
	private List<TheoryRecordsModel> theoryRecordList=new ArrayList<TheoryRecordsModel>();
	private TheoryRecordAdapter theoryRecordAdapter;
	/**
	 * Stays null until a pull or onUpdateStart supplies it. Every close of the pull indicator
	 * checks both fields for null, so the first load from onCreate, which has no pull in progress,
	 * skips closing.
	 */
	private RefreshableListView refreshableListView=null;
	private ListHeaderView listHeaderView=null;
	
 	/**
 	 * Footer shown only when the list is empty; it carries the "no records" text set on tv_desc.
 	 */
 	private View footView;
	private TextView tv_desc;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_theory_record_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);	
		// Registered here and unregistered in onDestroy so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().register(this);
		
		initCotroler();
		initListener();
		getTheoryRecords();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
 		super.onDestroy();
	}
	
	private void initCotroler() {
		btn_back=(RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title=(TextView) GetControl(R.id.custom_txt_title);
		btn_home=(RelativeLayout) GetControl(R.id.custom_btn_right);
		lv_theory_record_list=(PullToRefreshListView) GetControl(R.id.lv_theory_record_list);
		footView = LayoutInflater.from(this).inflate(R.layout.list_foot_view, null);
	    tv_desc = (TextView) footView.findViewById(R.id.tv_foot_view_desc);
	    // A pull-down calls this activity's onUpdateStart, which stores the list view and header
	    // and reloads the records.
	    lv_theory_record_list.setOnPullDownUpdateTask(this);
	    
	    txt_title.setText("我的预约记录");
	 }
	 
	 private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		});
		
		btn_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(TheoryRecordListActivity.this, MainActivity.class);
				startActivity(intent);
				
			}
		});
		
		// A pull-up only records the list view and header; it does not request any data.
		lv_theory_record_list.setOnPullUpUpdateTask(new OnPullUpUpdateTask() {
			
			@Override
			public void updateUI(RefreshableListView listview, ListHeaderView view) {
				
			}
			
			@Override
			public void updateBackground(RefreshableListView listview,
					ListHeaderView view) {
				
			}
			
			@Override
			public void onUpdateStart(RefreshableListView listview,
					ListHeaderView view) {
				
				refreshableListView=listview;
				listHeaderView=view;
				
			}
		});
		
	 }
	 
	 
	 	
	private void getTheoryRecords(){
		// A TypeToken is needed because generic type arguments are erased at runtime; the captured
		// type lets the reply be parsed as a list of ResponseTheoryRecords.
		Type listype = new TypeToken<ArrayList<ResponseTheoryRecords>>() {
		}.getType();

		SendTheoryRecordsModel  data=new SendTheoryRecordsModel ();
		// loginuser must be non-null here, or this line throws a NullPointerException before any
		// request is sent.
		data.UserId=GroupVarManager.getIntance().loginuser.UserId;
		data.CardId=GroupVarManager.getIntance().loginuser.CardId;
		data.SessionKey=GroupVarManager.getIntance().loginuser.SessionKey;

		TheoryController.getInstance().doHttpTask("TheoryRecords", data, this,
				new OnHttpResponse<List<ResponseTheoryRecords>>() {

					@Override
					public void res(List<ResponseTheoryRecords> response,
							Object send) {
						if(theoryRecordList!=null && !theoryRecordList.isEmpty()){
							theoryRecordList.clear();
						}
						for (int i = 0; i < response.size(); i++) {
							TheoryRecordsModel theoryRecordsModel = new TheoryRecordsModel();
							
							// id is the row's position in the reply, so three records get ids 0, 1
							// and 2. SubjectType is fixed at 1 for every row.
							theoryRecordsModel.id=i;
							theoryRecordsModel.SubjectType=1;
							theoryRecordsModel.BookNO=response.get(i).BookNO;
							theoryRecordsModel.BookTime=response.get(i).BookTime;
							theoryRecordsModel.TheDate=response.get(i).TheDate;
							theoryRecordsModel.Place=response.get(i).Place;
							theoryRecordsModel.Address=response.get(i).Address;
							theoryRecordsModel.BookState=response.get(i).BookState;
							theoryRecordsModel.IsValid=response.get(i).IsValid;
							theoryRecordsModel.SeatNum=response.get(i).SeatNum;
							
							theoryRecordList.add(theoryRecordsModel);
							

						}
						// The adapter and footer are changed inside runOnUiThread so the view
						// updates happen on the UI thread, whichever thread delivers the reply.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								theoryRecordAdapter=new TheoryRecordAdapter(lv_theory_record_list, TheoryRecordListActivity.this);
								
								if(theoryRecordList.isEmpty()){
									// Removing the footer before adding it keeps at most one copy
									// when several empty replies arrive in a row.
									lv_theory_record_list.removeFooterView(footView);
									lv_theory_record_list.addFooterView(footView);
									tv_desc.setText("暂无理论预约记录");
								}else{
									lv_theory_record_list.removeFooterView(footView);
								}
							
								theoryRecordAdapter.addDataList(theoryRecordList);
								theoryRecordAdapter.refash();


								// Returns the pull-to-refresh header to its normal state once the
								// new data is bound.
								if (refreshableListView != null
										&& listHeaderView != null)
									refreshableListView.closePullToNormal(
											refreshableListView, listHeaderView);
							}
						});

					}
					
					@Override
					public void onBillError(int errcode, String errmessage,
							Object send) {
						// The pull indicator is closed on failure too, so a failed refresh does
						// not leave the header in its loading state.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (refreshableListView != null && listHeaderView != null) {
									refreshableListView.closePullToNormal(refreshableListView, listHeaderView);
								}
							}
						});
						// For code 401 the box says the login has timed out, and its OK button
						// opens LoginActivity. Any other code shows the server's own message with
						// no action attached.
						if (errcode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示",
									"您的登录信息已超时，请重新登录", false,
									new OnMessageBoxClickListener() {

										@Override
										public void onClickOK() {
											Intent intent = new Intent(
													TheoryRecordListActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}, TheoryRecordListActivity.this, null);
						} else {
							GciDialogManager.getInstance().showMessageBox(
									"提示", errmessage, false, null, TheoryRecordListActivity.this, null);
						}
					}

				}, listype, "");
	}
	
	
	/**收到刷新事件后重新加载列表
	 */
	@Subscriber(tag = "updateTheoryRecordList")
	private void updateTheoryRecordList(String params) {

		// Reuses the pull-down path with whatever list view and header are currently held. The
		// reload closes the indicator only if a pull has already supplied them.
		this.onUpdateStart(refreshableListView, listHeaderView);

	}
	
	@Override
	public void updateUI(RefreshableListView listview, ListHeaderView view) {
		
		
	}
	@Override
	public void updateBackground(RefreshableListView listview, ListHeaderView view) {
		
		
	}
	@Override
	public void onUpdateStart(RefreshableListView listview, ListHeaderView view) {
		
		refreshableListView=listview;
		listHeaderView=view;
		
		getTheoryRecords();
	}
	


}
