package com.alnevex.rent.cartrain.http.model.order;

//参数：
//	Source         来源                int
//	SessionKey     Session key        string
//	UserId         发送者Id            string
//  CardId         发送者身份id         string
//	OrderNO        订单号              string
//  AppealReason   申诉原因             string

public class SendAppealModel {
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
    public String OrderNO;
    /**
     * AppealReason is free text from the sender.
     */
    public String AppealReason;
}
