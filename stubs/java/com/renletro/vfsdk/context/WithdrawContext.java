// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

public class WithdrawContext extends TransferContext {

    private String realName;

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
