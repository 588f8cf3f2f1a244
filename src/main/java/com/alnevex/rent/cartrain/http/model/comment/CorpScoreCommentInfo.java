package com.alnevex.rent.cartrain.http.model.comment;

/***
 * 试员评价驾校
 *
 */
@SuppressWarnings("ALL")
public class CorpScoreCommentInfo {
    public String CommentId;
    public String UserId;
    public String Student_Id;
    public String Name;
    public String Gender;
    public String CardId;
    public String CommentText;
    public String CommentTime;
    public String CorpName;
    public String TraineePic;
    public String ScoredObjId;
    public double Score;
    public String VehicleType;
    public int GoodNum;
    public int BadNum;
}
/*APICommentCorpGetCorpScoreCommentInfo
 试员评论驾校
  CommentId	String	评论标识
  UserId	String	用户标识
  Student_Id	String	
  Name	String	姓名
  Gender	String	性别
  CardId	String	学员身份证号
  CommentText	String	评论内容
  CommentTime	String	评论时间
  CorpName	String	驾校名称
  TraineePic	String	头像
  ScoredObjId	String	被评分对象标识
  Score	Double	评分
  VehicleType	String	准教车型
  GoodNum	Int	点赞数
  BadNum	Int	贬数*/
