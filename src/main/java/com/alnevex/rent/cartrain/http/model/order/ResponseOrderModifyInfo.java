package com.alnevex.rent.cartrain.http.model.order;

/*
返回参数:
OrderModifyID     修改ID     string
OrderNO           订单号      string
NewCoachId        新教练ID    string
NewCoachName      新教练名字   string
NewCoachIncomeRate   新教练成功率  double
NewTrainBeginTime      修改完成时间	string
CreateTime    取消时间	string

*/
public class ResponseOrderModifyInfo {
    /**
     * Each New field pairs with an Old field, so both sides of a change can be shown together.
     */
    public String OrderModifyID;
    public String OrderNO;
    public String NewCoachId;
    public String NewCoachName;
    public double NewCoachIncomeRate;
    public String NewEfenceId;
    public String NewEfenceAddress;
    public String NewPlateNO_Color;
    public String NewTrainDate;
    public String NewTrainBeginTime;
    public String NewTrainEndTime;
    public String NewArrangeInfo;

    public String OldCoachId;
    public String OldCoachName;
    /**
     * oldCoachIncomeRate starts lower case, unlike its New counterpart, and maps by that exact
     * name.
     */
    public double oldCoachIncomeRate;
    public String OldEfenceId;
    public String OldEfenceAddress;
    public String OldPlateNO_Color;
    public String OldTrainDate;
    public String OldTrainBeginTime;
    public String OldTrainEndTime;
    public String OldArrangeInfo;

    public String CreateTime;
}
