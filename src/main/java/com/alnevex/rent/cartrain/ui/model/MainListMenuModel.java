/*
 * Plain data holder for one main list entry: title, int icon, notice value and id.
 */
package com.alnevex.rent.cartrain.ui.model;

/**
 * mainActivity上的listView数据
 */
public class MainListMenuModel {
	public String mainListMenuTitle;// 功能名称
	public int mainListMenuIcon;// 功能图标
	/**
	 * Starts at -1 when no notice value is assigned.
	 */
	public int mainListMenuNotice = -1;// 通知
	public int mainListMenuId;
}
