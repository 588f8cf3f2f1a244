package com.alnevex.rent.cartrain.http.model.order;

//参数：
//  Canton_Code         行政县(string)
//	VehicleType         车型(string)
//	Source              来源(int)
//	Score               积分(int)

public class SendBookCorpsModel {
    public String Canton_Code;
    public String VehicleType;
    public int Source;
    /**
     * Score is a points value sent as an int.
     */
    public int Score;
}
