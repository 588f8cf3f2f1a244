package com.alnevex.rent.cartrain.http.model.user;

import java.util.List;

/**
 * 个人信息 服务端响应数据结构
 */
public class ResponsePersonInfo {

	/**
	 * 用户ID
	 */
	public String UserId;
	
	/**
	 * 学员卡号
	 */
	public String CardId;
	
	/**
	 * 姓名
	 */
	public String Name;
	
	/**
	 * 0：男 ；1：女
	 */
	public String Gender;
	
	/**
	 * 如约用户注册时使用的暗码
	 */
	public String Password;
	
	/**
	 * 注册时间
	 */
	public String Create_Time;
	
	/**
	 * 报名时间，某一阶段报名时间；例如1阶段报名时间，2阶段空
	 */
	public String Enrollment_Time;
	
	/**
	 * 车辆类型
	 */
	public String Vehicle_Type;
	
	/**
	 * 训练科目二标记 0:科目二不可训练状态 ，1：为科目二可训练
	 */
	public int TrainFlag;
	
	/**
	 * 更新时间,表示训练阶段切换的时间
	 */
	public String Update_Time;
	
	/**
	 * 训练状态
	 */
	public String Exam_Status;
	
	/**
	 * 预约地址
	 */
	public String Book_Address;
	/**
	 * 组织机构代码
	 */
	public String Corp_Id;
	
	/**
	 * 组织机构名称
	 */
	public String Corp_Name;
	
	/**
	 * 组织机构编号
	 */
	public String Corp_Num;
	
	/**
	 * 家庭住址
	 */
	public String Home_Adress;
	
	/**
	 * 学员照片
	 */
	public String TraineePic;

	/**
	 * RegCode
	 */
	public String RegCode;
	
	/**
	 * Picture
	 */
	public List<Byte> Picture;
	
	/**
	 * Point
	 */
	public double Point;
	
	/**
	 * 车辆类型描述
	 */
	public String VehicleTypeDesc;//VehicleTypeDesc
	
	/**
	 * Training phase as an int; name kept exactly as the server field.
	 */
	public int TrainPhrase;
	
	/**
	 * 地址
	 */
	public String Address;
	
	/**
	 * 改驾校流程中的信息
	 */
	public int ChangeCorpStatus;
}
