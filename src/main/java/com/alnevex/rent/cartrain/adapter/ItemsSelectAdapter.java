package com.alnevex.rent.cartrain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

/**
 * 选项选择对话框的列表
 */
public class ItemsSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private CharSequence[] items;

	public ItemsSelectAdapter(BaseActivity act, CharSequence[] items) {
		this.inflater = LayoutInflater.from(act);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		private TextView tv_item;

		public Holder(View convertView) {
			tv_item = (TextView) convertView.findViewById(R.id.tv_dialog_list_item);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dialog_list, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_item.setText(items[position]);
		return convertView;
	}
}
