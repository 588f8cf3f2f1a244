// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.enumtype;

/** Pay channels; PaymentActivity passes QPAY on as the literal 6. */
public enum VFCardTypeEnum {
    ZHIFUBAO(1), WEIXIN(2), YINLIAN(3), QPAY(6);

    private final int code;

    VFCardTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
