/*
 * Callback interface receiving one EfencesEntity through onSelectConfirm.
 */
package com.alnevex.rent.cartrain.comm;

import com.alnevex.rent.cartrain.ui.model.EfencesEntity;

public interface OnConfirmSelListener {
	void onSelectConfirm(EfencesEntity efencesEntity);
}
