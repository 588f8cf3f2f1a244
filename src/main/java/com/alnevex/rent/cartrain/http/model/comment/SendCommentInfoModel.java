package com.alnevex.rent.cartrain.http.model.comment;

/**
 * 练车记录请求信息
 **/
@SuppressWarnings("ALL")
public class SendCommentInfoModel {
    public String SessionKey;
    /**
     * If UserId is empty, the server returns nothing.
     */
    public String UserId;/*String	用户标识,该参数为空则接口通知无返回PageIndex	Int	第几页PageSize	Int	每页记录数Source	Int32	请求来源(1=Web；2=APP)*/
    public int PageIndex;/*String	用户标识,该参数为空则接口通知无返回PageIndex	Int	第几页PageSize	Int	每页记录数Source	Int32	请求来源(1=Web；2=APP)*/
    /**
     * PageSize is the number of rows per page.
     */
    public int PageSize;/*String	用户标识,该参数为空则接口通知无返回PageIndex	Int	第几页PageSize	Int	每页记录数Source	Int32	请求来源(1=Web；2=APP)*/
    public int Source;
}
