/*
 * Plain data holder for an evaluation item: local id, item id and title.
 */
package com.alnevex.rent.cartrain.ui.model;

/**
 * 评价子项
 */
public class EvaCommentModel {
	public int evaId;
	public String itemId;// 评估服务项目Id（如:SV001：科目二基本信息）
	public String itemTitle;// 评估服务项目标题（如:城区场景训练在哪学的？）
}
