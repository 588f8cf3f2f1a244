/*
 * Singleton controller for the "AppUpgrade" function; passing CMD_GET_UPGRADE_INFO to doHttpTask
 * requests a path ending in AppUpgrade/GetUpgradeInfo.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 版本升级API控制器
 * 
 */
public class AppUpgradeController extends BaseController {
	
	public final static String CMD_GET_UPGRADE_INFO = "GetUpgradeInfo";

	private static AppUpgradeController _c;

	public static AppUpgradeController getInstance() {
		if (_c == null)
			_c = new AppUpgradeController();
		return _c;
	}

	private AppUpgradeController() {
		// 控制层初始化
		super("AppUpgrade");
	}
}
