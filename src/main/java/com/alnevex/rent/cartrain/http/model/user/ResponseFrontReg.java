/*
 * Holds the applyNo and password returned by front registration.
 */
package com.alnevex.rent.cartrain.http.model.user;

/**
 * 微信前置注册返回
 */
public class ResponseFrontReg {
	public String applyNo;
	public String password;
}
