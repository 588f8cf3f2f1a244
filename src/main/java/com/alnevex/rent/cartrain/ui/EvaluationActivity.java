/*
 * Shows the training-evaluation screen, where two radio tabs, coach and driving school, swap
 * fragments inside one container by hiding both and then showing or adding the selected one. The
 * right-hand title text acts as a comment button. Its label and visibility come from EventBus
 * events tagged "setCommentBtn", and a tap opens the new-comment screen or the follow-up screen
 * depending on the last status received. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy.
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
import com.alnevex.rent.cartrain.comm.GroupVarManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 培训评价
 * 
 */
public class EvaluationActivity extends BaseActivity{
	
	//title
	private RelativeLayout btn_back;
	private TextView txt_title;
	private TextView txt_register;
	
	private RadioGroup rg_evaluate;
	private RadioButton rb_coach;
	private RadioButton rb_driving_school;
	
	private View line_coach;
	private View line_driving_school;
	
	//title
	private RelativeLayout btn_home;
	
	private Fragment finishCourseFragment;
	private Fragment bespeakFragment;
	private FragmentManager manager;
	
	/**
	 * Last status delivered through "setCommentBtn"; it stays null until the first event arrives,
	 * and the click handler reads it.
	 */
	private String Comment_Status;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_evaluation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		EventBus.getDefault().register(this);
		manager = getSupportFragmentManager();
		// The coach fragment is taken from saved state or created up front and added in initCotroler,
		// so the tab listener later only shows it; the driving-school fragment is created lazily on first selection.
		bespeakFragment = manager.findFragmentByTag("bespeakFragment");
		// This is non-null only when restored from saved state; otherwise it stays null until the
		// driving-school tab is first selected.
		finishCourseFragment = manager.findFragmentByTag("finishCourseFragment");
		if (bespeakFragment == null){
			bespeakFragment = new EvaluateBespeakFragment();
		}
		initCotroler();
		initListener();
	}
	
	private void initCotroler(){
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		txt_register = (TextView)GetControl(R.id.custom_txt_right);
		
		rg_evaluate = (RadioGroup)GetControl(R.id.rg_evaluate);
		rb_coach = (RadioButton)GetControl(R.id.rb_evaluate_coach);
		rb_driving_school = (RadioButton)GetControl(R.id.rb_evaluate_driving_school);
		line_coach = (View)GetControl(R.id.line_evalutate_cocah);
		line_driving_school = (View)GetControl(R.id.line_evaluate_driving_school);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		btn_home.setVisibility(View.GONE);
		
		txt_title.setText("培训评价");
		// The button starts invisible, so it cannot be tapped before an event has set
		// Comment_Status and made it visible.
		txt_register.setVisibility(View.INVISIBLE);
		// The checked-change listener is attached later in initListener, so this call starts no
		// transaction; the coach fragment is added directly below instead.
		rb_coach.setChecked(true);
		// After a restore the fragment is already attached under this tag, and adding it again
		// would put a second copy in the container.
		if (manager.findFragmentByTag("bespeakFragment") == null){
			manager.beginTransaction().add(R.id.layout_evaluate_fragment, bespeakFragment,"bespeakFragment").commit();
		}
	}
	private void initListener(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EvaluationActivity.this.finish();
			}
		});
		
		rg_evaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				FragmentTransaction ft = manager.beginTransaction();
				// Hiding every existing fragment first leaves only the one shown or added below
				// visible.
				hideFragment(ft);
				if(checkId == rb_coach.getId()){
					line_coach.setVisibility(View.VISIBLE);
					line_driving_school.setVisibility(View.INVISIBLE);
					
					if (bespeakFragment != null){
						ft.show(bespeakFragment);
					}else {
						bespeakFragment = new EvaluateBespeakFragment();
						ft.add(R.id.layout_evaluate_fragment, bespeakFragment,"bespeakFragment");
					}
				}else if(checkId == rb_driving_school.getId()){
					line_coach.setVisibility(View.INVISIBLE);
					line_driving_school.setVisibility(View.VISIBLE);
										
					if (finishCourseFragment != null){
						ft.show(finishCourseFragment);
					}else {
						finishCourseFragment = new FinishCourseFragment();
						ft.add(R.id.layout_evaluate_fragment, finishCourseFragment,"finishCourseFragment");
					}
				}
				
				// Show, hide and add operations are batched, so the tab switch takes effect in one
				// commit.
				ft.commit();
			}
		});
		
		txt_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// "评价" opens a first comment with score type 1; "追评" opens the follow-up screen;
				// any other status does nothing.
				if(Comment_Status.equals("评价")){
					Intent intent = new Intent(EvaluationActivity.this,EvaluationCommentActivity.class);
					intent.putExtra("ScoreType", 1);
					intent.putExtra("CorpId", GroupVarManager.getIntance().personInfo.Corp_Id);
					startActivity(intent);
				}else if(Comment_Status.equals("追评")){
					Intent intent = new Intent(EvaluationActivity.this,EvaluationMoreActivity.class);
					intent.putExtra("Corp_Id", GroupVarManager.getIntance().personInfo.Corp_Id);
					startActivity(intent);
				}
			}
		});
	}
	
	private void hideFragment(FragmentTransaction ft){
		if(bespeakFragment != null){
			ft.hide(bespeakFragment);
		}
		if(finishCourseFragment != null){
			ft.hide(finishCourseFragment);
		}
	}
	@Subscriber(tag = "setCommentBtn")
	public void updateWishList(String status) {
		// The status is stored before branching, so an unrecognised value still replaces the
		// previous one but leaves the button unchanged.
		Comment_Status = status;
		if(status.equals("评价")){
			txt_register.setVisibility(View.VISIBLE);
			txt_register.setText("评价");
		}else if(status.equals("已评")){
			// "已评" hides the button, which also stops clicks on it.
			txt_register.setVisibility(View.INVISIBLE);
		}else if(status.equals("追评")){
			txt_register.setVisibility(View.VISIBLE);
			txt_register.setText("追评");
		}
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from delivering "setCommentBtn" events to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
