// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.context;

import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.model.VFSDKResultModel;

import java.io.Serializable;

/**
 * What a caller hands to an SDK call; travels to the SDK screens as the "context" extra. The
 * result goes back to the caller's Handler under callBackMessageId.
 */
public class BaseContext implements Serializable {

    private String token;
    private int callBackMessageId;
    private String requestNo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCallBackMessageId(int callBackMessageId) {
        this.callBackMessageId = callBackMessageId;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void sendMessage(VFSDKResultModel result) {
        SDKManager.getInstance().send(callBackMessageId, result);
    }
}
