/*
 * Generic listener for click and long click on an item, given its position and data.
 */
package com.alnevex.nutil.base.callbackinterface;

/**
 * 单击事件通知
 */
public interface OnGciAdapterItemClick<T> {

	public void onClickItm(int postion, T data);
	public void onLongCickItm(int postion, T data);

}
