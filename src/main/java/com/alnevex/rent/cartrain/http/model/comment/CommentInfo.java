/*
 * Evaluation record for one order: the commenter, the order and its time, a numeric score, the
 * comment time and text, and the subject type.
 */
package com.alnevex.rent.cartrain.http.model.comment;

/***
 * 评价返回信息
 */
@SuppressWarnings("ALL")
public class CommentInfo {
    public String UserId;
    public String Student_Id;
    public String CardId;
    public String Name;
    public String Gender;
    public String OrderNO;
    public String OrderTime;
    public double Score;
    public String CommentTime;
    public String CommentText;
    public int SubjectType;
}
