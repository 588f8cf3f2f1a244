package com.alnevex.rent.cartrain.http.model.crop;

//  VehicleType  车型     string
//	VehicleTypeDesc  车型说明 string

public class ResponseQueryVehicleTypes {
    /**
     * Same two fields as ResponseCorpVehicleTypes.
     */
    public String VehicleType;
    public String VehicleTypeDesc;
}
