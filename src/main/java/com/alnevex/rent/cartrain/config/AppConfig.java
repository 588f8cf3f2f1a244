/*
 * Holds the API base address and port that BaseController builds every request URL from, in one
 * shared instance created on first use. The setters change these values for every request built
 * afterwards.
 */
package com.alnevex.rent.cartrain.config;

/**
 * 系统配制信息
 * 
 */
public class AppConfig {

	private static AppConfig _app;

	public static AppConfig getInstance() {
		if (_app == null)
			_app = new AppConfig();
		return _app;
	}

	private AppConfig() {
	}
	
	/**
	 * 系统平台APIURL
	 */
    private String _httpUrl = "http://203.0.113.10";
	
	/**
	 * 获取API根路径
	 * @return
	 */
	public String getHttpUrl(){
		return _httpUrl;
	}
	
	/**
	 * 设置API根路径
	 * @param url
	 */
	public void setHttpUrl(String url){
		_httpUrl = url;
	}

	/**
	 * 系统平台API端口
	 */
	private int _ponit = 80;
	
	public int getPonit() {
		return _ponit;
	}

	public void setPonit(int _ponit) {
		this._ponit = _ponit;
	}
}
