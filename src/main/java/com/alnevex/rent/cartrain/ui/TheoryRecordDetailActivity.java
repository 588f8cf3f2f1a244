/*
 * Shows one theory booking record whose values all arrive as intent extras; no request is made
 * here. initCotroler first copies the extras into the public fields, then finds the views and
 * fills them. initListener then wires the back and home buttons. Booking and class times are split
 * at "T", so only the date, or the date and time, is shown.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

/**
 *	科目一预约记录详情界面
 *
 */
public class TheoryRecordDetailActivity extends BaseActivity {
	/**
	 * These fields hold the launching intent's values for the life of the screen. The int extras
	 * fall back to -1 when the caller leaves them out.
	 */
	public int IsValid ;														/**是否有效*/
	public String BookNO;														/**预约单号*/		
	public String BookTime ;												/**预约时间*/
	public String TheDate ;													/**上课时间*/		
	public String Place ;													/**训练场地*/		
	public String Address ;													/**训练场地地址*/	
	public String BookState ;												/**预约状态*/		
	public int SeatNum ;														/**座位号*/		

	private RelativeLayout btn_back;
	private RelativeLayout btn_home;
	private TextView txt_title;
	private TextView tv_subject_train;/**科目一培训*/
	private TextView tv_order_time;/**预约时间*/
	private TextView tv_address;/**地址*/
	private TextView tv_place_num;/**场地及座位号*/
	private TextView tv_orderNo;/**订单号*/
	
	private TextView tv_subject;/**培训科目*/
	private TextView tv_training_address;/**培训地址*/
	private TextView tv_place;/**培训场地*/
	private TextView tv_class_time;/**开课时间*/
	private TextView tv_order_status;/**订单状态*/
	private RelativeLayout layout_refund_amount;/**退款金额所在布局*/
	private RelativeLayout layout_infactTrainPeriod;/**实际上课时间所在布局*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_theory_record_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
		initCotroler();
		initListener();
	}
	
	private void initCotroler(){
		// A string extra is null when absent. BookTime and TheDate are split below, so the caller
		// must supply both, and TheDate must contain a "T" for the class time line to be built.
		BookNO = getIntent().getStringExtra("BookNO");
		BookTime = getIntent().getStringExtra("BookTime");
		TheDate = getIntent().getStringExtra("TheDate");
		Place = getIntent().getStringExtra("Place");
		Address = getIntent().getStringExtra("Address");		
		BookState = getIntent().getStringExtra("BookState");
		IsValid = getIntent().getIntExtra("IsValid", -1);		
		SeatNum = getIntent().getIntExtra("SeatNum", -1);			

		btn_back = (RelativeLayout)GetControl(R.id.custom_btn_left);
		txt_title = (TextView)GetControl(R.id.custom_txt_title);
		btn_home = (RelativeLayout)GetControl(R.id.custom_btn_right);
		tv_subject_train = (TextView)GetControl(R.id.tv_theory_record_subject_train);
		tv_order_time = (TextView)GetControl(R.id.tv_theory_record_order_time);
		tv_address = (TextView)GetControl(R.id.tv_theory_record_address);
		tv_place_num = (TextView)GetControl(R.id.tv_theory_record_place_num);
		tv_orderNo = (TextView)GetControl(R.id.tv_theory_record_orderNo);
		
		tv_subject = (TextView)GetControl(R.id.tv_theory_record_subject);
		tv_training_address = (TextView)GetControl(R.id.tv_theory_record_training_address);
		tv_place = (TextView)GetControl(R.id.tv_theory_record_place);
		tv_class_time = (TextView)GetControl(R.id.tv_theory_record_class_time);
		tv_order_status = (TextView)GetControl(R.id.tv_theory_record_order_status);
		layout_refund_amount = (RelativeLayout)GetControl(R.id.layout_theory_record_refund_amount);
		layout_infactTrainPeriod = (RelativeLayout)GetControl(R.id.layout_theory_record_infactTrainPeriod);
		
		txt_title.setText("预约详情");
		tv_subject_train.setText("科目一培训");
		// Keeps only the text before the first "T". A value with no "T" comes back whole from
		// split and is shown unchanged.
		tv_order_time.setText(BookTime.split("T")[0]);
		tv_address.setText(Address);
		// String concatenation joins the parts. Place "B" with SeatNum 12 gives "B 12座", a missing
		// seat extra shows "-1座", and a null Place prints as "null".
		tv_place_num.setText(Place + " " + SeatNum + "座");
		tv_orderNo.setText(BookNO);
		
		tv_subject.setText("科目一课程培训");
		tv_training_address.setText(Address);
		tv_place.setText(Place);
		// Splits TheDate twice and joins piece 0 and piece 1 with a space, so "DTH" becomes "D H".
		// Anything after a second "T" is dropped.
		tv_class_time.setText(TheDate.split("T")[0] + " " + TheDate.split("T")[1]);
		tv_order_status.setText(BookState);
	}
	
	private void initListener(){
		btn_back.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        // Home starts MainActivity without finishing this screen or setting intent flags.
        btn_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TheoryRecordDetailActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});
	}
}
