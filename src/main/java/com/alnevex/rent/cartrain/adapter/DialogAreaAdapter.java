/*
 * Lists AreaInfo items in a selection dialog by their Canton_Name; DialogTextAdapter inflates and
 * reuses the rows.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.http.model.crop.AreaInfo;

import java.util.List;

/**
 * 区域选择对话框的列表
 */
public class DialogAreaAdapter extends DialogTextAdapter<AreaInfo> {

	public DialogAreaAdapter(BaseActivity act, List<AreaInfo> items) {
		super(act, items);
	}

	@Override
	protected CharSequence getText(AreaInfo item) {
		return item.Canton_Name;
	}
}
