package com.alnevex.nutil.gcipush;

/**
 * 推送消息，收发时与JSON互转
 */
public class MessageModel {
	public String Title;
	public String Content;
}
