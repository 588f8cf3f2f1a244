package com.alnevex.rent.cartrain.http.model.crop;

//  Source      来源         int
//	CoachId     教练ID       string

public class SendCoachInfo {
    /**
     * Looks up a single coach by CoachId.
     */
    public int Source;
    public String CoachId;
}
