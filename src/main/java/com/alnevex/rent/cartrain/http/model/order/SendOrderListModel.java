package com.alnevex.rent.cartrain.http.model.order;

/*
参数：
  Source        来源              int
	SessionKey     Session key      string
	UserId         用户Id          string
	CardId         学员/ 教练 ID   string
	SubjectType    科目            int
	        //3--- 预约中-3                       C1C2-当为教练时，显示所有身份为教练的订单/当为学员时，显示此次报名的所有订单
	        //2--- 待练车/待接单-2
	        //1--- 待评论/已完成-1				  C1C2-当为教练时，显示所有身份为教练的订单/当为学员时，显示此次报名的所有订单
	        //0-- 全部    0


  PageSize       页大小           int
	PageIndex      页码           int
*/


public class SendOrderListModel {
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
    /**
     * SubjectType is a status filter here: 0 all, 1 awaiting comment or done, 2 awaiting practice
     * or acceptance, 3 in booking.
     */
    public int SubjectType;
    public int PageSize;
    public int PageIndex;
}
