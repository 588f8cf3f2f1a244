/*
 * Shows a fixed array of texts in a selection dialog, one row per element; Arrays.asList wraps the
 * array without copying it.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;

import java.util.Arrays;

/**
 * 选项选择对话框的列表
 */
public class ItemsSelectAdapter extends DialogTextAdapter<CharSequence> {

	public ItemsSelectAdapter(BaseActivity act, CharSequence[] items) {
		super(act, Arrays.asList(items));
	}

	@Override
	protected CharSequence getText(CharSequence item) {
		return item;
	}
}
