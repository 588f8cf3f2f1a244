/*
 * Base for the request senders. It holds a settable body encoding, UTF-8 by default, and declares
 * the asynchronous SendMessage call.
 */
package com.alnevex.nutil.http.net;

public abstract class IGciHttpServer {

	protected String encoding = "UTF-8";

	public void setEnCoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEnCodingString() {
		return this.encoding;
	}

	public abstract boolean SendMessage(String Url, Object base,
			final HttpBaseServer.OnHttpResposeCallBack _res, int TimeOut);
}
