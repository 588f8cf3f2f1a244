/*
 * Lists strings in a dialog, each shown only up to its first "T"; a string with no "T" is shown
 * whole.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;

import java.util.List;

/**
 * 训练日期选择对话框的列表
 */
public class TrainDatesListAdapter extends DialogTextAdapter<String> {

	public TrainDatesListAdapter(BaseActivity act, List<String> items) {
		super(act, items);
	}

	@Override
	protected CharSequence getText(String item) {
		return item.split("T")[0];
	}
}
