/*
 * Binds one rating row per evaluation item and keeps the chosen scores in lst_adapter, a list the
 * constructor seeds with one CommentItem per item. Each row's RatingBar writes its value into the
 * entry at the same position, so the list always holds the current scores.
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
import com.alnevex.rent.cartrain.http.model.comment.CommentItem;
import com.alnevex.rent.cartrain.ui.model.EvaCommentModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: EvaluationAdapter 
 * @Description: 评价，即ListView的适配器 
 * 
 */
public class EvaluationAdapter extends BaseGciAdapter<EvaCommentModel, Integer> {
	/** 当前的上下文 */
	private Context context;
	private LayoutInflater inflater = null;
	/**
	 * Parallel to the rows by index: entry i holds the score for row i as a whole-number string.
	 */
	public List<CommentItem> lst_adapter=new ArrayList<>();

	public EvaluationAdapter(
			ListViewForScrollView listview, Context con,int itemListSize,int ScoreType) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
							
		// Seeds itemListSize entries with a default score of "4"; ItemId counts from 1 when
		// ScoreType is 0 and from 5 when it is 1, e.g. size 4 with ScoreType 1 gives "5" to "8",
		// and any other ScoreType leaves ItemId unset.
		for (int i=0;i<itemListSize;i++)
		{
			CommentItem commentItem = new CommentItem();
			if (ScoreType==0)
			{
				commentItem.ItemId = ""+(i+1);	
			}
			else if (ScoreType==1)
			{
				commentItem.ItemId = ""+(i+5);	
			}
			
			commentItem.Score = "4";
			lst_adapter.add(commentItem);

		}
		
	
	}

	@Override
	public boolean setListItemWhere(EvaCommentModel obj, Integer p) {
		return obj.evaId == p;
	}

	@Override
	public View getListView(final int position, View convertView, ViewGroup parent, Context context, EvaCommentModel bindObj) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluation_comment, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.txt_FarePrices.setText(bindObj.itemTitle+"：");
		// The listener is replaced on each bind so that a recycled RatingBar writes to the row it
		// now shows; position must be below itemListSize or the list lookup throws.
		holder.ratingbar_FarePrices.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				CommentItem commentItem1 = lst_adapter.get(position);
				// The rating is truncated, so 3.5 stars is stored as "3".
				commentItem1.Score = String.valueOf((int)rating);
				lst_adapter.set(position, commentItem1);
			}
		});
		
		return convertView;
	}

	@Override
	protected void selectPostion(EvaCommentModel bingobj, int postion, View view) {
	}

	private class Holder {
		private TextView txt_FarePrices;
		private RatingBar ratingbar_FarePrices;

		public Holder(View convertView) {
			txt_FarePrices = (TextView) convertView
					.findViewById(R.id.txt_FarePrices);
			ratingbar_FarePrices = (RatingBar) convertView
					.findViewById(R.id.ratingbar_FarePrices);
		}

	}
}
