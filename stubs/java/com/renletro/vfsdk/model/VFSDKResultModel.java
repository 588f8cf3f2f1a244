// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.model;

/** What an SDK call answers: resultCode is a VFCallBackEnum code. */
public class VFSDKResultModel {

    private String resultCode;
    private String message;
    private String jsonData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJsonData() {
        return jsonData;
    }
}
