/*
 * Lists EfencesEntity items in a selection dialog, each row showing the item's listValue;
 * DialogTextAdapter does the inflating and view reuse.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.ui.model.EfencesEntity;

import java.util.List;

/**
 * 训练场选择对话框的列表
 */
public class DialogListAdapter extends DialogTextAdapter<EfencesEntity> {

	public DialogListAdapter(BaseActivity act, List<EfencesEntity> items) {
		super(act, items);
	}

	@Override
	protected CharSequence getText(EfencesEntity item) {
		return item.listValue;
	}
}
