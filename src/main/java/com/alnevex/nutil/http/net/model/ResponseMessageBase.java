/*
 * Public-field holder for a reply: command, integer result, remark and untyped payload.
 */
package com.alnevex.nutil.http.net.model;

public class ResponseMessageBase {

	public String Cmd;

	public int Result;

	/**
	 * 这里是操作结果描述 如果操作失败的时候，这里提示失败原因
	 */
	public String Remark;

	public Object Data;
}
