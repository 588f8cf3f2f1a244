// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

public class RealNameContext extends BaseContext {

    private String certNo;
    private String realName;
    private String authMode;
    private String bankNo;
    private String mobile;

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
