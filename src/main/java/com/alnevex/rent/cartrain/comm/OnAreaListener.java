/*
 * Callback interface receiving one AreaInfo through OnAreaSelect.
 */
package com.alnevex.rent.cartrain.comm;

import com.alnevex.rent.cartrain.http.model.crop.AreaInfo;

public interface OnAreaListener {
	void OnAreaSelect(AreaInfo area);
}
