package com.alnevex.rent.cartrain.http.model.crop;

// VehicleType          车型                string
//	VehicleTypeDesc      车型说明            string

public class ResponseCorpVehicleTypes {
    /**
     * Same shape as ResponseQueryVehicleTypes but a separate class, so changing one leaves the
     * other alone.
     */
    public String VehicleType;
    public String VehicleTypeDesc;
}
