/*
 * Singleton controller whose commands go under the "Corp" function, for example Corp/BranchList.
 * Some constant names differ from the string sent: CMD_CORPINFO sends LoginedBookCorps, a separate
 * command from CMD_CORP_INFO, which sends CorpInfo.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 驾校API
 * 
 */
public class CorpController extends BaseController {

	private static CorpController _c;

	public static CorpController getInstance() {
		if (_c == null)
			_c = new CorpController();
		return _c;
	}

	/**
	 * Every request from this instance uses the fixed Corp segment; the constants below only
	 * supply the last path part.
	 */
	private CorpController() {
		// 控制层初始化
		super("Corp");
	}
	
	/**
	 * 分店信息列表
	 */
	public final static String CMD_BRANDCH_LIST = "BranchList";
	
	/**
	 * 支持预约的驾校
	 */
	public final static String CMD_BOOK_CORPS = "BookCorps";
	
	/**
	 * 登入后支持预约的驾校
	 */
	public final static String CMD_CORPINFO = "LoginedBookCorps";
	
	/**
	 * 驾校充值页面
	 */
	public final static String CMD_CORP_CHARGE_PAGE = "CorpChargePage";
	
	/**
	 * 驾校信息
	 */
	public final static String CMD_CORP_INFO = "CorpInfo";
	/**
	 * 预约可选车型
	 */
	public final static String CMD_CORP_VEHICLE_TYPES = "CorpVehicleTypes";
	/**
	 * 围栏信息
	 */
	public final static String CMD_CORP_POLYGONS = "CorpPolygons";
	
	/**
	 * 车型列表
	 */
	public final static String CMD_QUERY_VEHICLE_TYPES = "QueryVehicleTypes";
	
	/**
	 * 获取驾校区域信息
	 */
	public final static String CMD_GET_CORP_CANTONS = "GetCorpCantons";
}
