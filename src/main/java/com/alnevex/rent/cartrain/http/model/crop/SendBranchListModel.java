package com.alnevex.rent.cartrain.http.model.crop;

//  Source      来源                      int
//	CorpId      公司id                  string

public class SendBranchListModel {
    /**
     * Source is an int code for the calling client, sent with every request model.
     */
    public int Source;
    public String CorpId;
}
