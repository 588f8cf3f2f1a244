package com.alnevex.rent.cartrain.http.model.crop;

//  Source         来源                   int
//	UserId         用户Id                 string
//	SessionKey     Session key          string

public class SendCorpInfoModel {
    /**
     * Carries a session key, unlike SendCorpInfo, for calls tied to a logged-in user.
     */
    public int Source;
    public String UserId;
    public String SessionKey;
}
