/*
 * Callback interface receiving a single int through OnClick.
 */
package com.alnevex.rent.cartrain.comm;

public interface OnItemsSelectInterface {
	void OnClick(int i);
}
