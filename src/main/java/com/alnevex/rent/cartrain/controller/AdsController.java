/*
 * Singleton controller whose commands go under the "Ads" function; CMD_ADSLIST gives a path ending
 * in Ads/AdsList.
 */
package com.alnevex.rent.cartrain.controller;

/**
 * 广告API控制器
 * 
 */
public class AdsController extends BaseController {
	
	public final static String CMD_ADSLIST = "AdsList";

	private static AdsController _c;

	public static AdsController getInstance() {
		if (_c == null)
			_c = new AdsController();
		return _c;
	}

	private AdsController() {
		// 控制层初始化
		super("Ads");
	}
}
