package com.alnevex.rent.cartrain.ui.model;

/**
 * 查詢預約記錄
 */
public class BespeakRecordModel {

	public int id;
	public int SubjectType;// 账号类型：科目一=1科目二=2科目三=3科目四=4

	public int TotalTrainMins;// 总共培训时段（单位：分钟）

	public int TrainMins;// 完成培训时段（单位：分钟）

	/**
	 * RestMins is kept by the server alongside the others and is expected to equal TotalTrainMins
	 * minus TrainMins, for example 600 - 240 = 360.
	 */
	public int RestMins;// 剩余培训时段（单位：分钟）

	public int TrainingStage;// 学员所属培训期：第一期=1第二期=2第三期=3

	public int OrderTotal;// 订单数量
}
