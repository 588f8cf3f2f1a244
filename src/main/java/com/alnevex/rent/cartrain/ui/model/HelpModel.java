package com.alnevex.rent.cartrain.ui.model;

public class HelpModel {
	public int id;
	public String QAId;//问题今答Id
	public String Question;//问题
	public String Answer;//答案
	public String CreateTime;//发布时间
	/**
	 * QAType holds 1, 2 or 3, and QAOrder gives the display order.
	 */
	public int QAType;// 类型(1常见问题,2取消资料,3联系培训)
	public int QAOrder;
}
