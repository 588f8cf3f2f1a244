package com.alnevex.rent.cartrain.ui.model;

/**
 * 查询预约的某一条数据
 */
public class BespeakRecordListMedel {
	public int id;

	public int SubjectType;// 账号类型：科目一=1;科目二=2;科目三=3;科目四=4

	/**
	 * The status codes are kept from the server, and PayStatus and RefundStatus below change on
	 * their own, separate from OrderStatus.
	 */
	public int OrderStatus;// 订单状态：待支付=1;待确认=2;待培训=3;已结算=4,无效订单=5;拒绝订单=6(无效订单取消订单,过期未支付订单,过期未确认刑

	public int PayStatus;// 支付状态：未支付=1;待抵扣=2;已抵扣=3;无需支付=4

	public int RefundStatus;// 退款状态：未退款=1;已申请退款=2;退款中=3;已退款=4;拒绝退款=5;无需退款=6

	public long EfenceId;// 电子围栏Id

	public String EfenceAddress;// 电子围栏相关地址

	public String CorpId;// 驾校Id

	public String CoachId;// 教练Id

	public String CoachName;// 教练名字

	public String OrderNO;// 订单号

	public String OrderTime;// 预约时间

	public String TrainDate;// 培训日期

	public String TrainBeginTime;// 培训开始时间

	public String TrainEndTime;// 培训结束时间

	public int FreeCost;// 是否免费（只针对第一期），0=免费;1=收费，100=其他

	public double Cost;// 金额

	/**
	 * InfactPay is the amount actually paid, while TotalPay is the amount owed in theory; with
	 * on-site payment the two can differ.
	 */
	public double InfactPay;// 最终支付金额（有第一期，第二期分别支付金额相加）

	public String StatusDescription;// 状态描述

	public int IsModify;// 是否修改过(0没有,1有)

	public int ModifyStatus;// 修改状态

	/**
	 * Whether a change succeeded is found by comparing this time with TrainBeginTime, as the field
	 * comment says.
	 */
	public String LastModifyTime;// 最后一次修改时间(例如:最后一次修改时间<=培训开始时间,代表修改被拒,否则是修改成功)

	public String MemoDescription;// 说明

	public double ApealRefundMoney;// 申述退款金额

	public double RefundMoney;// (退款)实际退款金额

	public int CorpApealStatus;// 驾校退款申述状态：未申述=1;未处理=2;全额退款申述=3;无效订单直接退款=4;其他情况直接退款=5

	public int TraineeApealStatus;// 学员申述退款状态(同驾校申述一样)

	public double TotalPay;// (理论支付)总计支付金额(注意:1科以及3科现场支付的话,却会进行核销/抵用,到时候看到就是抵用的,其实还是应支付的Total)

	public int TrainPeriod;// 培训时段（30或60）

	public int InfactTrainPeriod;// (理论上支付的)支付的培训时段（30或60）

	/**
	 * Less24HoursDeductionRate is a percentage charged when an order is cancelled less than 24
	 * hours before training.
	 */
	public double Less24HoursDeductionRate;// 取消抵用扣费梯度：小于24小时的扣费率X%

	public String ModifyId;// 修改ID(预约列表不用关注)

	public int TrainingStage;// 培训期:第一期=1;第二期=2;第三期=3
	
	public int IsUpdateTrainPeriod;// 订单是否被修改更新过培训时段

	public int IsForzen;// 是否被冻结(0不冻结,1冻结)(例如冻结手机模块一样)
	
	public int IsComment;//是否评价，0否，1是
}
