/*
 * Lists driving schools for booking and lets the user narrow the list by prefecture-level city and
 * by vehicle type. Each filter change calls getBookCorps. It reads the two filter labels and the
 * Canton_Code field, sends a "BookCorps" request, copies the reply into row models and installs a
 * new adapter on the main thread. The city filter first fetches the available cities with
 * "GetCorpCantons" and shows them in a picker; the chosen city's code is stored in Canton_Code
 * before the reload. The vehicle-type filter picks from a fixed list whose first entry is a
 * placeholder meaning no filter.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CorpSelectAdapter;
import com.alnevex.rent.cartrain.comm.OnAreaListener;
import com.alnevex.rent.cartrain.comm.OnItemsSelectInterface;
import com.alnevex.rent.cartrain.controller.CorpController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.crop.AreaInfo;
import com.alnevex.rent.cartrain.http.model.crop.ResponseCorpInfo;
import com.alnevex.rent.cartrain.http.model.crop.ScoreInfo;
import com.alnevex.rent.cartrain.http.model.order.SendBookCorpsModel;
import com.alnevex.rent.cartrain.ui.model.DriveSchoolModel;
import com.alnevex.rent.cartrain.utils.DialogUnit;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CorpSelectActivity   
 * @Description: 预定列表中的驾校选择列表   
 */
public class CorpSelectActivity extends BaseActivity {
	
	private RelativeLayout btn_back,btn_home;
	private TextView txt_title,tv_area,tv_VehicleType;
	private ListView lv_drive_school;
	
	private CorpSelectAdapter corpSelectAdapter;
	private List<DriveSchoolModel> driveSchoolList = new ArrayList<DriveSchoolModel>();
	
	/**
	 * Empty means no city filter; it is set from the picked area and cleared again whenever the
	 * area label shows the placeholder.
	 */
	private String Canton_Code = "";//地级市编码
	/**
	 * Sent as the request's Score; nothing in this class changes it from 0.
	 */
	private int Score = 0;//综合评分
	
