package com.alnevex.rent.cartrain.ui.model;

/**
 * 教练列表
 * 包含训练模块及电子围栏模块数据
 */
public class CoachListModel {
	public int id;
	public int SubjectType;// 帐号类型：科目一= 1；科目二= 2；科目三= 3；科目四= 4
	public String CorpId;//驾校Id
	public String CoachId;
	public long EfenceId;
	public String CoachPic;//教练头像
	public String TrainDate;//培训日期
	public String Name;//教练名字
	public String Gender;//教练性别
	public String Description;//关于描述
	public String Teach_Age;//教龄
	public String Coach_CreditLevel;//信用等级(如五颗星以上加一颗)
	public String EfenceAddress;
	/**
	 * Star is an int, so a half star such as 4.5 cannot be stored here as a fraction.
	 */
	public int Star;// 星级（如:4星半）
	public double AvgScore;//评分(格式1.1)
	/**
	 * TeachAge keeps the teaching age as a number, next to the string Teach_Age above.
	 */
	public int TeachAge;//教龄
	
}
