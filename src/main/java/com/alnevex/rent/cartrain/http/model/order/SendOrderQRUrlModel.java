package com.alnevex.rent.cartrain.http.model.order;

//参数：
//  Source        来源         int
//	SessionKey     Session key  string
//	UserId         用户Id       string
//	CardId         学员ID      string
//	OrderNO        订单编号      string

public class SendOrderQRUrlModel {
    /**
     * Requests the QR code address for one order.
     */
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
    public String OrderNO;
}
