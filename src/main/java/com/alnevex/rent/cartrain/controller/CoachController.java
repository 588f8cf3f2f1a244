/*
 * Singleton controller sending commands under the "Coach" function; CMD_COACH_INFO and
 * CMD_CORP_COACHS_INFO give paths ending in Coach/CoachInfo and Coach/CorpCoachsInfo.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 教练API控制器
 * 
 */
public class CoachController extends BaseController {

	private static CoachController _c;

	public static CoachController getInstance() {
		if (_c == null)
			_c = new CoachController();
		return _c;
	}

	private CoachController() {
		// 控制层初始化
		super("Coach");
	}

	/**
	 * 教练详情
	 */
	public final static String CMD_COACH_INFO = "CoachInfo";
	/**
	 * 驾校教练列表
	 */
	public final static String CMD_CORP_COACHS_INFO = "CorpCoachsInfo";
}
