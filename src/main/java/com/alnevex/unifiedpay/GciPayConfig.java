/*
 * Lazily created singleton that joins a fixed host and port into the ThirdEPay base URL, ending in
 * a slash.
 */
package com.alnevex.unifiedpay;

/**
 *支付配置类
 *配置信息
 */

public class GciPayConfig {
	private String _hostUrl = "203.0.113.10";
	private int _point = 5103;
	private static GciPayConfig _config = null;
	public static GciPayConfig getInstance(){
		if(_config == null){
			_config = new GciPayConfig();
		}
		return _config;
	}
	public String getUrlPath(){
		return "http://"+_hostUrl+":"+_point+"/ThirdEPay/";
	}
}
