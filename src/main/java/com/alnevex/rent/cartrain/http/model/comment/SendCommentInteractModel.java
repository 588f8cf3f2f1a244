package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendCommentInteractModel {
    /**
     * Asks for the replies to one comment, by CommentId.
     */
    public String SessionKey;
    public String UserId;/*编号	类型	备注UserId	String	用户标识CommentId	String	评论标识*/
    public String CommentId;/*编号	类型	备注UserId	String	用户标识CommentId	String	评论标识*/
}
/*APICommentCoachGetCoachScoreCommentInfo
  CommentId	String	评论标识*/
