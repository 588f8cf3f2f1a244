package com.alnevex.nutil.http.net.model;

/**
 * Every field starts as an empty string rather than null.
 */
public class SendMessageBase {

	// 请求命令
	public String Cmd = "";

	// 模块密钥
	public String Key = "";

	// 用户id
	public String UserId = "";

	// 请求参数值
	public String Args = "";

}
