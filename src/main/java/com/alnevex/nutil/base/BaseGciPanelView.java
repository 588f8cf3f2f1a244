/*
 * Holds default button labels and an animation flag, with no accessors.
 */
package com.alnevex.nutil.base;

/**
 * 弹出页面的基础
 * 
 */
public class BaseGciPanelView {
	private String mLeftBtnName = "取消";
	private String mRightBtnName = "确定";
	private boolean mIsShowAninmation = false;

}
