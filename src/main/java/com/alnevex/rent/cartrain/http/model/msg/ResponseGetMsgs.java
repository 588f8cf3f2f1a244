package com.alnevex.rent.cartrain.http.model.msg;

import java.util.List;

// 参数
//  Items    //   MsgId   消息Id  string
//           //   Receiver 分配Id    string
//           //   SenderType 发送者类型 int
//           //   ReceiverType 接收者类型  int
//           //   Sender  发送者Id string
//           //   MsgType 消息类型 int
//           //   MsgContent  消息内容  string
//           //   PushTime 推送时间  2015-12-28 23:30:52
//           //   Status 消息状态  int
//   PageSize  当前也分页条数  int
//   PageIndex 当前页码  int
//   TotalRecord  总记录数
public class ResponseGetMsgs {
    /**
     * Items may be empty on a page past the last record.
     */
    public List<MsgModel> Items;
    public int PageIndex;
    public int PageSize;
    /**
     * TotalRecord is an int here, whereas the other list responses use long.
     */
    public int TotalRecord;
}
