package com.alnevex.rent.cartrain.http.model.msg;

// 参数
//  Source      来源        int
//	UserId      用户Id       string
//	CardId      学员卡号/ 教练职业证编号  string
//	MsgKind     消息类型    //    //  0-用户动态                //      1-系统公告              //      2-约课推荐
//	SessionKey  Session key  string
//	PageSize    页大小      int
//	PageIndex   页码       int
public class SendGetMsgsModel {
    /**
     * MsgKind chooses the feed: 0 user activity, 1 system notices, 2 lesson recommendations.
     */
    public int Source;
    public String UserId;
    public String CardId;
    public int MsgKind;
    public String SessionKey;
    public int PageSize;
    public int PageIndex;
}
