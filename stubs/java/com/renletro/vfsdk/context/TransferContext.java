// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

public class TransferContext extends BaseContext {

    private String availableAmount;
    private String outTradeNumber;
    private String notifyUrl;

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
