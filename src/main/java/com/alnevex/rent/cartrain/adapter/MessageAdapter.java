/*
 * Fills message list rows from MyMessageModel items and reuses each row's views through a Holder
 * stored as the view tag. Each bind picks the icon and background from the message's type and
 * status, shows the type label, time and content, and wires the underlined link that switches the
 * content between full text and a four-line ellipsized view. selectPostion runs the same toggle
 * for a tapped row, and both read the link's current text as the only record of whether the row is
 * expanded.
 */
package com.alnevex.rent.cartrain.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.BaseGciAdapter;
import com.alnevex.nutil.control.pulluprefash.PullToRefreshListView;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.TypeContent;
import com.alnevex.rent.cartrain.ui.model.MyMessageModel;
import com.alnevex.rent.cartrain.utils.TextLinesLoader;
import com.alnevex.rent.cartrain.utils.TextViewJustify;

/**
 * List adapter for message rows, keyed by message id; each row's link text tells whether it is
 * expanded, for both the link and selectPostion.
 */
public class MessageAdapter extends BaseGciAdapter<MyMessageModel, Integer>
{

	private LayoutInflater inflater;
	private Context context;

	public MessageAdapter(PullToRefreshListView listview, Context con)
	{
		super(listview, con);
		// Kept as a field for the inflater and the casts below; getListView receives its own
		// context parameter, which hides this field inside that method.
		this.context = con;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean setListItemWhere(MyMessageModel obj, Integer p)
	{
		// Matches an item to an Integer key by id: key 7 matches only an item whose id is 7, and a
		// null key throws when unboxed.
		return obj.id == p.intValue();
	}

	@Override
	public View getListView(int position, View convertView, ViewGroup parent,
			Context context, final MyMessageModel bindObj)
	{
		final Holder holder;
		// A new row is inflated only when no recycled view is offered; otherwise the Holder saved
		// in the view's tag supplies the cached child views.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_my_message, parent,
					false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (Holder) convertView.getTag();
		}
		// Types 0, 1 and 2 each choose their own icon; no other type sets one.
		if (bindObj.MsgType == 0)
		{
			holder.iv_message_style.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.system_message));
		} else if (bindObj.MsgType == 1)
		{
			holder.iv_message_style.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.inform));
		} else if (bindObj.MsgType == 2)
		{
			holder.iv_message_style.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ads_message));
		}
		holder.tv_message_style.setText(TypeContent.msgTypeValueOf(bindObj.MsgType));
		// MsgTime must contain a 'T': the text before it and the text after it are shown with a
		// space between, after the 时间： (time) prefix, and a value without 'T' throws on index 1.
		holder.tv_time.setText("时间：" + bindObj.MsgTime.split("T")[0] + " "
				+ bindObj.MsgTime.split("T")[1]);

		holder.tv_content.setText(bindObj.MsgContent);
		holder.tv_status.setText("");
		// Status 0 gets the orange background and status 1 the white one.
		if (bindObj.MsgStatus == 0)
		{
			holder.layout_item.setBackgroundDrawable(context.getResources().getDrawable(
					 R.drawable.shape_item_orange));
		} else if (bindObj.MsgStatus == 1)
		{
		holder.layout_item.setBackgroundDrawable(context.getResources().getDrawable(
				 R.drawable.shape_item_white));
		}
		// setFlags replaces all of the paint's flags with the underline flag alone rather than
		// adding it to them.
		holder.tv_click.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The context must be a BaseActivity here, or the cast throws.
		TextLinesLoader.getInstance((BaseActivity) context).getLineCount(holder.tv_content,
				holder.tv_click);
		holder.tv_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				// Any label other than 收起 (collapse), including an empty one, counts as collapsed,
				// so the click expands the row.
				boolean flag = !"收起".equals(holder.tv_click.getText().toString());
				if (flag)
				{
					flag = false;
					// Clearing the ellipsis and turning single-line off lets the whole content
					// show; the label then reads 收起, so the next click collapses.
					holder.tv_content.setEllipsize(null);
					holder.tv_content.setSingleLine(flag);
					holder.tv_click.setText("收起");
				} else
				{
					// Collapsing restores the end ellipsis with at most four lines and sets the
					// label to 查看详情 (view details), which the next click reads as collapsed.
					holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
					holder.tv_content.setMaxLines(4);// 显示4行
					holder.tv_click.setText("查看详情");
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of an item_my_message row, looked up once when the row is inflated.
	 */
	private class Holder
	{
		private ImageView iv_message_style;
		private TextView tv_message_style;
		private TextView tv_time;
		private TextViewJustify tv_content;
		private TextView tv_status;
		private LinearLayout layout_item;
		private TextView tv_click;

		public Holder(View convertView)
		{
			this.iv_message_style = (ImageView) convertView
					.findViewById(R.id.iv_my_message_style);
			this.tv_message_style = (TextView) convertView
					.findViewById(R.id.tv_my_message_style);
			this.tv_time = (TextView) convertView
					.findViewById(R.id.tv_my_message_time);
			this.tv_content = (TextViewJustify) convertView
					.findViewById(R.id.tv_my_message_content);
			this.tv_status = (TextView) convertView
					.findViewById(R.id.tv_my_message_staus);
			this.layout_item = (LinearLayout) convertView
					.findViewById(R.id.layout_my_message_item);
			this.tv_click = (TextView) convertView
					.findViewById(R.id.tv_my_message_click);
		}
	}

	  /**
	   * Row-tap counterpart of the link listener; it reads the same link text, so the two must
	   * stay identical in effect.
	   */
	  @Override
	    protected void selectPostion(MyMessageModel bindObj,int postion,View view)
	    {
	    	// Views are found on the tapped row itself, so the row must come from item_my_message
	    	// with both ids present and the content view a TextViewJustify.
	    	final TextViewJustify tv_content = (TextViewJustify) view
	    	.findViewById(R.id.tv_my_message_content);
	    	final TextView tv_click = (TextView) view
	    	.findViewById(R.id.tv_my_message_click);
	    	boolean flag = !"收起".equals(tv_click.getText().toString());
	    	if (flag)
			{
				flag = false;
				tv_content.setEllipsize(null);
				tv_content.setSingleLine(flag);
				tv_click.setText("收起");
			} else
			{
				tv_content.setEllipsize(TextUtils.TruncateAt.END);
				tv_content.setMaxLines(4);// 显示4行
				tv_click.setText("查看详情");
	    	}
		}
}
