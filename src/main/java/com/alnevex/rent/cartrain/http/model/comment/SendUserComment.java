package com.alnevex.rent.cartrain.http.model.comment;

import java.util.List;

@SuppressWarnings("ALL")
public class SendUserComment {
    public String SessionKey;
    public String UserId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    public String OrderNO;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    public String CoachId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    public String CorpId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * ScoreType: 1 bad, 2 normal, 3 good.
     */
    public int ScoreType;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * CommentText is the overall comment and feedback text.
     */
    public String CommentText;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	发布订单的订单号CoachId	String	教练标识CorpId	String	驾校标识ScoreType	Int	评论内容级别（1=差评；2=普通；3=好评）CommentText	String	整体评论及反馈的评论内容ScoreItems	CommentItem[]	评论项数组Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * Each CommentItem pairs an ItemId from ResponseScoreItems with its score.
     */
    public List<CommentItem> ScoreItems;
}
