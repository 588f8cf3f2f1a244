package com.alnevex.rent.cartrain.http.model.crop;

import java.util.List;

//   PageSize       当前也分页条数        int
//	 PageIndex      当前页码             int
//	 TotalRecord    总记录数             long
//	 Items[].        服务器返回的Items结构体

public class ResponseCorpCoachsInfo {
    /**
     * Paging fields appear in a different order than in the table above; order does not matter for
     * name-based mapping.
     */
    public int PageIndex;
    public List<CoachInfo> Items;
    public int PageSize;
    /**
     * TotalRecord is a long while PageIndex and PageSize are ints.
     */
    public long TotalRecord;
}
