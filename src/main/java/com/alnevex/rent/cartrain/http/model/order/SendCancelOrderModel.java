package com.alnevex.rent.cartrain.http.model.order;

/*
参数：
    Source       来源                  int
	SessionKey   Session key         string
	UserId       发送者Id             string
	CardId       发送者身份id          string
	OrderNO      订单编号             string
*/


public class SendCancelOrderModel {
    /**
     * All fields are needed for the server to identify and cancel the order.
     */
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
    public String OrderNO;
}
