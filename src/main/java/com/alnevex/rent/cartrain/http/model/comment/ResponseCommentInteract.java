/*
 * Interaction entry on a comment: author, gender, text and time, comment type, and like and
 * dislike counts.
 */
package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class ResponseCommentInteract {
    public String UserId;
    public String Name;
    public String Gender;
    public String CommentText;
    public String CommentTime;
    public int CommentType;
    public int GoodNum;
    public int BadNum;
}
