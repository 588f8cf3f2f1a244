/*
 * Callback interface receiving one ScoreInfo through OnScoreSelect.
 */
package com.alnevex.rent.cartrain.comm;

import com.alnevex.rent.cartrain.http.model.crop.ScoreInfo;

public interface OnScoreListener {
	void OnScoreSelect(ScoreInfo score);
}