	private List<ScoreInfo> scoreList = new ArrayList<ScoreInfo>(); //综合评分集合
	/**
	 * Index 0 holds the placeholder, so the picker's which value indexes straight into this list.
	 */
	private List<String> vehicleTypeList = new ArrayList<String>();//车型集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout is
		// set with setFeatureInt only after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_corp_select);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		initCotroler();
		initListener();
	}
	
	/**
	 * @Title: initCotroler 
	 * @Description: 初始化控件
	 */
	private void initCotroler(){
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		lv_drive_school = (ListView) GetControl(R.id.lv_corp_select);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_area = (TextView) GetControl(R.id.tv_drive_school_area);
		tv_VehicleType = (TextView) GetControl(R.id.tv_drive_school_score);
		
		txt_title.setText("驾校介绍");
		
		// The placeholder comes first so that picking it clears the vehicle filter; the licence
		// classes follow in the order the picker shows them.
		vehicleTypeList.add("请选择");
		vehicleTypeList.add("A1");
		vehicleTypeList.add("A2");
		vehicleTypeList.add("A3");
		vehicleTypeList.add("B1");
		vehicleTypeList.add("B2");
		vehicleTypeList.add("B3");
		vehicleTypeList.add("C1");
		vehicleTypeList.add("C2");
		// The first load runs before initListener, using whatever text the filter labels hold from
		// the layout.
		getBookCorps();
	}
	
	/**
	 * @Title: initListener 
	 * @Description: 事件监听
	 */
	private void initListener(){
		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//跳转主页
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CorpSelectActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		//地级市选择
		tv_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCorpCantons();//获取地级市域名
			}
		});
		//车型
		tv_VehicleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked entry is written into the label and the list reloads. For example,
				// which 7 shows "C1" and sends VehicleType "C1", while which 0 restores the
				// placeholder and sends an empty type.
				DialogUnit.getInstance(CorpSelectActivity.this).showItemsSelect(vehicleTypeList.toArray(new String[0]), new OnItemsSelectInterface() {
					@Override
					public void OnClick(int which) {
						tv_VehicleType.setText(vehicleTypeList.get(which));
						getBookCorps();
					}
				});
			}
		});
		lv_drive_school.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				
			}
			
		});
	}
	
	/**
	 * @Title: getBookCorps 
	 * @Description: 获取预订列表——驾校选择列表
	 */
	private void getBookCorps() {
		Type listype = new TypeToken<ArrayList<ResponseCorpInfo>>(){}.getType();
		SendBookCorpsModel data = new SendBookCorpsModel();
		data.Source = 0;
		// The labels, not stored fields, decide the filters. A placeholder area label discards any
		// stored city code, and a placeholder vehicle label becomes an empty VehicleType.
		if (tv_area.getText().toString().equals("请选择")) {
			Canton_Code = "";
		}
		if (tv_VehicleType.getText().toString().equals("请选择")) {
			data.VehicleType = "";
		}else{
			data.VehicleType = tv_VehicleType.getText().toString();
		}
		
		data.Canton_Code = Canton_Code;
		data.Score = Score;
		// This activity is passed to the controller with the request. listype describes the
		// expected ArrayList<ResponseCorpInfo> reply.
		CorpController.getInstance().doHttpTask("BookCorps", data, this, new OnHttpResponse<List<ResponseCorpInfo>>() {
			@Override
			public void res(List<ResponseCorpInfo> response, Object send) {
				// Old rows are dropped so the list shows only the results for the current filters.
				if (driveSchoolList!=null && !driveSchoolList.isEmpty()) {
					driveSchoolList.clear();
				}
				for (int i = 0; i < response.size(); i++) {
					DriveSchoolModel driveSchoolModel = new DriveSchoolModel();
					// dsId is the row's position in this reply, starting at 0.
					driveSchoolModel.dsId = i;
					driveSchoolModel.Corp_Id = response.get(i).Corp_Id;
					driveSchoolModel.Corp_Name = response.get(i).Corp_Name;
					driveSchoolModel.AvgScore = response.get(i).AvgScore;
					driveSchoolModel.Contact_Mobile = response.get(i).Contact_Mobile;
					driveSchoolModel.Manage_Addr = response.get(i).Manage_Addr;
					driveSchoolModel.CorpLogo = response.get(i).CorpLogo;
					driveSchoolModel.CorpPic = response.get(i).CorpPic;
					driveSchoolModel.Description = response.get(i).Description;
					driveSchoolModel.Corp_CreditLevel = response.get(i).Corp_CreditLevel;
					driveSchoolList.add(driveSchoolModel);
				}
				
				// The adapter is replaced on the main thread, because view updates must run there
				// whichever thread delivered the reply.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						corpSelectAdapter = new CorpSelectAdapter(lv_drive_school, CorpSelectActivity.this, 0);
						corpSelectAdapter.addDataList(driveSchoolList);
						corpSelectAdapter.refash();
					}
				});
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Only 401 offers the jump to LoginActivity; other codes show errmessage with no
				// action attached.
				if (errcode == 401) {
					// 登录信息已超时，跳转到登录页面重新登录
					GciDialogManager.getInstance().showMessageBox("提示",
							"您的登录信息已超时，请重新登录", false,
							new OnMessageBoxClickListener() {

								@Override
								public void onClickOK() {
									Intent intent = new Intent(
											CorpSelectActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
							}, CorpSelectActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示",
							errmessage, false, null, CorpSelectActivity.this,
							null);
				}
			}
		}, listype, "");
	}
	
	/**
	 * @Title: getCorpCantons 
	 * @Description: 获取地级城市域名
	 */
	private void getCorpCantons() {
		Type listype = new TypeToken<ArrayList<AreaInfo>>(){}.getType();
		// The city list request has no parameters, so a bare Object is sent as its data.
		CorpController.getInstance().doHttpTask("GetCorpCantons", new Object(), this, new OnHttpResponse<List<AreaInfo>>() {
			@Override
			public void res(final List<AreaInfo> response, Object send) {
				// The picker opens only for a non-empty reply; a null or empty reply shows a toast
				// instead.
				if (response != null && !response.isEmpty()) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							DialogUnit.getInstance(CorpSelectActivity.this).showAreaInfo(response,"区域信息", new OnAreaListener() {

										@Override
										public void OnAreaSelect(AreaInfo areaInfo) {
											// Label and code are set together before reloading, so
											// getBookCorps sees a real city name rather than the
											// placeholder and keeps this code.
											tv_area.setText(areaInfo.Canton_Name);
											Canton_Code = areaInfo.Canton_Code;
											getBookCorps();
										}
									});
						}
					});
				}else{
					GciDialogManager.getInstance().showTextToast("暂无可选区域", CorpSelectActivity.this);
				}
			}

			@Override
			public void onBillError(int errcode, String errmessage, Object send) {
				// Same handling as the booking list: a 401 prompts a new login, and any other code
				// just shows the server message.
				if (errcode == 401) {
					// 登录信息已超时，跳转到登录页面重新登录
					GciDialogManager.getInstance().showMessageBox("提示",
							"您的登录信息已超时，请重新登录", false,
							new OnMessageBoxClickListener() {

								@Override
								public void onClickOK() {
									Intent intent = new Intent(
											CorpSelectActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
							}, CorpSelectActivity.this, null);
				} else {
					GciDialogManager.getInstance().showMessageBox("提示",
							errmessage, false, null, CorpSelectActivity.this,
							null);
				}
			}
		}, listype, null);
	}
	
}
