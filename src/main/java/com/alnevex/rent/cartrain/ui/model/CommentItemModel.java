/*
 * Plain data holder pairing a rated service item's id and title with a score.
 */
package com.alnevex.rent.cartrain.ui.model;

public class CommentItemModel {
	public int commentId;//评价ID
	public String ItemId;//评估服务项目Id（如:SV001：科目二基本信息）
	public String ItemTitle;//评估服务项目标题（如:城区场景训练在哪学的？）
	public double Score;//评分（0-5）
}
