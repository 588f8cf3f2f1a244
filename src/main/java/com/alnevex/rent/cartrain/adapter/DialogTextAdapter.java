/*
 * Base ListView adapter for one-line selection dialogs. Subclasses only turn an item into text
 * through getText. getView puts that text into the tv_dialog_list_item view of an item_dialog_list
 * row, inflating a new row or reusing one whose Holder sits in its tag.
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
 * 选择对话框的列表：每行一项的文字
 */
public abstract class DialogTextAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, so every count and row reads the caller's list as it is at
	 * that moment.
	 */
	private List<T> items;

	public DialogTextAdapter(BaseActivity act, List<T> items) {
		this.inflater = LayoutInflater.from(act);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id changes whenever items before it are added or
		// removed.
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
		holder.tv_item.setText(getText(items.get(position)));
		return convertView;
	}

	protected abstract CharSequence getText(T item);
}
