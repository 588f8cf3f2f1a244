package com.alnevex.rent.cartrain.http.model.order;

/*
    一科：		TrainMins为-1 代表  没有   未报名
				TotalTrainMins为-1，RestMins为-1 代表 未约课
    二科：		TrainMins为-1 代表  没有   未报名
				TotalTrainMins为-1，RestMins为-1 代表 未约课
    三科：		TrainMins为-1 代表  没有   未报名
				TotalTrainMins为-1，RestMins为-1 代表 未约课
*/

//  SubjectType             Int  科目(分2科，3科)--- 1：2科 2：3科
//	TotalTrainMins          Int  订单总课时(分钟为单位)
//	RestMins                Int  剩余课时(分钟为单位)
//	OrderTotal				订单数量（现改为已经报名）Int
//	TrainMins	 			订单有效课时(分钟为单位)Int

public class ResponseOrderTotalInfo {
    /**
     * SubjectType 1 means subject two and 2 means subject three.
     */
    public int SubjectType;
    /**
     * Minute counts use -1 as a marker: TrainMins -1 means not enrolled, TotalTrainMins and
     * RestMins -1 mean no lessons booked.
     */
    public int TotalTrainMins;
    public int RestMins;
    public int OrderTotal;
    public int TrainMins;
}
