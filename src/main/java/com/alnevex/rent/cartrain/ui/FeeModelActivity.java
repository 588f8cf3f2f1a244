/*
 * Shows a static introduction page under the shared custom title bar. The back button finishes the
 * screen, and the home button opens MainActivity on top of it.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

public class FeeModelActivity extends BaseActivity {

	//顶部栏
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// As in the other screens, the custom title must be requested before setContentView and
		// its layout set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_fee_model);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_bar);
		initControler();
		initListener();
	}

	private void initControler(){
	//顶部栏
	btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
	txt_title  = (TextView) GetControl(R.id.custom_txt_title);
	btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
	
	//顶部栏
	txt_title.setText("如约学车平台介绍");
	
	}

	private void initListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//进入主页入口
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts MainActivity without finishing this screen, so back returns here.
				Intent intent = new Intent(FeeModelActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}
}
