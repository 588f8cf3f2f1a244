package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class CoachScoreCommentInfo {
    public String CommentId;
    public String UserId;
    public String Student_Id;
    public String Name;
    public String Gender;
    public String CardId;
    public String CommentText;
    public String CommentTime;
    public String TraineePic;
    /**
     * ScoredObjId identifies what was scored, here the coach.
     */
    public String ScoredObjId;
    public double Score;
    public String OrderNO;
    public int GoodNum;
    public int BadNum;
}
/*APICommentCoachGetCoachScoreCommentInfo
 试员评论教练
  编号	类型	备注
  CommentId	String	评论标识
  UserId	String	用户标识
  Student_Id	String	
  Name	String	姓名
  Gender	String	性别
  CardId	String	学员身份证号
  CommentText	String	评论内容
  CommentTime	String	
  TraineePic	String	头像
  ScoredObjId	String	被评分对象标识
  Score	Double	评分
  OrderNO	String	订单号
  GoodNum	Int	点赞数
  BadNum	Int	贬数*/
