/*
 * Mutable record for one outgoing message: payload, tag, resend state and reply handler.
 */
package com.alnevex.nutil.net;

public class SendMessageModel {
	public String tag;
	public long sendtime;
	public byte[] sendData;
	public NetWorkDataHandler<?> callback;
	public int online_re_send_count;
	public boolean isReSeed = false;
}
