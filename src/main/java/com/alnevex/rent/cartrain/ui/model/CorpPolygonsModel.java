/*
 * Plain data holder for one fence polygon of a corp: its ids, name, address, area and picture
 * list.
 */
package com.alnevex.rent.cartrain.ui.model;

import java.util.List;

public class CorpPolygonsModel {
	public int id;
	public String Corp_Id;
	public long Polygon_Id;//电子围栏（Polygon_Id:围栏id）
	public String Polygon_Name;//电子围栏子（Polygon_name:dd）
	public String Polygon_Address;//电子围栏相关地址
	public List<String> EfencePics;//电子围栏相关照片
	public String BelongArea;//所属区域
}
