/*
 * Offers three entries: booking, order query and driving-school location. Each entry asks
 * TheoryController for a page URL and opens the result in TheoryWebviewActivity. The three request
 * methods build the same SendTheoryOrderUrlModel from the login data and personal info in
 * GroupVarManager. They differ only in the action name, the "flag" extra on the web view intent,
 * and the last doHttpTask argument. A successful reply is converted to ResponseTheoryOrderUrl to
 * read its Url. A 401 business error offers the login screen, and any other error shows the
 * server's message.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.TheoryController;
import com.alnevex.rent.cartrain.http.model.theory.ResponseTheoryOrderUrl;
import com.alnevex.rent.cartrain.http.model.theory.SendTheoryOrderUrlModel;

/**
 *	科目一预约界面
 *
 */
public class TheoryBespeakActivity extends BaseActivity{

	private RelativeLayout btn_back;
	private RelativeLayout btn_home;
	private TextView txt_title;
	private LinearLayout layout_theory_bespeak;/**科目一预约*/
	private LinearLayout layout_theory_search;/**订单查询*/
	private LinearLayout layout_theory_position;/**驾校位置*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it;
		// otherwise the custom title bar cannot be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_theory_bespeak);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		initControler();
		// The click handlers use the views found in initControler, so that lookup has to run
		// first.
		initListener();
	}
	
	private void initControler(){
		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		layout_theory_bespeak = (LinearLayout)GetControl(R.id.layout_theory_bespeak);
		layout_theory_search = (LinearLayout)GetControl(R.id.layout_theory_search);
		layout_theory_position = (LinearLayout)GetControl(R.id.layout_theory_position);
		
		txt_title.setText("科目一预约");
	}
	
	private void initListener(){
		btn_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        btn_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TheoryBespeakActivity.this,MainActivity.class);
				// Starts MainActivity with a plain intent and leaves this screen on the stack.
				startActivity(intent);
			}
		});
        layout_theory_bespeak.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Each tap sends a new request, and the page opens only when the reply arrives.
				getTheoryOrderUrl();
			}
		});
        layout_theory_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getTheoryQueryUrl();
			}
		});
        layout_theory_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getTheoryTheoryBriefUrl();
			}
		});
	}
	
	////////////////////////////////////////////////////
	/////////////////////////Http请求部分////////////////
	////////////////////////////////////////////////////
	
	/**
	 * 获取科目一预约URL
	 */
	private void getTheoryOrderUrl() {
		// All fields are read from shared state at click time. Both loginuser and personInfo in
		// GroupVarManager must be loaded before any entry is tapped, because Name comes from
		// personInfo and the rest from loginuser.
		SendTheoryOrderUrlModel model = new SendTheoryOrderUrlModel();
		model.Source = 0;
		model.UserId = GroupVarManager.getIntance().loginuser.UserId;
		model.CardId = GroupVarManager.getIntance().loginuser.CardId;
		model.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		model.Name = GroupVarManager.getIntance().personInfo.Name;
		
		TheoryController.getInstance().doHttpTask("TheoryOrderUrl", model, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object connector_Index, Object send) {
						// The callback delivers the result as a plain Object. Gson turns it back
						// into JSON and parses that into ResponseTheoryOrderUrl, so the Url field
						// can be read by name.
						ResponseTheoryOrderUrl response = CommonTool.gson.fromJson(CommonTool.gson.toJson(connector_Index), ResponseTheoryOrderUrl.class);
						Intent intent = new Intent(TheoryBespeakActivity.this,TheoryWebviewActivity.class);
						intent.putExtra("Url", response.Url);
						// Flag 1 goes with TheoryOrderUrl, while the query and location requests
						// send 2 and 3. All three use the same "Url" key, so this number is the
						// only extra that differs between them.
						intent.putExtra("flag", 1);
						startActivity(intent);
					}
					
					@Override
					public void onBillError(int bilCode,String msg, Object send) {
						// On 401 the OK button opens LoginActivity. This screen is not finished,
						// so going back returns here.
						if (bilCode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, 
									new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(TheoryBespeakActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							}, TheoryBespeakActivity.this, null);
						}
						else {
							// Any other business error shows msg as received, with no click
							// listener.
							GciDialogManager.getInstance().showMessageBox("提示", msg, false, null,  TheoryBespeakActivity.this, null);
						}
					}
				}, null, null);
	}

	/**
	 * 获取科目一查询URL
	 */
	private void getTheoryQueryUrl() {
		SendTheoryOrderUrlModel model = new SendTheoryOrderUrlModel();
		model.Source = 0;
		model.UserId = GroupVarManager.getIntance().loginuser.UserId;
		model.CardId = GroupVarManager.getIntance().loginuser.CardId;
		model.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		model.Name = GroupVarManager.getIntance().personInfo.Name;
		
		// Same model and callbacks as getTheoryOrderUrl, but the action is "TheoryQueryUrl".
		TheoryController.getInstance().doHttpTask("TheoryQueryUrl", model, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object connector_Index, Object send) {
						ResponseTheoryOrderUrl response = CommonTool.gson.fromJson(CommonTool.gson.toJson(connector_Index), ResponseTheoryOrderUrl.class);
						Intent intent = new Intent(TheoryBespeakActivity.this,TheoryWebviewActivity.class);
						intent.putExtra("Url", response.Url);
						// Flag 2 marks the order-query page.
						intent.putExtra("flag", 2);
						startActivity(intent);
					}
					
					@Override
					public void onBillError(int bilCode,String msg, Object send) {
						if (bilCode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, 
									new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(TheoryBespeakActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							}, TheoryBespeakActivity.this, null);
						}
						else {
							GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, TheoryBespeakActivity.this, null);
						}
					}
				}, null, "");
	}

	/**
	 * 获取科目一驾校位置URL
	 */
	private void getTheoryTheoryBriefUrl() {
		SendTheoryOrderUrlModel model = new SendTheoryOrderUrlModel();
		model.Source = 0;
		model.UserId = GroupVarManager.getIntance().loginuser.UserId;
		model.CardId = GroupVarManager.getIntance().loginuser.CardId;
		model.SessionKey = GroupVarManager.getIntance().loginuser.SessionKey;
		model.Name = GroupVarManager.getIntance().personInfo.Name;
		
		// Same model and callbacks again, this time under the "TheoryBriefUrl" action.
		TheoryController.getInstance().doHttpTask("TheoryBriefUrl", model, this, new OnHttpResponse<Object>() {
					@Override
					public void res(Object connector_Index, Object send) {
						ResponseTheoryOrderUrl response = CommonTool.gson.fromJson(CommonTool.gson.toJson(connector_Index), ResponseTheoryOrderUrl.class);
						Intent intent = new Intent(TheoryBespeakActivity.this,TheoryWebviewActivity.class);
						intent.putExtra("Url", response.Url);
						// Flag 3 marks the driving-school location page.
						intent.putExtra("flag", 3);
						startActivity(intent);
					}
					
					@Override
					public void onBillError(int bilCode,String msg, Object send) {
						if (bilCode == 401) {
							GciDialogManager.getInstance().showMessageBox("提示", "您的登录信息已超时，请重新登录", false, 
									new OnMessageBoxClickListener() {
								@Override
								public void onClickOK() {
									Intent intent = new Intent(TheoryBespeakActivity.this,LoginActivity.class);
									startActivity(intent);
								}
							}, TheoryBespeakActivity.this, null);
						}
						else {
							GciDialogManager.getInstance().showMessageBox("提示", msg, false, null, TheoryBespeakActivity.this, null);
						}
					}
				}, null, "");
	}
}
