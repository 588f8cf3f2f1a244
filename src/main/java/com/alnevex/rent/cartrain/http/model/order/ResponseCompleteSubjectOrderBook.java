package com.alnevex.rent.cartrain.http.model.order;

/*
Token   solo 付款返回信息TOKEN   string
SignType  签名算法     string
Sign      签名     string
OrderNO     订单编号    string
PaySite   付款网址     string
 */
public class ResponseCompleteSubjectOrderBook {
    /**
     * Token, SignType and Sign come back together and are handed on unchanged to the payment site
     * named by PaySite.
     */
    public String Token;
    public String SignType;
    public String Sign;
    public String OrderNO;
    public String PaySite;
}
