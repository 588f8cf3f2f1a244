package com.alnevex.rent.cartrain.http.model.order;

//参数：
//  Source          来源       int
//	SessionKey     Session key   string
//	UserId         发送者Id         string
//	CardId         发送者身份id      string

public class SendOrderTotalInfoModel {
    /**
     * Asks for the per-subject minute totals returned in ResponseOrderTotalInfo.
     */
    public int Source;
    public String SessionKey;
    public String UserId;
    public String CardId;
}
