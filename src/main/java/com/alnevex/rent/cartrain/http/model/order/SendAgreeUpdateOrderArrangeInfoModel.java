package com.alnevex.rent.cartrain.http.model.order;

//参数：
//  SessionKey      Session key        string
//	UserId          申请用户Id          string
//	CardId          申请用户学员卡号    string
//	OrderNO         订单编号           string

public class SendAgreeUpdateOrderArrangeInfoModel {
    /**
     * Request to accept a changed lesson arrangement for one order.
     */
    public String SessionKey;
    public String UserId;
    public String CardId;
    public String OrderNO;
}
