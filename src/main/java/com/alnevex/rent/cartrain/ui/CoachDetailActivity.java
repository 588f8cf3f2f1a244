/*
 * Shows one coach's profile from values passed in the launching Intent and hosts
 * CoachCommentFragment beneath it for that coach's comments. onCreate requests a custom title bar
 * and inflates the layout, then initController reads the extras, fills the views and adds the
 * fragment, and initListener wires the back and home buttons of the title bar.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

/**
 * 教练详情
 */
public class CoachDetailActivity extends BaseActivity {
	
	// 标题
	private TextView txt_title;
	
	private RelativeLayout btn_back;
	
	private RelativeLayout btn_home;
	
	private CircleImageView iv_coach_icon;
	
	private TextView tv_name_gender;
	
	private RatingBar ratingBar_score;
	
	private TextView tv_description;
	
	private Fragment coachCommentFragment;
	
	private String Name;
	private String Gender;
	private String CoachPic;
	/**
	 * Read with a default of 0, so a missing extra shows an empty rating.
	 */
	private double AvgScore;
	private String Description;
	private String CoachId;
	public String Coach_CreditLevel;
	public String Teach_Age;
	
	private TextView tv_Coach_CreditLevel;
	private TextView tv_Teach_Age;
	private TextView tv_gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		 // the custom title layout to take effect.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_coach_detail);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		// initController runs first because initListener attaches its handlers to buttons that
		// initController looks up.
		initController();
		initListener();		
	}

	private void initController() {
		// Every value comes from the launching Intent; a missing string extra is read as null.
		CoachPic = getIntent().getStringExtra("CoachPic");
		Name = getIntent().getStringExtra("Name");
		Gender = getIntent().getStringExtra("Gender");
		AvgScore = getIntent().getDoubleExtra("AvgScore", 0);
		Description = getIntent().getStringExtra("Description");
		CoachId = getIntent().getStringExtra("CoachId");
		Coach_CreditLevel = getIntent().getStringExtra("Coach_CreditLevel");
		Teach_Age = getIntent().getStringExtra("Teach_Age");
		btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
		txt_title = (TextView) GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
		iv_coach_icon = (CircleImageView) GetControl(R.id.iv_coach_detail_coach_icon);
		tv_name_gender = (TextView) GetControl(R.id.tv_coach_detail_name_and_gender);
		ratingBar_score = (RatingBar) GetControl(R.id.rating_coach_detail_agvScore);
		tv_description = (TextView) GetControl(R.id.tv_coach_detail_description);
		tv_Coach_CreditLevel = (TextView) GetControl(R.id.tv_coach_detail_Coach_CreditLevel);
		tv_Teach_Age = (TextView) GetControl(R.id.tv_coach_detail_Teach_Age);
		tv_gender = (TextView) GetControl(R.id.tv_coach_detail_gender);
		
		txt_title.setText("教练详情");
		tv_name_gender.setText(Name);
		// Null gender, credit level and teaching age fall back to 未知, while name and description
		// are set as they are.
		tv_gender.setText(Gender==null?"未知":Gender);
		tv_Coach_CreditLevel.setText(Coach_CreditLevel==null?"未知":Coach_CreditLevel);
		tv_Teach_Age.setText("教龄  " + (Teach_Age==null?"未知":Teach_Age));
		// The average score is narrowed from double to float for the RatingBar.
		ratingBar_score.setRating((float)AvgScore);		
		// The picture value is handed to the bitmap helper, which displays it in the circular
		// view.
		BitmapUtilsHelper.getBitmapUtils(this).display(iv_coach_icon, CoachPic);
		tv_description.setText(Description);
		
		//教练评论
		coachCommentFragment = new CoachCommentFragment();
		// The fragment reads CoachId from these arguments in onActivityCreated to request that
		// coach's comments; CoachPic is passed along too.
		Bundle bundle = new Bundle();
		bundle.putString("CoachId", CoachId);
		bundle.putString("CoachPic", CoachPic);
		coachCommentFragment.setArguments(bundle);
		
		// Added only when no restored fragment holds the tag, so a recreated activity keeps one.
		if (getSupportFragmentManager().findFragmentByTag("coachCommentFragment") == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_coach_comment, coachCommentFragment, "coachCommentFragment").commit();	
		}
	}

	private void initListener() {
		//返回
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Back simply closes this screen.
				CoachDetailActivity.this.finish();
			}
		});
		//主页
		btn_home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Home starts MainActivity without finishing this activity.
				Intent intent = new Intent(CoachDetailActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}

}
