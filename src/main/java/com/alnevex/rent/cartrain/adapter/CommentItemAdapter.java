/*
 * Fills a score-only comment list in which each CommentItemModel row shows its ItemTitle followed
 * by a full-width colon, with its Score on a RatingBar. Rows reuse inflated views through a Holder
 * kept in the view tag, setListItemWhere matches models by commentId, and the selection hook is
 * empty.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.model.CommentItemModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;

/**
 * @Description:COMMENT ADAPTER FOR SCORE
 * @File:CommentItemAdapter.java
 */
public class CommentItemAdapter extends BaseGciAdapter<CommentItemModel, Integer> {

	private LayoutInflater inflater;
	private Context context;
	
	public CommentItemAdapter(ListViewForScrollView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, final CommentItemModel bindObj) {
		Holder holer;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets its Holder
		// back from the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_finish_course_comment,parent,false);
			holer = new Holder(convertView);
			convertView.setTag(holer);
		}else{
			holer = (Holder) convertView.getTag();
		} 
		
		holer.txt_FarePrices.setText(bindObj.ItemTitle +"："); 
		// Score is cast to float because RatingBar takes a float rating.
		holer.ratingbar_FarePrices.setRating((float) bindObj.Score);
		
		return convertView;
	}

	/**
	 * Left empty, so this selection hook takes no action for comment rows.
	 */
	@Override
	protected void selectPostion(CommentItemModel bingobj, int postion,
			View view) {
	}

	@Override
	public boolean setListItemWhere(CommentItemModel obj, Integer p) {
		// p must be non-null, since intValue() is called on it.
		return obj.commentId == p.intValue();
	}
	
	
	private class Holder {
		private TextView txt_FarePrices;
		private RatingBar ratingbar_FarePrices;
		 
		public Holder(View convertView) {
			txt_FarePrices = (TextView) convertView.findViewById(R.id.txt_FarePrices);
			ratingbar_FarePrices = (RatingBar) convertView.findViewById(R.id.ratingbar_FarePrices);
		}
	}
}
