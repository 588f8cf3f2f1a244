/*
 * Callback interface receiving one ResponseQueryVehicleTypes through onVehicleTypeSel.
 */
package com.alnevex.rent.cartrain.comm;

import com.alnevex.rent.cartrain.http.model.crop.ResponseQueryVehicleTypes;

public interface OnVehicleTypeListener {
	void onVehicleTypeSel(ResponseQueryVehicleTypes vehicleType);
}
