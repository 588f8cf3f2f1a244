// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

import com.renletro.vfsdk.enumtype.VFOrderTypeEnum;

public class PlaceOrderContext extends BaseContext {

    private VFOrderTypeEnum tradeType;
    private String tradeList;
    private String sign;
    private String signType;

    public void setTradeType(VFOrderTypeEnum tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeList(String tradeList) {
        this.tradeList = tradeList;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
