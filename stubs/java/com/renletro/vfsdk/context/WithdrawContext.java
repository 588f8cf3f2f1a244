// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

public class WithdrawContext extends BaseContext {

    private String realName;
    private String availableAmount;
    private String outTradeNumber;
    private String notifyUrl;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setOutTradeNumber(String outTradeNumber) {
        this.outTradeNumber = outTradeNumber;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
