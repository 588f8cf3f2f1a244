package com.alnevex.rent.cartrain.http.model.comment;

import java.util.List;

/**
 * 练车记录返回信息
 **/
@SuppressWarnings("ALL")
public class ResponseCommentInfo {
    public long PageSize;
    public long PageIndex;
    public long TotalRecord;/*TotalRecord	long	总记录数*/
    public List<CommentInfo> Items;/*Items	CommentInfo[]	评价信息 */
}
