/*
 * Shows an about-us screen with a custom title bar and a four-tab radio menu, each tab backed by a
 * fragment in the layout_know_us container. onCreate binds views and checks the default tab before
 * any listener exists, then wires the back, home and tab listeners. On each tab change, every
 * fragment created so far is hidden and the chosen one is shown, or created and added under its
 * tag on first use. At the same time one underline view is made visible and the other three
 * invisible. Fragments are first looked up by tag, so ones the FragmentManager restores are reused
 * rather than added twice.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.fragment.CoachPromiseFragment;
import com.alnevex.rent.cartrain.fragment.CorpPromiseFragment;
import com.alnevex.rent.cartrain.fragment.PlatformAboutFragment;
import com.alnevex.rent.cartrain.fragment.UseGuideFragment;

public class FeeOnTimeIntroduceActivity extends BaseActivity {

	private RelativeLayout btn_back;//返回按钮
	private RelativeLayout btn_home;//主页按钮
	private RadioGroup rg_know_us;//菜单
	private RadioButton rb_introduce;
	private RadioButton rb_use_guide;
	private RadioButton rb_corp;
	private RadioButton rb_coach;
	private View line_introduce;
	private View line_use_guide;
	private View line_corp;
	private View line_coach;

	private TextView txt_title;
	private FragmentManager manager;
	private Fragment paltformAboutFragment;
	private Fragment useGuideFragment;
	private Fragment corpPromiseFragment;
	private Fragment coachPromiseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView, because Android
		// rejects window feature requests once content is added; the title layout itself is only
		// applied afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_fee_ontime_introduce);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);

		// Binding must run first because the listeners dereference the fields it fills.
		initControler();//绑定
		initListener();//监听
	}

	/**
	 * 绑定
	 */
	private void initControler() {

		btn_back = (RelativeLayout) this.GetControl(R.id.custom_btn_left);
		txt_title = (TextView) this.GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) this.GetControl(R.id.custom_btn_right);
		rg_know_us = (RadioGroup) this.GetControl(R.id.rg_know_us);
		rb_introduce = (RadioButton) this.GetControl(R.id.rb_know_us_introduce);
		rb_use_guide = (RadioButton) this.GetControl(R.id.rb_know_us_guide);
		rb_corp = (RadioButton) this.GetControl(R.id.rb_know_us_corp);
		rb_coach = (RadioButton) this.GetControl(R.id.rb_know_us_coach);
		line_introduce = (View) this.GetControl(R.id.line_know_us_introduce);
		line_use_guide = (View) this.GetControl(R.id.line_know_us_guide);
		line_corp = (View) this.GetControl(R.id.line_know_us_corp);
		line_coach = (View) this.GetControl(R.id.line_know_us_coach);

		//默认参数
		txt_title.setText("认识我们");
		// This is checked before initListener registers the group listener, so no change event
		// fires for the default tab and the platform fragment is added by hand below.
		rb_introduce.setChecked(true);//默认选平台介绍

		manager = getSupportFragmentManager();
		// After recreation these lookups return the fragments the manager restored; on a fresh
		// start they are null and each fragment is created on its first selection. The tag strings
		// must match the ones used in the add calls exactly.
		useGuideFragment = manager.findFragmentByTag("useGuideFragment");
		corpPromiseFragment = manager.findFragmentByTag("corpPromiseFragment");
		coachPromiseFragment = manager.findFragmentByTag("coachPromiseFragment");
		//平台介绍
		paltformAboutFragment = manager.findFragmentByTag("paltformAboutFragment");
		// Only the default tab's fragment is created eagerly; the null check keeps a restored
		// instance from being added a second time.
		if (paltformAboutFragment == null) {
			paltformAboutFragment =  new PlatformAboutFragment();
			manager.beginTransaction().add(R.id.layout_know_us, paltformAboutFragment,"paltformAboutFragment").commit();
		}
	}

	/**
	 * 监听
	 */
	private void initListener() {
		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// MainActivity is started without finishing this activity, so this screen stays on
				// the back stack.
				Intent intent = new Intent(FeeOnTimeIntroduceActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		
		//选中监听
		rg_know_us.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				FragmentTransaction ft = manager.beginTransaction();
				// Everything is hidden first and the selected fragment is shown in the same
				// transaction, so exactly one ends up visible; the show wins because the
				// operations run in order.
				hideFragment(ft);
				if (checkedId == rb_introduce.getId()) {//平台介绍
					// INVISIBLE rather than GONE keeps each underline's space, so the tab row does
					// not shift when the selection moves.
					line_introduce.setVisibility(View.VISIBLE);
					line_use_guide.setVisibility(View.INVISIBLE);
					line_coach.setVisibility(View.INVISIBLE);
					line_corp.setVisibility(View.INVISIBLE);
					if (paltformAboutFragment != null) {
						ft.show(paltformAboutFragment);
					}else {
						paltformAboutFragment = new PlatformAboutFragment();
						ft.add(R.id.layout_know_us, paltformAboutFragment,"paltformAboutFragment");
					}
				}else if (checkedId == rb_use_guide.getId()) {//使用指南
					line_introduce.setVisibility(View.INVISIBLE);
					line_use_guide.setVisibility(View.VISIBLE);
					line_coach.setVisibility(View.INVISIBLE);
					line_corp.setVisibility(View.INVISIBLE);
					if (useGuideFragment != null) {
						ft.show(useGuideFragment);
					} else {
						useGuideFragment = new UseGuideFragment();
						ft.add(R.id.layout_know_us, useGuideFragment,"useGuideFragment");
					}
					
				}else if (checkedId == rb_corp.getId()) {//企业承诺
					line_introduce.setVisibility(View.INVISIBLE);
					line_use_guide.setVisibility(View.INVISIBLE);
					line_coach.setVisibility(View.INVISIBLE);
					line_corp.setVisibility(View.VISIBLE);
					if (corpPromiseFragment != null) {
						ft.show(corpPromiseFragment);
					} else {
						corpPromiseFragment = new CorpPromiseFragment();
						ft.add(R.id.layout_know_us, corpPromiseFragment,"corpPromiseFragment");
					}

					
				}else if (checkedId == rb_coach.getId()) {//教练承诺
					line_introduce.setVisibility(View.INVISIBLE);
					line_use_guide.setVisibility(View.INVISIBLE);
					line_coach.setVisibility(View.VISIBLE);
					line_corp.setVisibility(View.INVISIBLE);
					if (coachPromiseFragment != null) {
						ft.show(coachPromiseFragment);
					}else {
						coachPromiseFragment = new CoachPromiseFragment();
						ft.add(R.id.layout_know_us, coachPromiseFragment,"coachPromiseFragment");
					}
				}
				// One commit applies all the steps: switching to the guide for the first time
				// hides the platform fragment and adds a new UseGuideFragment.
				ft.commit();
			}
		});
	}

	//显示其他fragment前隐藏所有fragment
	private void hideFragment(FragmentTransaction ft){
		if (useGuideFragment != null) {
			ft.hide(useGuideFragment);
		}
		
		if (paltformAboutFragment != null) {
			ft.hide(paltformAboutFragment);
		}

		if (corpPromiseFragment != null) {
			ft.hide(corpPromiseFragment);
		}

		if (coachPromiseFragment != null) {
			ft.hide(coachPromiseFragment);
		}
	}
}
