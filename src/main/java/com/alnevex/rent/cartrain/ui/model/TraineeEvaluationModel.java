package com.alnevex.rent.cartrain.ui.model;

/**
 * 查看评价对应的信息
 */
public class TraineeEvaluationModel {
	public int id;
	
	public String UserId;// 评论人Id
	
	public String Name;// 名字
	
	public String Gender;	//性别		
	
	public String  CommentText;// 点评内容（如果为空评论内容默认为暂无文字描述）
	
	public String  CommentTime;// 评论时间
	
	public String TraineePic;//用户头像
	
	public int GoodNum;// 点赞数(100万以上显示98.7万,100万以内显示758800,1000以内显示880)
	
	public int BadNum;// 点踩数(100万以上显示98.7万,100万以内显示758800,1000以内显示880)
	
	public String OrderNO; // 订单号
	
	/**
	 * A Score below 2 counts as a thumbs-down, and anything else counts as a like.
	 */
	public double Score;//示例：1.00（该字段如果小于2,表示点查了。否则为赞）
	
	public String CommentId;// 评论Id
}
