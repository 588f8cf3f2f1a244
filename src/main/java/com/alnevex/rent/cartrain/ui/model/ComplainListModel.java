package com.alnevex.rent.cartrain.ui.model;

/**
 * 申诉列表
 */
public class ComplainListModel {
	public int id;
	public int SubjectType;// 账号类型：科目一=1;科目二=2;科目三=3;科目四=4
	public String OrderNO; //订单号
	public int TrainPeriod;//培训时段（单位：分钟）
	public String TrainAddress;//培训地址
	public String TrainBeginTime;//开始时间
	public String StatusDescription;//订单状态描述
	/**
	 * Price is the original order cost, before any deduction or refund.
	 */
	public double Price;//订单原始费用
	public String TrainDate;//培训日期
}
