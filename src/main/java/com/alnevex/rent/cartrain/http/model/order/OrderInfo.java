/*
 * Record of one training order with no behavior of its own, kept in public fields. It covers the
 * school and student, payment and refund, coach and schedule, and modification and appeal state.
 * Because it is Serializable, a whole order can be written out and read back as one object.
 */
package com.alnevex.rent.cartrain.http.model.order;

import java.io.Serializable;
import java.util.List;

/*
TrainPeriod	课时数(int)	失败为0，成功为2
InfactTrainPeriod	订单有效课时数(int)	失败为0，成功为2
InfactPayTime	订单完成时间(string)
IsComment		是否已经评论(int)	0代表未评论，1代表评论
IsModify		是否修改过订单
*/

public class OrderInfo implements Serializable{

	/**
	 * A fixed id lets serialized orders load again while the class stays compatible; changing it
	 * makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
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
	public String InfactPayTime;
	public int RefundStatus;
	public int FreeCost;
	public double RefundMoney;
	public String RefundTime;
	public double Less24HoursDeductionRate;
	public String LastModifyTime;
	public String ModifyId;
	public int IsForzen;
	public String RefundReson;
	public String CancelOrderTime;
	public String QRCodeUrl;
	public long EfenceId;
	public String EfenceAddress;
	public String Plateno_Color;
	/**
	 * The order serializes only if the List put here is itself serializable.
	 */
	public List<String> TrainDateAreas;

	public String CoachId;
	public String CoachName;
	public String Name;
	public String TrainDate;
	public int TrainPeriod;
	public String TrainBeginTime;
	public String TrainEndTime;
	public String MemoDescription;
	public String Student_Id;
	public int InfactTrainPeriod;
	public int IsModify;
	public String ArrangeInfo;
	public int ModifyStatus;
	public int IsUpdateTrainPeriod;

	public String StatusDescription;
	public int IsComment;//是否已经评论 0代表未评论，1代表已评论。
	public int TraineeApealStatus;//学员端订单的申诉状态（状态码）
	public int CorpApealStatus;//公司端订单的申诉状态（状态码）
	public double ApealRefundMoney;//申诉退款金额
	public double OrderScore;
}
