package com.alnevex.rent.cartrain.http.model.order;

/*
参数：
  Source          来源       int
	SessionKey      Session key   string
	UserId          发送者Id         string
	OrderNO         订单编号        string

*/


public class SendGetPaySignForMobileModel {
    /**
     * Has no CardId, unlike the other order requests.
     */
    public int Source;
    public String SessionKey;
    public String UserId;
    public String OrderNO;
}
