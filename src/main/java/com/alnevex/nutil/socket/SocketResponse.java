/*
 * Abstract callback that receives one result of type T.
 */
package com.alnevex.nutil.socket;

public abstract class SocketResponse<T> {
	public abstract void onResponse(T result);
}
