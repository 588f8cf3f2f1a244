/*
 * Hosts four tabs of order records (all, unfinished, finished, refund) and shows one list fragment
 * per tab in a shared container. The subject type and training stage from the launching intent are
 * passed to each fragment as arguments, together with the tab index and an order command.
 * Fragments are created lazily on first selection and added with their index as tag. Later tab
 * switches only show the chosen fragment and hide the rest. After a recreation, the fragments are
 * recovered from the fragment manager by those tags.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

public class BespeakRecordListActivity extends BaseActivity {

	private RelativeLayout btn_back;//返回
	private TextView txt_title;//标题
	private RelativeLayout btn_home;//到首页
	
	private RadioGroup rg_bespeak_record;
	private RadioButton rb_all,rb_not_finish,rb_finished,rb_refund;
	private View line_all,line_not_finish,line_finished,line_refund;
	
	/**
	 * Indexed by flag; a slot stays null until that tab is first selected, and each fragment's
	 * manager tag is its index as a string.
	 */
	Fragment[] fragments = new BespeakRecordListFragment[4];
	private int flag = 0;//0:代表全部、1：未完成 、2：已完成、3：退款
	/**
	 * Both default to -1 when the intent lacks the extra.
	 */
	private int SubjectType,TrainingStage;
	/**
	 * Command for the tab in flag; initFragment reads it, so it must be updated together with flag
	 * before a fragment is built.
	 */
	private String order_cmd = "AllOrderList";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bespeak_record_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

		initCotroler();
		initListener();
		// On a fresh start only the all-orders tab (flag 0) is created and added. After recreation
		// the fragment manager has already restored the added fragments, so they are looked up by
		// tag instead of being built again, and tabs never opened come back null.
		if (savedInstanceState == null) {
			initFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_bespeak_record, 
					fragments[flag],flag + "").commit();
		} else {
			for (int i = 0; i < fragments.length; i++) {
				fragments[i] = getSupportFragmentManager().findFragmentByTag(i + "");
			}
		}
	}
	/**
	* @Title: initCotroler
	* @Description: 初始化控件
	*/
	private void initCotroler() {
		SubjectType = getIntent().getIntExtra("SubjectType", -1);
		TrainingStage = getIntent().getIntExtra("TrainingStage", -1);
		
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		
		rg_bespeak_record = (RadioGroup) GetControl(R.id.rg_bespeak_record_list);
		rb_all = (RadioButton) GetControl(R.id.rb_bespeak_record_list_all_order);
		rb_not_finish = (RadioButton) GetControl(R.id.rb_bespeak_record_list_not_finish);
		rb_finished = (RadioButton) GetControl(R.id.rb_bespeak_record_list_finished);
		rb_refund = (RadioButton) GetControl(R.id.rb_bespeak_record_list_refund);
		
		line_all = (View) GetControl(R.id.line_bespeak_record_list_all_order);
		line_not_finish = (View) GetControl(R.id.line_bespeak_record_list_not_finish);
		line_finished = (View) GetControl(R.id.line_bespeak_record_list_finished);
		line_refund = (View) GetControl(R.id.line_bespeak_record_list_refund);
		
		txt_title.setText("我的预约记录");
	}
	
	/**
	 * Builds the fragment for the current flag only, using the current order_cmd, so callers must
	 * set both first; choosing refund sets flag 3 and ApealOrderList, giving arguments flag=3 and
	 * order_cmd ApealOrderList.
	 */
	private void initFragment() {
		fragments[flag] = new BespeakRecordListFragment();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putInt("SubjectType", SubjectType);
		args.putInt("TrainingStage", TrainingStage);
		args.putString("order_cmd", order_cmd);
		fragments[flag].setArguments(args);
	}
	
  /**
   * Shows the fragment at index and hides every other slot that exists; the chosen slot must
   * already be filled, which the tab listener makes sure of.
   */
  private void showFragment(FragmentTransaction fTransaction, int index) {
    for (int i = 0; i < fragments.length; i++) {
          if(i == index){
        	  fTransaction.show(fragments[i]);
          }else{
        	  if(fragments[i] != null){
        		  fTransaction.hide(fragments[i]);
        	  }

          }
    }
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
				Intent intent = new Intent(BespeakRecordListActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
		
		rg_bespeak_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch sets the tab index, moves the underline to the chosen tab and picks
				// its order command.
				if(checkedId == rb_all.getId()){
					flag = 0;
					line_all.setVisibility(View.VISIBLE);
					line_finished.setVisibility(View.INVISIBLE);
					line_not_finish.setVisibility(View.INVISIBLE);
					line_refund.setVisibility(View.INVISIBLE);
					order_cmd = "AllOrderList";
				}else if(checkedId == rb_not_finish.getId()){
					flag = 1;
					line_all.setVisibility(View.INVISIBLE);
					line_finished.setVisibility(View.INVISIBLE);
					line_not_finish.setVisibility(View.VISIBLE);
					line_refund.setVisibility(View.INVISIBLE);
					order_cmd = "UnCompleteOrderList";
				}else if(checkedId == rb_finished.getId()){
					flag = 2;
					line_all.setVisibility(View.INVISIBLE);
					line_finished.setVisibility(View.VISIBLE);
					line_not_finish.setVisibility(View.INVISIBLE);
					line_refund.setVisibility(View.INVISIBLE);
					order_cmd = "CompletedOrderList";
				}else if(checkedId == rb_refund.getId()){
					flag = 3;
					line_all.setVisibility(View.INVISIBLE);
					line_finished.setVisibility(View.INVISIBLE);
					line_not_finish.setVisibility(View.INVISIBLE);
					line_refund.setVisibility(View.VISIBLE);
					order_cmd = "ApealOrderList";
				}
				// One transaction both adds a newly built fragment under its index tag and
				// switches visibility, so a new tab appears with the others hidden in a single
				// commit.
				FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
				if (fragments[flag] == null){
					 initFragment();
					 fTransaction.add(R.id.layout_fragment_bespeak_record, 
							 fragments[flag], flag + "");
				}
				showFragment(fTransaction, flag);
				fTransaction.commit();
			}
		});
	}
}
