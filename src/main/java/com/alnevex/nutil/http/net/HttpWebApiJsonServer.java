/*
 * Posts an object as a JSON body on a new worker thread using HttpURLConnection, and reports
 * through the same callback interface as HttpBaseServer. SendMessage only starts a HttpThread. The
 * thread serializes the object, writes it, and reads the reply. It then calls OnComplete and then
 * OnReponse or OnHttpError on that thread.
 */
package com.alnevex.nutil.http.net;

import com.alnevex.nutil.L;
import com.alnevex.nutil.comm.CommonTool;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpWebApiJsonServer extends IGciHttpServer {

	private static final String TAG = "HttpWebApiJsonServer";

	/**
	 * The synchronized modifier only covers creating and starting the thread. The method always
	 * returns true, before any network work happens.
	 */
	@Override
	public synchronized boolean SendMessage(final String Url, final Object base,
			final HttpBaseServer.OnHttpResposeCallBack res, final int TimeOut) {
		L.e("ThreadOK");
		Thread t = new HttpThread(Url, base, res, TimeOut);
		t.start();
		return true;
	}

	private class HttpThread extends Thread {
		private HttpBaseServer.OnHttpResposeCallBack _res;
		private Object _base;
		private int _timeout;
		private String _url;

		public HttpThread(String Url, Object base, HttpBaseServer.OnHttpResposeCallBack res,
				int TimeOut) {
			this._res = res;
			this._base = base;
			this._timeout = TimeOut;
			this._url = Url;
		}

		@Override
		public void run() {
			L.e("ThreadStart");
			try {
				URL urlPath = new URL(_url);
				HttpURLConnection conn = (HttpURLConnection) urlPath.openConnection();
				conn.setReadTimeout(_timeout);
				conn.setConnectTimeout(_timeout);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);

				conn.setRequestMethod("POST");
				conn.setInstanceFollowRedirects(true);
				conn.setRequestProperty("Content-Type", "application/json");
				// When the object is null, nothing is sent and no callback fires at all.
				if (_base != null) {
					conn.connect();

					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					// The object is serialized with CommonTool.gson. The bytes are then encoded
					// with the inherited encoding, which is UTF-8 by default.
					String postjson = CommonTool.gson.toJson(_base);
					byte[] bytes = postjson.getBytes(getEnCodingString());
					dos.write(bytes);
					dos.flush();
					dos.close();
					// HttpURLConnection.getInputStream throws for status 400 and above. So error
					// statuses reach OnHttpError, and OnReponse only sees success or redirect
					// codes.
					int res = conn.getResponseCode();
					InputStream input = conn.getInputStream();
					StringBuffer buffer = new StringBuffer();
					InputStreamReader inputReader = new InputStreamReader(input);
					BufferedReader bufferReader = new BufferedReader(inputReader);
					String line = "";
					String Res = new String("");
					// readLine drops line breaks, so the lines are joined without newlines.
					while ((line = bufferReader.readLine()) != null)
						buffer.append(line);
					String result = buffer.toString();
					L.e("HttpOK");
					if (_res != null) {
						_res.OnComplete();
						_res.OnReponse(res, result);
					}
				}

			} catch (Exception ex) {
				if (_res != null) {
					_res.OnComplete();
					_res.OnHttpError(ex);
				}
			}
		}
	}
}
