/*
 * Singleton controller that sends its commands, such as CMD_ACTLIST, under the "Activity"
 * function, giving paths ending in Activity/ActList.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 活动API控制器
 * 
 */
public class ActController extends BaseController {
	
	public final static String CMD_ACTLIST = "ActList";

	private static ActController _c;

	public static ActController getInstance() {
		if (_c == null)
			_c = new ActController();
		return _c;
	}
	
	private ActController() {
		// 控制层初始化
		super("Activity");
	}
}
