/*
 * Shows the about screen: it puts the custom title bar over the about layout, sets the title text
 * and a version line, and wires the left title-bar button to close the screen and the right one to
 * open MainActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.rent.cartrain.R;

public class AbortSoftwareAcitivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt is
		// called after it, so these three steps must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		// Must run before initListener, because the listeners are attached to the button fields
		// assigned here.
		initCotroler();// 获取控件句柄

		initListener(); // 声明一个控件监听、响应、触发对象，用于监控控件触发的事件
	}

	private RelativeLayout btn_back;// 左侧按钮
	private TextView txt_title;// 标题
	private RelativeLayout btn_home;// 右侧按钮
	private TextView txt_abort_version;

	private void initCotroler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		txt_abort_version = (TextView) GetControl(R.id.txt_abort_version);
		txt_title.setText("关于软件");
		// The label reads "V " followed by whatever CommonTool.getCurrVer returns for this
		// context.
		txt_abort_version.setText("V " + CommonTool.getCurrVer(this));
	}

	private void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AbortSoftwareAcitivity.this,
						MainActivity.class);
				AbortSoftwareAcitivity.this.startActivity(intent);

			}
		});

	}
}
