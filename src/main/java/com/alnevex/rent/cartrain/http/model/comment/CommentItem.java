package com.alnevex.rent.cartrain.http.model.comment;

/***
 * 评论项
 *
 */
@SuppressWarnings("ALL")
public class CommentItem {
    /**
     * A single scored item sent inside SendUserComment; Score is a String here, not a number.
     */
    public String ItemId;/*编号	类型	备注ItemId	String	评分项标识Score	String	分数*/
    public String Score;/*编号	类型	备注ItemId	String	评分项标识Score	String	分数*/
}
