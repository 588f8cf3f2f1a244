/*
 * Lists a learner's booking summary per subject and routes a tap to the record list for that
 * subject. getListView fills a recycled row through a cached Holder, converts minute counts to
 * hours, and picks the minimum-hours label and the icon by SubjectType. selectPostion opens
 * BespeakRecordListActivity for subjects 2 and 3 and TheoryRecordListActivity for subject 1.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.ui.BespeakRecordListActivity;
import com.alnevex.rent.cartrain.ui.TheoryRecordListActivity;
import com.alnevex.rent.cartrain.ui.model.BespeakRecordModel;

public class BespeakRecordAdapter extends BaseGciAdapter<BespeakRecordModel,Integer> {

	private Context context;
	private LayoutInflater inflater;

	public BespeakRecordAdapter(ListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Match rule for an Integer key: an item matches when its id equals p.
	 */
	@Override
	public boolean setListItemWhere(BespeakRecordModel obj, Integer p) {
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, final BespeakRecordModel bindObj) {
		Holder holder = null;
		// New rows are inflated and get a Holder stored as the tag; recycled rows reuse that
		// Holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_bespeak_record, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tv_subject_type.setText(TypeContent.subjectValueOf(bindObj.SubjectType) + "预约记录");
		// Minutes are shown as whole hours by integer division, so 150 minutes shows as 2 and 59
		// shows as 0; the same holds for TrainMins and TotalTrainMins below.
		holder.tv_rest_mins.setText("剩余学时："+bindObj.RestMins / 60 + "学时");
		// Appending "" makes a String, so setText(CharSequence) is used rather than the int
		// overload, which would treat the number as a resource id.
		holder.tv_total_order.setText(bindObj.OrderTotal + "");
		holder.tv_train_mins.setText(bindObj.TrainMins / 60 +"");
		holder.tv_amount.setText(context.getResources().getString(R.string.rmb)+"100");
		// Subject 1 gets the face-to-face minimum label and subjects 2 and 3 the
		// practical-collection label, and each subject has its own icon.
		if (bindObj.SubjectType==1) {
			holder.tv_total_mins.setText("面授学时不得少于：" + bindObj.TotalTrainMins / 60 + " 学时");
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_one));
		}else if(bindObj.SubjectType==2){
			holder.tv_total_mins.setText("实操采集不得少于：" + bindObj.TotalTrainMins / 60 + " 学时");
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_second));
		}else if(bindObj.SubjectType==3){
			holder.tv_total_mins.setText("实操采集不得少于：" + bindObj.TotalTrainMins / 60 + " 学时");
			holder.iv_subject.setImageDrawable(context.getResources().getDrawable(R.drawable.record_third));
		}
		return convertView;
	}

	@Override
	protected void selectPostion(final BespeakRecordModel bindObj, int postion, View view) {
		// Practical subjects 2 and 3 open the shared record list, told which subject and training
		// stage to show; subject 1 opens the theory list with no extras, and any other type
		// ignores the tap.
		if (bindObj.SubjectType==2||bindObj.SubjectType==3) {
			Intent intent=new Intent(context,BespeakRecordListActivity.class);
			intent.putExtra("SubjectType", bindObj.SubjectType);
			intent.putExtra("TrainingStage", bindObj.TrainingStage);
			context.startActivity(intent);
		}else if (bindObj.SubjectType==1) {
			Intent intent=new Intent(context,TheoryRecordListActivity.class);
			context.startActivity(intent);
		}
		
	}

	private class Holder {

		private TextView tv_subject_type;// 科目类型
		private TextView tv_total_mins;// 最低采集
		private TextView tv_rest_mins;// 剩余学时
		private TextView tv_total_order;//预约总数
		private TextView tv_train_mins;//已用学时
		private TextView tv_amount;//缴费总额
		private ImageView iv_subject;//科目图标 

		public Holder(View convertView) {
			tv_subject_type = (TextView) convertView.findViewById(R.id.tv_bespeak_record_subject_type);
			tv_total_mins = (TextView) convertView.findViewById(R.id.tv_bespeak_record_total_train_mins);
			tv_rest_mins = (TextView) convertView.findViewById(R.id.tv_bespeak_record_rest_mins);
			tv_total_order = (TextView) convertView.findViewById(R.id.tv_bespeak_record_order_total);
			tv_train_mins = (TextView) convertView.findViewById(R.id.tv_bespeak_record_train_mins);
			tv_amount = (TextView) convertView.findViewById(R.id.tv_bespeak_record_train_amount);
			iv_subject = (ImageView) convertView.findViewById(R.id.iv_bespeak_record_subject);
		}
	}
}
