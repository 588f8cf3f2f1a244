/*
 * Presents the booking-training menu under a custom title bar, with a back button that finishes
 * and a home button that opens MainActivity. Each of the three entries first checks that the user
 * has an intended driving school, read as Corp_Name from GroupVarManager's personInfo. Without
 * one, a confirm dialog offers CorpListActivity in selection mode (isSelectCorp 1). With a school,
 * the theory entry opens TheoryBespeakActivity, while the second and third entries open
 * CorpListActivity with isSelectCorp 0 and SubjectType 2 or 3.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.GroupVarManager;

public class BespeakTrainActivity extends BaseActivity
{

	private RelativeLayout btn_back;
	private TextView txt_title;
	private RelativeLayout btn_home ;
	private LinearLayout layout_theory,layout_second,layout_third;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView and its layout set with
		// setFeatureInt after it; Android refuses a feature request once content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.activity_bespeak_train);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		
		// Views are looked up before listeners are attached, since initListener uses the fields
		// set here.
		initControler();
		
		initListener();
	}
	
	private void initControler()
	{
		// The back, title and home views belong to the custom title bar installed in onCreate.
		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);

		layout_theory = (LinearLayout)GetControl(R.id.layout_bespeak_train_theory);
		layout_second = (LinearLayout)GetControl(R.id.layout_layout_bespeak_train_two);
		layout_third = (LinearLayout)GetControl(R.id.layout_bespeak_train_three);
		
		txt_title.setText("预约培训");
		
	}

	private void initListener()
	{
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		btn_home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(BespeakTrainActivity.this, MainActivity.class);
				startActivity(intent);

			}
		});

		layout_theory.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// A null Corp_Name counts as no school chosen; the same check guards all three
				// entries.
				if (GroupVarManager.getIntance().personInfo.Corp_Name == null)
				{

					GciDialogManager.getInstance().showComfire("提示", "请先选择意向驾校", null, false, new OnComfireListener()
					{
						@Override
						public void onClickOK()
						{
							Intent intent = new Intent(BespeakTrainActivity.this, CorpListActivity.class);
							// isSelectCorp 1 opens the school list for picking a school;
							// cancelling the dialog does nothing and leaves the user on this
							// screen.
							intent.putExtra("isSelectCorp", 1);
							startActivity(intent);
						}

						@Override
						public void onClickCanl()
						{
						}
					} ,  BespeakTrainActivity.this);
				}
				else
				{
					Intent intent = new Intent(BespeakTrainActivity.this, TheoryBespeakActivity.class);
					startActivity(intent);

				}

			}
		});

		layout_second.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (GroupVarManager.getIntance().personInfo.Corp_Name == null)
				{

					GciDialogManager.getInstance().showComfire("提示", "请先选择意向驾校", null, false, new OnComfireListener()
					{
						@Override
						public void onClickOK()
						{
							Intent intent = new Intent(BespeakTrainActivity.this, CorpListActivity.class);
							intent.putExtra("isSelectCorp", 1);
							startActivity(intent);
						}

						@Override
						public void onClickCanl()
						{
						}
					} ,  BespeakTrainActivity.this);
				}
				else
				{
					Intent intent = new Intent(BespeakTrainActivity.this, CorpListActivity.class);
					// SubjectType picks the subject, 2 here and 3 for the third entry, and
					// isSelectCorp 0 marks this as browsing rather than choosing a school.
					intent.putExtra("SubjectType", 2);
					intent.putExtra("isSelectCorp", 0);
					startActivity(intent);

				}

			}
		});

		layout_third.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (GroupVarManager.getIntance().personInfo.Corp_Name == null)
				{

					GciDialogManager.getInstance().showComfire("提示", "请先选择意向驾校", null, false, new OnComfireListener()
					{
						@Override
						public void onClickOK()
						{
							Intent intent = new Intent(BespeakTrainActivity.this, CorpListActivity.class);
							intent.putExtra("isSelectCorp", 1);
							startActivity(intent);
						}

						@Override
						public void onClickCanl()
						{
						}
					} ,  BespeakTrainActivity.this);
				}
				else
				{
					Intent intent = new Intent(BespeakTrainActivity.this, CorpListActivity.class);
					intent.putExtra("SubjectType", 3);
					intent.putExtra("isSelectCorp", 0);
					startActivity(intent);

				}

			}
		});
	}
}
