package com.alnevex.rent.cartrain.http.model.order;

import java.util.List;

//参数：
//Items	List<FeedbackOrderInfo>	FeedbackOrderInfo信息（每条）
//PageIndex	long	页码（起始0）
//PageSize	long	当前内容的条数
//TotalRecord	long	总记录数
public class ResponseFeedbackOrders {
    public List<FeedbackOrderInfo> Items;
    /**
     * PageIndex counts from 0, and these paging fields are long, unlike in ResponseOrderList.
     */
    public long PageIndex;
    public long PageSize;
    public long TotalRecord;
}
