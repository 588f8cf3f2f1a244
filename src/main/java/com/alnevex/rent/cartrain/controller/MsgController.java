/*
 * Singleton controller sending commands under the "Msg" function; CMD_UNREAD_COUNT and
 * CMD_GET_MSGS give Msg/UnReadCount and Msg/MyMsgs.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 消息API控制器
 * 
 */
public class MsgController extends BaseController {
	
	/**
	 * 未读消息数
	 */
	public final static String CMD_UNREAD_COUNT = "UnReadCount";
	
	

	/**
	 *个人消息信息列表
	 */
	public final static String CMD_GET_MSGS = "MyMsgs";

	private static MsgController _c;

	public static MsgController getInstance() {
		if (_c == null)
			_c = new MsgController();
		return _c;
	}

	private MsgController() {
		// 控制层初始化
		super("Msg");
	}
}
