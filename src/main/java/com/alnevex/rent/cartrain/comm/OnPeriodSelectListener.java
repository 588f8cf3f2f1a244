/*
 * Callback interface receiving sperId, perId and a string value together.
 */
package com.alnevex.rent.cartrain.comm;

public interface OnPeriodSelectListener {
	void onPeriodSelect(int sperId,int perId,String value);
}
