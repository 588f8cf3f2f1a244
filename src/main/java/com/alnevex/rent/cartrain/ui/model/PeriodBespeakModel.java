package com.alnevex.rent.cartrain.ui.model;

/**
 *		时段预约
 */
public class PeriodBespeakModel {
	public int pbId;
	public int Status;// 状态值
	public String ArrangeId;//预约Id
	public String TrainBeginTime;//训练开始时间
	public String TrainEndTime;//训练结束时间;
	public String VehicleType;//车长型号
	public String ServiceDescription;//服务描述
	public double Price;//价格
	/**
	 * isSelect is local UI state for the list and is not a server field.
	 */
	public int isSelect;//判断是否被选中
}
