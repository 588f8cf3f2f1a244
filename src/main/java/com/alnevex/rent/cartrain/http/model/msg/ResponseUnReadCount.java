package com.alnevex.rent.cartrain.http.model.msg;

// 返回参数：
// Count    int  未读消息个数

public class ResponseUnReadCount {
    /**
     * Count of unread messages, zero when none.
     */
    public int Count;
}
