/*
 * Shows a help list of questions and answers loaded from the server when the screen opens.
 * getAppQAs requests the AppQAs list, copies each entry into a HelpModel in helpList, then builds
 * a HelpAdapter over the ListView on the UI thread. The title-bar buttons either close the screen
 * or open MainActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.HelpAdapter;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseAppQAs;
import com.alnevex.rent.cartrain.ui.model.HelpModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

	private RelativeLayout btn_back;
	private RelativeLayout btn_home;
	private TextView txt_title;
	private ListView lv_help;
	/**
	 * Filled by getAppQAs and then handed to the adapter; entries are appended, never cleared.
	 */
	private List<HelpModel> helpList = new ArrayList<HelpModel>();
	private HelpAdapter helpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_help);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		initControler();
		initListener();
		getAppQAs();
	}

	/**
	 * 初始化界面控件
	 */
	private void initControler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);

		lv_help = (ListView) GetControl(R.id.lv_help);

		txt_title.setText("使用指南");
	}

	/**
	 * 初始化界面监听器
	 */
	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HelpActivity.this.finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HelpActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取问题 帮助列表
	 */
	private void getAppQAs() {
		// A TypeToken keeps the generic list type at runtime; it is passed to doHttpTask along
		// with a listener typed for List<ResponseAppQAs>.
		Type listype = new TypeToken<ArrayList<ResponseAppQAs>>() {}.getType();
		UserController.getInstance().doHttpTask(
				"AppQAs", new Object(), HelpActivity.this,
				new OnHttpResponse<List<ResponseAppQAs>>() {
					@Override
					public void res(List<ResponseAppQAs> sender,
							Object tag) {
						// id is the entry's position in the reply, so the first question gets 0,
						// the second 1, and so on.
						for (int i = 0; i < sender.size(); i++) {
							HelpModel helpModel=new HelpModel();
							helpModel.id=i;
							helpModel.QAId=sender.get(i).QAId;
							helpModel.Question=sender.get(i).Question;
							helpModel.Answer=sender.get(i).Answer;
							helpModel.QAOrder=sender.get(i).QAOrder;
							helpModel.QAType=sender.get(i).QAType;
							helpModel.CreateTime=sender.get(i).CreateTime;
							helpList.add(helpModel);
						}

						// 初始化列表信息
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// An empty reply builds no adapter, and the list stays blank.
								if (helpList != null && !helpList.isEmpty()) {
									// The adapter is given the ListView itself instead of being
									// attached through setAdapter here; refash is then called to
									// show the added data.
									helpAdapter = new HelpAdapter(lv_help,
											HelpActivity.this);
									helpAdapter.addDataList(helpList);
									helpAdapter.refash();
								}
							}
						});
					}

					@Override
					public void onBillError(int reason, String errorMsg,
							Object tag) {
						GciDialogManager.getInstance().showMessageBox("提示",
								errorMsg, false, null,
								HelpActivity.this, null);
					}
				}, listype, "");
	}

}
