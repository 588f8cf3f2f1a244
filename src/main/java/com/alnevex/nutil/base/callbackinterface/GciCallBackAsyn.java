/*
 * Generic callback that receives one value of type T through OnData.
 */
package com.alnevex.nutil.base.callbackinterface;

public interface GciCallBackAsyn<T> {
	void OnData(T data);

}
