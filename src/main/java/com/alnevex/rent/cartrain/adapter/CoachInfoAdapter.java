/*
 * Lists coaches with photo, name, gender, rating, credit level and teaching age, and links each
 * one to a detail screen and, in one mode, to a booking screen. The flag passed to the constructor
 * sets the mode: 1 shows a select button that opens the second- or third-subject booking screen
 * for the coach's SubjectType, and 0 hides the button. A tap on the row opens CoachDetailActivity
 * with the coach's profile. Rows are recycled through a cached Holder.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.CoachDetailActivity;
import com.alnevex.rent.cartrain.ui.TrainingSecBespeakActivity;
import com.alnevex.rent.cartrain.ui.TrainingThirdBespeakActivity;
import com.alnevex.rent.cartrain.ui.model.CoachListModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

public class CoachInfoAdapter extends BaseGciAdapter<CoachListModel,Integer> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Display mode fixed at construction: 1 lets the user pick a coach for booking, and 0 is
	 * browse-only.
	 */
	private int flag;

	public CoachInfoAdapter(ListView listview, Context con,int flag) {
		super(listview, con);
		this.context = con;
		this.flag=flag;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Match rule for an Integer key: an item matches when its id equals p.
	 */
	@Override
	public boolean setListItemWhere(CoachListModel obj, Integer p) {
		return obj.id == p;
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			final Context context, final CoachListModel bindObj) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_coach_info, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The photo is loaded from the CoachPic value into the round image view by the utility
		// that BitmapUtilsHelper returns for this context.
		BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_coach_icon, bindObj.CoachPic);
		holder.tv_name_gender.setText(bindObj.Name);
		// Missing text fields fall back to "未知" (unknown), so every bind writes a value and a
		// recycled row does not keep the previous coach's text.
		holder.tv_gender.setText(bindObj.Gender==null?"性别：未知":bindObj.Gender);
		// RatingBar.setRating takes a float, so AvgScore is cast to float before it is passed in.
		holder.ratingBar_agvScore.setRating((float) bindObj.AvgScore);
		holder.tv_Coach_CreditLevel.setText(bindObj.Coach_CreditLevel==null?"未知":bindObj.Coach_CreditLevel);
		holder.tv_Teach_Age.setText("教龄："+(bindObj.Teach_Age==null?"未知":bindObj.Teach_Age));
		
		// The listener is set again on each bind, so the button acts for the coach bound now and
		// not for the coach the recycled view showed before.
		if (flag==1) {
			holder.btn_select_coach.setVisibility(View.VISIBLE);
			holder.btn_select_coach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Both booking screens receive the same extras, and only the target activity
					// differs by SubjectType; a coach with any other SubjectType ignores the
					// button tap.
					if (bindObj.SubjectType==2) {
						Intent intent=new Intent(context,TrainingSecBespeakActivity.class);
						intent.putExtra("CorpId", bindObj.CorpId);
						intent.putExtra("EfenceId", bindObj.EfenceId);
						intent.putExtra("TrainDate", bindObj.TrainDate);
						intent.putExtra("CoachId", bindObj.CoachId);
						intent.putExtra("SubjectType", bindObj.SubjectType);
						intent.putExtra("EfenceAddress", bindObj.EfenceAddress);
						intent.putExtra("Name", bindObj.Name);
						intent.putExtra("Gender", bindObj.Gender);
						intent.putExtra("AvgScore", bindObj.AvgScore);
						intent.putExtra("CoachPic", bindObj.CoachPic);
						intent.putExtra("Teach_Age", bindObj.Teach_Age);
						intent.putExtra("Coach_CreditLevel", bindObj.Coach_CreditLevel);
						context.startActivity(intent);
					}else if (bindObj.SubjectType==3) {
						Intent intent=new Intent(context,TrainingThirdBespeakActivity.class);
						intent.putExtra("CorpId", bindObj.CorpId);
						intent.putExtra("EfenceId", bindObj.EfenceId);
						intent.putExtra("TrainDate", bindObj.TrainDate);
						intent.putExtra("CoachId", bindObj.CoachId);
						intent.putExtra("SubjectType", bindObj.SubjectType);
						intent.putExtra("EfenceAddress", bindObj.EfenceAddress);
						intent.putExtra("Name", bindObj.Name);
						intent.putExtra("Gender", bindObj.Gender);
						intent.putExtra("AvgScore", bindObj.AvgScore);
						intent.putExtra("CoachPic", bindObj.CoachPic);
						intent.putExtra("Teach_Age", bindObj.Teach_Age);
						intent.putExtra("Coach_CreditLevel", bindObj.Coach_CreditLevel);
						context.startActivity(intent);
					}
				}
			});
		}else if (flag==0) {
			holder.btn_select_coach.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * A row tap opens the coach detail screen; unlike the booking extras, it carries Description
	 * and leaves out CorpId, EfenceId, TrainDate, SubjectType and EfenceAddress.
	 */
	@Override
	protected void selectPostion(final CoachListModel bindObj, int postion, View view) {
		Intent intent=new Intent(context,CoachDetailActivity.class);
		intent.putExtra("CoachPic", bindObj.CoachPic);
		intent.putExtra("Name", bindObj.Name);
		intent.putExtra("Gender", bindObj.Gender);
		intent.putExtra("AvgScore", bindObj.AvgScore);
		intent.putExtra("Description", bindObj.Description);
		intent.putExtra("CoachId", bindObj.CoachId);
		intent.putExtra("Teach_Age", bindObj.Teach_Age);
		intent.putExtra("Coach_CreditLevel", bindObj.Coach_CreditLevel);
		context.startActivity(intent);
	}

	/**
	 * Caches the row's image, text, rating and button views so that rebinding skips the
	 * findViewById lookups.
	 */
	public class Holder {

		private CircleImageView iv_coach_icon;
		private TextView tv_name_gender;
		private RatingBar ratingBar_agvScore;
		private TextView tv_Coach_CreditLevel;
		private TextView tv_Teach_Age;
		private Button btn_select_coach;
		private TextView tv_gender;

		public Holder(View convertView) {
			iv_coach_icon = (CircleImageView) convertView.findViewById(R.id.iv_coach_info_icon);
			tv_name_gender = (TextView) convertView.findViewById(R.id.tv_coach_info_name_and_gender);
			ratingBar_agvScore = (RatingBar) convertView.findViewById(R.id.rating_coach_info_agvScore);
			tv_Coach_CreditLevel = (TextView) convertView.findViewById(R.id.tv_coach_info_Coach_CreditLevel);
			tv_Teach_Age = (TextView) convertView.findViewById(R.id.tv_coach_info_Teach_Age);
			btn_select_coach = (Button) convertView.findViewById(R.id.btn_driver_info_select_coach);
			tv_gender = (TextView) convertView.findViewById(R.id.tv_coach_info_gender);
		}
	}
}
