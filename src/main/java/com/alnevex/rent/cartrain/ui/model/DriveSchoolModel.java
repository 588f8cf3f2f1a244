package com.alnevex.rent.cartrain.ui.model;

import java.util.List;

public class DriveSchoolModel {
	public int dsId;
	public String CorpPic;//驾校头像
	public String Corp_Name;//驾校名称
	public String Manage_Addr;//管理地址
	public String Contact_Mobile;//联系电话
	public String Corp_Id;//驾校Id
	public List<String> CorpPics;
	public String CorpLogo;//三期
	public String Description;//三期
	public int Enroll_Quota;//三期（整形）
	public String Corp_CreditLevel;//机构信用（例如五颗星以上加一张王冠）
	public double AvgScore;//评分
	public int SubjectType;// 账号类型：科目一=1;科目二=2;科目三=3;科目四=4
	/**
	 * isSelectCorp is a local selection flag set on the client side.
	 */
	public int isSelectCorp;//判断是否被选中
}
