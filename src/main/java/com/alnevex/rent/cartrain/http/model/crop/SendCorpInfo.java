package com.alnevex.rent.cartrain.http.model.crop;

//  Source           来源                int
//	CorpId           驾校id              string

public class SendCorpInfo {
    /**
     * Request body for fetching one school's details by CorpId.
     */
    public int Source;
    public String CorpId;
}
