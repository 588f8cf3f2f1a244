/*
 * Shows written comments (CommentTextModel) in a list. Each row gets a title from
 * TypeContent.evaluateValueOf applied to CommentType and followed by a colon, then the comment
 * text, then the CommentTime with its "T" separator turned into a space. Views are reused through
 * a Holder kept in the row tag, models are matched to an Integer key by commentTxtId, and the
 * selection hook is empty.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.ui.model.CommentTextModel;
import com.alnevex.rent.cartrain.ui.view.ListViewForScrollView;

public class CommentTextAdapter extends BaseGciAdapter<CommentTextModel, Integer> {

	private LayoutInflater inflater;
	private Context context;
	
	public CommentTextAdapter(ListViewForScrollView listview, Context con) {
		super(listview, con);
		this.context = con;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(CommentTextModel obj, Integer p) {
		return obj.commentTxtId == p.intValue();
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, CommentTextModel bindObj) {
		Holder holder;
		
		// Inflates and looks up views only for a fresh row; a recycled row brings its Holder back
		// through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_text, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// CommentType is boxed with Integer.valueOf before the lookup, and the leading empty
		// string forces string concatenation of the result.
		holder.tv_title.setText(""+TypeContent.evaluateValueOf(Integer.valueOf(bindObj.CommentType))+":");
		holder.tv_content.setText(bindObj.CommentText);
		// CommentTime must be non-null and contain a "T", or index 1 throws; a value shaped like
		// dateTtime becomes "date time", and anything after a second "T" is dropped.
		holder.tv_time.setText("" + bindObj.CommentTime.split("T")[0]
				+" " + bindObj.CommentTime.split("T")[1]);
		
		return convertView;
	}

	/**
	 * Empty, so these rows are for display only.
	 */
	@Override
	protected void selectPostion(CommentTextModel bingobj, int postion, View view) {
		
	}

	private class Holder {
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_time;

		public Holder(View convertView) {
			tv_title = (TextView) convertView.findViewById(R.id.tv_comment_text_title);
			tv_content = (TextView) convertView.findViewById(R.id.tv_comment_text_content);
			tv_time = (TextView) convertView.findViewById(R.id.tv_comment_text_time);
		}

	}
	
}
