package com.alnevex.rent.cartrain.http.model.comment;

@SuppressWarnings("ALL")
public class SendUserCommentAppend {
    public String SessionKey;
    public String UserId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/
    public String CardId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/
    public String OrderNO;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * CommentObjId identifies what is being commented on.
     */
    public String CommentObjId;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/
    public String CommentText;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;/*编号	类型	备注UserId	String	用户标识CardId	String	身份证号OrderNO	String	 发布订单的订单号CommentObjId	String	 评论对象标识CommentText	String	 补评内容Source	Int32	请求来源(1=Web；2=APP)*/

}
