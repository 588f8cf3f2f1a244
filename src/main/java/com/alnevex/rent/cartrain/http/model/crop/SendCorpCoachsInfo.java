package com.alnevex.rent.cartrain.http.model.crop;

//  Source         来源                 int
//	CorpId         驾校ID               string
//	PageSize       页大小               int
//	PageIndex      页码                 int

public class SendCorpCoachsInfo {
    /**
     * Paging here uses both PageSize and PageIndex; both must be set or the int default of 0 is
     * sent.
     */
    public int Source;
    public String CorpId;
    public int PageSize;
    public int PageIndex;
}
