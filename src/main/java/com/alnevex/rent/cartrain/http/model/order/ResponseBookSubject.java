/*
 * Plain result holder for a booking call. It carries much of the order data that OrderInfo holds,
 * but is not Serializable and has no status-description, modify or appeal fields.
 */
package com.alnevex.rent.cartrain.http.model.order;

//参数：
//	TrainPeriod	课时数(int)	失败为0，成功为2
//	InfactTrainPeriod	订单有效课时数(int)	失败为0，成功为2
//	InfactPayTime	订单完成时间(int)

public class ResponseBookSubject {
	public String OrderNO;
	public String UserId;
	public String CardId;
	public String CorpId;
	public String CorpName;
	public String OrderTime;
	public int OrderStatus;
	public double Cost;
	public int PayStatus;
	public int SubjectType;
	public String PayTime;
	public double TotalPay;
	public double InfactPay;


	/**
	 * This is an int here, whereas OrderInfo holds the same name as a String, so copying between
	 * the two needs a conversion.
	 */
	public int InfactPayTime;
	public int RefundStatus;
	public int FreeCost;
	public double RefundMoney;
	public double Less24HoursDeductionRate;
	public long EfenceId;
	public String EfenceAddress;
	public String Plateno_Color;
	public int IsComment;//是否已经评论 0代表未评论，1代表已评论。
	public int IsUpdateTrainPeriod;
	public int InfactTrainPeriod;
	public String CoachId;
	public String Name;
	public String TrainDate;
	public int TrainPeriod;
	public String TrainBeginTime;
	public String TrainEndTime;
	public String CoachName;
	public String Student_Id;
	public String RefundReson;
	public String ArrangeInfo;
}
