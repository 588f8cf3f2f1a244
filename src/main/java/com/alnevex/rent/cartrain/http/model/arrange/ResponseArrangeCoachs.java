package com.alnevex.rent.cartrain.http.model.arrange;

@SuppressWarnings("ALL")
public class ResponseArrangeCoachs {
	public String UserId;
	public String Student_Id;
	public String CardId;
	public String Teach_Age;
	public String Name;
	public String Birth_Date;
	public String CoachId;
	public String Phone;
	public String Mobile;
	/**
	 * Password is part of the payload; keep it out of logs and the UI.
	 */
	public String Password;
	public String Native_Place;
	public String Tech_Cert_NO;
	public String Teach_Vehicle_Type;
	public String CoachPic;
	public String Corp_Id;
	public String Corp_Name;
	public String Corp_Num;
	public String Gender;
	public String Description;
	/**
	 * Star, AvgScore and the order counts are summary figures for display; OrderComplete is meant
	 * to be at most OrderTotal.
	 */
	public int Star;
	public String Coach_CreditLevel;
	public int Status;
	public double AvgScore;
	public String CommentInfo;
	public int OrderTotal;
	public int OrderComplete;
	public int TeachAge;
}
/*APIArrangeCoachs
 预约教练
  CardId	String	身份证号，当查询来源UserType=1时，UserId可为空
  CoachId	String	教练标识
  Name      String	姓名
  Corp_Id	String	驾校标识
  Corp_Name	String	驾校名称
  Corp_Num	String	所属驾校编号
  Teach_Vehicle_Type	String	准教车型
  Tech_Cert_NO	String	教练证编号
  Teach_Age	String	教龄
  Gender	String	姓别
  Birth_Date	String	出生日期
  Description	String	描述
  Native_Place	String	户籍
  Mobile	String	手机号
  Phone	String	联系电话
  CoachPic	String	头像路径
  AvgScore	Double	平均分
  CommentInfo	String	评论信息
  OrderTotal	Int	订单信息
  OrderComplete	Int	订单完成情况 */
