package com.alnevex.rent.cartrain.http.model.order;

//参数：
//Source	来源	int
//SessionKey	Session key	string
//UserId	发送者Id	string
//CardId	发送者身份id	string
//PageSize	页大小	int
//PageIndex	页码	int
public class SendFeedbackOrdersModel {
    /**
     * Paging request for orders awaiting feedback.
     */
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
    public int PageSize;
    public int PageIndex;
}
