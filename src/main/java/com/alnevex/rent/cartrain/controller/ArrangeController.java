/*
 * Singleton controller whose command names, passed as functionno to doHttpTask, are sent under the
 * "Arrange" function, for example Arrange/ArrangeCoachs; CMD_ARRANGE and CMD_ARRANGE3 are two
 * separate server commands.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 预约API控制器
 * 
 */
public class ArrangeController extends BaseController {

	private static ArrangeController _c;

	/**
	 * 预约班
	 */
	public final static String CMD_ARRANGE = "Arrange";
	
	/**
	 * 预约班V3
	 */
	 public final static String CMD_ARRANGE3 = "Arrange3";
	
	/**
	 * 预约点
	 */
	public final static String CMD_ARRANGE_EFENCES = "ArrangeEfences";
	
	/**
	 * 预约日期
	 */
	public final static String CMD_ARRANGE_TRAIN_DATES = "ArrangeTrainDates";
	/**
	 * 预约教练
	 */
	public final static String CMD_ARRANGE_COACHS = "ArrangeCoachs";

	public static ArrangeController getInstance() {
		if (_c == null)
			_c = new ArrangeController();
		return _c;
	}

	/**
	 * The function name is fixed here, so every request from this instance uses the Arrange path
	 * segment.
	 */
	private ArrangeController() {
		// 控制层初始化
		super("Arrange");
	}
}
