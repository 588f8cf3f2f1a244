// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.enumtype;

public enum QueryBankListTypeEnum {
    QPAY("QPAY");

    private final String code;

    QueryBankListTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
