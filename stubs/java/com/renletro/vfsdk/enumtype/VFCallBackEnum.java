// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.enumtype;

/** Result codes of VFSDKResultModel. */
public enum VFCallBackEnum {
    OK("OK"), PROCESS("PROCESS"), FAIL("FAIL");

    private final String code;

    VFCallBackEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
