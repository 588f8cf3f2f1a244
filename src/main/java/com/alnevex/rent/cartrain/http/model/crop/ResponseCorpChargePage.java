package com.alnevex.rent.cartrain.http.model.crop;

//  Url        查询网址实际的URL     string

public class ResponseCorpChargePage {
    /**
     * Holds the full address of the fee page, not a path relative to a base.
     */
    public String Url;
}
