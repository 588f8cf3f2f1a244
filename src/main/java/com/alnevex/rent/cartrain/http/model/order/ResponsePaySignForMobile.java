package com.alnevex.rent.cartrain.http.model.order;

//  RequestNO    请求Id    string
//	OrderInfo    签名信息   string
//	Sign         签名       string
//	SignType     签名算法    string
//	OrderNums    订单群Id   string
//	OrderAmount  订单金额    string

public class ResponsePaySignForMobile {
    public String RequestNO;
    /**
     * OrderInfo here is a signed string, not the OrderInfo class.
     */
    public String OrderInfo;
    public String Sign;
    public String SignType;
    public String OrderNums;
    /**
     * OrderAmount arrives as a string and must be parsed before any sum.
     */
    public String OrderAmount;
}
