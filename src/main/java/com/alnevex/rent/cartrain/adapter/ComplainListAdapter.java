/*
 * Lists orders open to complaint (ComplainListModel) and starts ComplainSuggestActivity from
 * buttons in each row. getListView reuses rows through a Holder in the view tag and picks a
 * subject icon from SubjectType. It fills in the order number, subject with train date, price,
 * begin time, period, status and address, then attaches two click listeners. The first button
 * sends FeedbackType 0 together with the row's OrderNO, while the second sends FeedbackType 1
 * alone. The selection hook is empty, and setListItemWhere matches models by id.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.ui.ComplainSuggestActivity;
import com.alnevex.rent.cartrain.ui.model.ComplainListModel;

public class ComplainListAdapter extends BaseGciAdapter<ComplainListModel, Integer> {

	private String[] btnText = {"确定","取消"};
	
	private LayoutInflater inflater;
	private Context context;
	
	@Override
	public boolean setListItemWhere(ComplainListModel obj, Integer p) {
		// p must be non-null, since intValue() is called on it.
		return obj.id == p.intValue();
	}

	public ComplainListAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * context and bindObj are final so the anonymous click listeners below can capture them; the
	 * context parameter shadows the field of the same name.
	 */
	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			final Context context, final ComplainListModel bindObj) {
		Holder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_complain_list, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// SubjectType 1 and 2 each get their own icon; every other value, including 0 or a
		// negative one, falls through to the third icon.
		if(bindObj.SubjectType == 1){
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_one));
		}else if(bindObj.SubjectType == 2){
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_second));
		}else{
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_third));
		}
		
		holder.tv_orderNo.setText("预约号："+bindObj.OrderNO);
		// The date shown is the part of TrainDate before its first "T", so TrainDate must not be
		// null.
		holder.tv_order_detail.setText(""+TypeContent.subjectValueOf(Integer.valueOf(bindObj.SubjectType)) + "培训"+" " +bindObj.TrainDate.split("T")[0]);
		holder.tv_order_amount.setText(context.getResources().getString(R.string.rmb)+bindObj.Price);
		// TrainBeginTime must contain a "T", or index 1 throws; a value shaped like dateTtime
		// becomes "date time".
		holder.tv_Time.setText("培训时间："+bindObj.TrainBeginTime.split("T")[0]+" " + bindObj.TrainBeginTime.split("T")[1]);
		// TrainPeriod is divided by 60 and turned into text by appending an empty string.
		holder.tv_trainTime.setText(bindObj.TrainPeriod/60+"");
		holder.tv_order_status.setText("状态："+bindObj.StatusDescription);
		holder.tv_address.setText(bindObj.TrainAddress);
		
		// Listeners are set on every bind, replacing those from an earlier use of a recycled row,
		// so each button acts on the model now shown.
		holder.btn_complain_corp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ComplainSuggestActivity.class);
				intent.putExtra("FeedbackType", 0);
				intent.putExtra("OrderNO", bindObj.OrderNO);
				context.startActivity(intent);
			}
		});
		
		// This Intent carries only FeedbackType 1, with no OrderNO.
		holder.btn_complain_coach.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,ComplainSuggestActivity.class);
				intent.putExtra("FeedbackType", 1);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Empty, so only the two buttons in a row react to taps here.
	 */
	@Override
	protected void selectPostion(ComplainListModel bindObj, int postion, View view) {
		
	}
	
	private class Holder {
		
		private ImageView iv_subject;
		private TextView tv_orderNo;
		
		private TextView tv_order_detail;
		private TextView tv_order_amount;
		private TextView tv_Time;
		private Button btn_complain_corp;
		private Button btn_complain_coach;
		private TextView tv_order_status;
		private TextView tv_trainTime;
		private TextView tv_address;
		
		public Holder(View convertView) {
			iv_subject = (ImageView)convertView.findViewById(R.id.iv_item_complain_list_subject);
			tv_orderNo = (TextView)convertView.findViewById(R.id.tv_item_complain_list_orderNo);
			tv_order_detail = (TextView) convertView.findViewById(R.id.tv_item_complain_list_detail);
			tv_order_amount = (TextView) convertView.findViewById(R.id.tv_item_complain_list_amount);
			tv_Time = (TextView) convertView.findViewById(R.id.tv_item_complain_list_beginTime);
			btn_complain_corp = (Button) convertView.findViewById(R.id.btn_item_complain_list_confirm_pay);
			btn_complain_coach = (Button) convertView.findViewById(R.id.btn_item_complain_list_complain);
			tv_order_status = (TextView)convertView.findViewById(R.id.tv_item_complain_list_order_status);
			tv_trainTime = (TextView)convertView.findViewById(R.id.tv_item_complain_list_trainTime);
			tv_address = (TextView)convertView.findViewById(R.id.tv_item_complain_list_address);
		}
		
	}
	
}
