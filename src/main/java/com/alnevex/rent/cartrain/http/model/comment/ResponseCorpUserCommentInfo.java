/*
 * Text, time and type of a comment the user has already submitted.
 */
package com.alnevex.rent.cartrain.http.model.comment;

/**
 * 显示已评论的教练时间及评论级别
 */
@SuppressWarnings("ALL")
public class ResponseCorpUserCommentInfo {
    public String CommentText;
    public String CommentTime;
    public int CommentType;
}
