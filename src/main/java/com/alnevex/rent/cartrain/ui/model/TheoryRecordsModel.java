package com.alnevex.rent.cartrain.ui.model;

/**
 * 查询理论预约记录
 */
public class TheoryRecordsModel {
	public int id;
	public int SubjectType;// 账号类型：科目一=1;科目二=2;科目三=3;科目四=4
	public String BookNO;// 预约号（DZ091303ETS98407）
	public int SeatNum;// 座位号（98407）
	public String BookTime;// 预约时间
	public String BookState;// 预约状态描述（比如科目二的及格结束，科目三多少分）
	/**
	 * IsValid has three states: -1 means not usable, 0 means not booked, and 1 means usable.
	 */
	public int IsValid;// 是否可用（-1不可用;0未预约;1可用）该字段表示预约成功并且此预约号在有效期内。
	public String TheDate;// 考试日期
	public String Place;// 考试地点
	public String Address;// 详细地址
}
