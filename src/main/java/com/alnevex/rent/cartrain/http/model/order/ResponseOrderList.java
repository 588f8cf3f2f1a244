package com.alnevex.rent.cartrain.http.model.order;

import java.util.List;

//参数：
//Items	List<OrderInfo>	订单信息（每条）
//PageIndex	int	页码（起始0）
//PageSize	int	当前内容的条数
//TotalRecord	long	总记录数

public class ResponseOrderList {
    public List<OrderInfo> Items;
    /**
     * PageIndex counts from 0.
     */
    public int PageIndex;
    public int PageSize;
    public long TotalRecord;
}
