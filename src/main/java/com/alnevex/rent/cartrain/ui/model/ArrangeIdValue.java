package com.alnevex.rent.cartrain.ui.model;

/**
 * 时段预约时需要
 */
public class ArrangeIdValue {
	public String arrangeId;// 预约Id
	/**
	 * isSelected is an int flag, not a boolean, in line with the other models.
	 */
	public int isSelected;// 是否被选中
}
