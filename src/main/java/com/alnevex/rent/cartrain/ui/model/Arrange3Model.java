package com.alnevex.rent.cartrain.ui.model;

/**
 * 第三期可预约模型
 */
public class Arrange3Model {
        
	public int id;

	public int SubjectType;// 账号类型：科目一=1;科目二=2;科目三=3;科目四=4

	public long EfenceId;// 电子围栏Id

	public String CorpId;// 驾校Id

	public String CoachId;// 教练Id
	
	public String VehicleType;//车型与时长描述：如C1 60分钟

	public String ArrangeId;// 预约Id

	public String TrainDate;// 培训日期

	public String TrainBeginTime;// 培训开始时间

	public String TrainEndTime;// 培训结束时间
	
	/**
	 * TrainPeriod is in minutes and only 30 or 60 is expected.
	 */
	public int TrainPeriod;//培训时长：30或60（分钟）

	public String ServiceDescription;// 服务描述

	public double Price;// 价格				

}
