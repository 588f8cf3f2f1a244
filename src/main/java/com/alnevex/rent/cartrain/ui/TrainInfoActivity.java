/*
 * Shows the training-situation screen with a custom title bar and a row of tab radio buttons.
 * onCreate takes the support FragmentManager before initController runs. initController checks the
 * first tab and passes its id to addFragment. initListener then sends each later tab change to
 * addFragment with the checked button's id. The back button finishes the activity, and the home
 * button starts MainActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

public class TrainInfoActivity extends BaseActivity {
	
	private RadioGroup rg_train_info;
	private RadioButton rb_subject_one;
	/**
	 * Taken in onCreate before initController, because the first tab is handled inside
	 * initController.
	 */
	private FragmentManager manager;
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_train_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);	
		manager=getSupportFragmentManager();
		initController();
		initListener();
	}
	
	private void initController() {
		btn_back=(RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title=(TextView) GetControl(R.id.custom_txt_title);
		btn_home=(RelativeLayout) GetControl(R.id.custom_btn_right);
		rg_train_info = (RadioGroup) GetControl(R.id.rg_train_info_tab);
		
		rb_subject_one = (RadioButton) GetControl(R.id.rb_train_info_one);
		//默认选中第一个选项
		rb_subject_one.setChecked(true);
		// The first tab is checked before initListener attaches the change listener, so this
		// selection reaches addFragment only through this direct call, not a second time through
		// the listener.
		addFragment(rb_subject_one.getId());
		
		txt_title.setText("培训情况");
		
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
				
				// No intent flags are set and this activity is not finished, so it stays on the
				// back stack beneath MainActivity.
				Intent intent=new Intent(TrainInfoActivity.this, MainActivity.class);
				startActivity(intent);
				
			}
		});
		
		rg_train_info.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// checkedId is the id of the newly checked radio button, the same kind of id the
				// first call passes from rb_subject_one.
				addFragment(checkedId);
				
			}
		});
		
	}
	
	private void addFragment(int id){
	}


}
