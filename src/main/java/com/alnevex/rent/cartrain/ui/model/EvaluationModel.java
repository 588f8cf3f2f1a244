/*
 * Plain data holder for one order's comment text and time, keyed by order number.
 */
package com.alnevex.rent.cartrain.ui.model;

/**
 * 服务评价
 */
public class EvaluationModel {
	public int evaId;
	public String OrderNO; // 订单号
	public String CommentText;// 点评内容（如果为空评论内容默认为暂无文字描述。）
	public String CommentTime;// 评论时间
}
