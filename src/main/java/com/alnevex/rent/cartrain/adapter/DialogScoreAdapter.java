/*
 * Lists ResponseQueryVehicleTypes items in a selection dialog, each row showing its VehicleType,
 * while DialogTextAdapter handles the row views and their reuse.
 */
package com.alnevex.rent.cartrain.adapter;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;

import java.util.List;

/**
 * 车型选择对话框的列表
 */
public class DialogScoreAdapter extends DialogTextAdapter<ResponseQueryVehicleTypes> {

	public DialogScoreAdapter(BaseActivity act, List<ResponseQueryVehicleTypes> items) {
		super(act, items);
	}

	@Override
	protected CharSequence getText(ResponseQueryVehicleTypes item) {
		return item.VehicleType;
	}
}
