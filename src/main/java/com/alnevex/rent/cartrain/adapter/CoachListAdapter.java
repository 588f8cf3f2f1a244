/*
 * Binds coach records (CoachListModel) into rows of a pull-to-refresh list and opens a detail
 * screen when a row is selected. getListView inflates a row or reuses one, keeping its child views
 * in a Holder stored in the row's tag. It then fills in the photo, name, gender, score, credit
 * level and teaching age, and puts a fixed placeholder in place of any null text field.
 * selectPostion copies the same model fields, plus Description and CoachId, into an Intent for
 * CoachDetailActivity. setListItemWhere matches a model to an Integer key by its id field.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.CoachDetailActivity;
import com.alnevex.rent.cartrain.ui.model.CoachListModel;
import com.alnevex.rent.cartrain.ui.view.CircleImageView;
import com.alnevex.rent.cartrain.utils.BitmapUtilsHelper;

public class CoachListAdapter extends BaseGciAdapter<CoachListModel, Integer> {

	/**
	 * Created once in the constructor from the stored context and reused for every row inflation.
	 */
	private LayoutInflater inflater;
	private Context context;
	
	@Override
	public boolean setListItemWhere(CoachListModel obj, Integer p) {
		// Compares the model's id field, not CoachId, with the key; p must be non-null because
		// intValue() is called on it.
		return obj.id==p.intValue();
	}
	
	public CoachListAdapter(PullToRefreshListView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, CoachListModel bindObj) {
		Holder holder;
		
		// A null convertView means no recycled row is on hand, so a fresh row is inflated and its
		// views are looked up once; otherwise the Holder from the tag is reused, which needs every
		// row handed back here to have been created by this branch.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coach_info, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Uses the context parameter, which shadows the field, and sets the colour on every bind,
		// recycled rows included.
		holder.layout_coach_list.setBackgroundColor(context.getResources().getColor(R.color.white));
		
		BitmapUtilsHelper.getBitmapUtils(context).display(holder.iv_coach_icon, bindObj.CoachPic);
		holder.tv_name_gender.setText(bindObj.Name);
		holder.tv_gender.setText((bindObj.Gender == null)? "未知":bindObj.Gender);
		// AvgScore is cast to float because RatingBar takes a float rating.
		holder.ratingBar_agvScore.setRating((float)bindObj.AvgScore);
		holder.tv_Coach_CreditLevel.setText((bindObj.Coach_CreditLevel==null)?"未知":bindObj.Coach_CreditLevel );
		// A null Teach_Age becomes the placeholder, so the fixed label and its spacing always
		// show.
		holder.tv_Teach_Age.setText("教龄   "+((bindObj.Teach_Age==null?"未知":bindObj.Teach_Age)));
		
		return convertView;
	}

	private class Holder {

		private CircleImageView iv_coach_icon;
		private TextView tv_name_gender;
		private TextView tv_Coach_CreditLevel;
		private TextView tv_Teach_Age;
		private RatingBar ratingBar_agvScore;
		private LinearLayout layout_coach_list;
		private TextView tv_gender;
		
		public Holder(View convertView) {
			iv_coach_icon = (CircleImageView) convertView.findViewById(R.id.iv_coach_info_icon);
			tv_name_gender = (TextView) convertView.findViewById(R.id.tv_coach_info_name_and_gender);
			tv_Coach_CreditLevel = (TextView) convertView.findViewById(R.id.tv_coach_info_Coach_CreditLevel);
			tv_Teach_Age = (TextView) convertView.findViewById(R.id.tv_coach_info_Teach_Age);
			ratingBar_agvScore = (RatingBar) convertView.findViewById(R.id.rating_coach_info_agvScore);
			layout_coach_list = (LinearLayout)convertView.findViewById(R.id.layout_item_coach_list);
			tv_gender = (TextView)convertView.findViewById(R.id.tv_coach_info_gender);
		}
		
	}
	
	@Override
	protected void selectPostion(CoachListModel bindObj, int postion, View view) {
		// The extra keys are plain strings, so renaming one here must be matched wherever they are
		// read; null model fields are passed on as null extras.
		Intent intent = new Intent(context,CoachDetailActivity.class);
		intent.putExtra("CoachPic", bindObj.CoachPic);
		intent.putExtra("Name", bindObj.Name);
		intent.putExtra("Gender", bindObj.Gender);
		intent.putExtra("AvgScore", bindObj.AvgScore);
		intent.putExtra("Description", bindObj.Description);
		intent.putExtra("CoachId", bindObj.CoachId);
		intent.putExtra("Coach_CreditLevel", bindObj.Coach_CreditLevel);
		intent.putExtra("Teach_Age", bindObj.Teach_Age);
		context.startActivity(intent);
	}

}
