/*
 * Plain holder for one message: sender and receiver with their types, kind, content, status, push
 * time and id.
 */
package com.alnevex.rent.cartrain.http.model.msg;

public class MsgModel {
    public String Receiver;
    public int SenderType;
    public int ReceiverType;
    public String Sender;
    public int MsgType;
    public String MsgContent;
    public int Status;
    public String PushTime;
    public String MsgId;
}
