// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

public class PaymentContext extends BaseContext {

    private String orderNums;
    private String orderInfo;
    private String orderAmount;
    private String sign;
    private String signType;
    private String innerOrderNo;

    public void setOrderNums(String orderNums) {
        this.orderNums = orderNums;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setInnerOrderNo(String innerOrderNo) {
        this.innerOrderNo = innerOrderNo;
    }
}
