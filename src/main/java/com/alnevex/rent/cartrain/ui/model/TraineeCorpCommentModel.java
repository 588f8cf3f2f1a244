package com.alnevex.rent.cartrain.ui.model;

/**
 * 驾校评论信息列表
 */
public class TraineeCorpCommentModel {
	public int id;

	public String UserId;// 评论人Id

	public String CorpName;// 驾校名称=学员科目对应的驾校名

	public String VehicleType;// 车型与时长描述：如C1 60分钟

	public String Gender;// 性别

	public String Student_Id;// 学员Id

	public String Name;// 姓名

	public String CardId;// 身份证号码

	public String CommentText;// 点评内容（如果为空评论内容默认为暂无文字描述）

	public String CommentTime;// 评论时间

	public String TraineePic;// 头像

	public String CommentId;

	public String ScoredObjId;// 被评价对象Id

	/**
	 * Score runs from 0 to 5.
	 */
	public double Score;// 总评分（0-5）

	/**
	 * GoodNum is the raw count, and the abbreviated display form is built elsewhere.
	 */
	public int GoodNum;// 点赞数(100万以上显示98.7万,100万以内显示758800,1000以内显示880)

	public int BadNum;// 点踩数(100万以上显示98.7万,100万以内显示758800,1000以内显示880)
}
