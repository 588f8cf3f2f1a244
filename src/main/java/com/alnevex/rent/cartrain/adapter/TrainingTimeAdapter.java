/*
 * Fills an order's time-slot list. Each string becomes one item_training_time row, split into a
 * begin text and an end text. Rows are reused through a Holder kept in the view tag.
 */
package com.alnevex.rent.cartrain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

import java.util.List;

/**
 * 订单详情的训练时段列表，每项为"开始-结束"
 */
public class TrainingTimeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> items;

	public TrainingTimeAdapter(BaseActivity act, List<String> items) {
		this.inflater = LayoutInflater.from(act);
		this.items = items;
	}

	@Override
	public int getCount() {
		// 订单没有时段时TrainDateAreas为null
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		private TextView tv_begin_time;
		private TextView tv_end_time;

		public Holder(View convertView) {
			tv_begin_time = (TextView) convertView.findViewById(R.id.tv_training_time_begin_time);
			tv_end_time = (TextView) convertView.findViewById(R.id.tv_training_time_end_time);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_training_time, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 以最后一个"-"分开开始与结束时间，如"2016-05-03 08:00-09:00"
		String[] times = items.get(position).split("-(?=[^-]*$)");
		holder.tv_begin_time.setText(times[0]);
		// "A-B-C" splits to ["A-B", "C"]. With no hyphen, or only a trailing one ("A-" splits to
		// ["A"] because split drops trailing empty strings), times has one element and the end
		// text is left blank.
		holder.tv_end_time.setText(times.length > 1 ? times[1] : "");
		return convertView;
	}
}
