/*
 * Shows school pictures full screen in a swipeable pager, with a "current / total" page counter
 * and a custom title bar. onCreate must request the custom title feature before setContentView,
 * then fill the bar. The picture list comes from the starting Intent. initListener runs after
 * initCotroler, because it uses the bar buttons found there. The back button closes the screen and
 * the home button opens MainActivity.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.adapter.CorpImagePageAdapter;

import java.util.List;

public class CorpImgActivity extends BaseActivity {
	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home;
	private TextView tv_current_page, tv_total_amount;
	private ViewPager vp_corp_img;
	private List<String> corp_img_list;
	private CorpImagePageAdapter corpImagePageAdapter;
	private int current_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// cannot change.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_corp_img);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		initCotroler();
		initListener();
	}

	private void initCotroler() {
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		tv_current_page = (TextView) GetControl(R.id.tv_corp_img_current_page);
		tv_total_amount = (TextView) GetControl(R.id.tv_corp_img_total_amount);
		vp_corp_img = (ViewPager) GetControl(R.id.vp_corp_img_viewpager);
		txt_title.setText("驾校图片");
		//获取图片列表
		corp_img_list = (List<String>) getIntent().getSerializableExtra("corp_img_list");
		tv_total_amount.setText(corp_img_list.size()+"");
		// The counter is 1-based, so the start position 0 shows "1".
		tv_current_page.setText((current_position+1)+"");
		//加载适配器
		 corpImagePageAdapter = new CorpImagePageAdapter(corp_img_list, this);
		 vp_corp_img.setAdapter(corpImagePageAdapter);
		 vp_corp_img.setCurrentItem(current_position);
		 vp_corp_img.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the zero-based page index, so moving to the third picture shows "3".
				tv_current_page.setText((arg0+1)+"");
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		 
	}

	private void initListener() {
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() closes only this screen, returning to the one that opened it.
				finish();

			}
		});
		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CorpImgActivity.this,
						MainActivity.class);
				startActivity(intent);

			}
		});
	}

}
