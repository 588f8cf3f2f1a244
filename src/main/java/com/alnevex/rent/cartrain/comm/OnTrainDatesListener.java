/*
 * Callback interface receiving one date string through onTrainDatesValue.
 */
package com.alnevex.rent.cartrain.comm;

public interface OnTrainDatesListener {
	void onTrainDatesValue(String dateValue);
}
