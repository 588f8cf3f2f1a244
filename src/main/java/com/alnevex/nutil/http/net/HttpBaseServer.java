/*
 * Sends an object's fields as a URL-encoded form POST on a new worker thread and reports the
 * outcome through OnHttpResposeCallBack. Each non-empty declared field becomes one name/value
 * pair. The reply body is read line by line and joined. OnComplete then fires before either
 * OnReponse or OnHttpError, all on the worker thread.
 */
package com.alnevex.nutil.http.net;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpBaseServer extends IGciHttpServer {

	public interface OnHttpResposeCallBack {
		/**
		 * 服务请求超时的时候，用户介入确认并重新请求
		 */
		public void OnTimeOutComfireCancel();

		/**
		 * 服务请求成功的时候
		 * 
		 * @param reponSecode
		 *            响应码
		 * @param resContent
		 *            服务请求成功后返回数据
		 */
		public void OnReponse(int reponSecode, String resContent);
		/**
		 * 服务请求异常返回
		 */
		public boolean OnHttpError(Exception e);

		/**
		 * Both senders shown call this before the outcome callback, on success and on error, and
		 * ignore its return value.
		 */
		public boolean OnComplete();
	}

	/**
	 * Each SendMessage call replaces this with the newest worker thread, so it refers only to the
	 * last request.
	 */
	public Thread t = null;
	Gson gson = new Gson();
	@Override
	/**
	 * Post访问服务器
	 */
	public boolean SendMessage(final String Url, final Object base,
			final OnHttpResposeCallBack _res, final int TimeOut) {
		boolean blg = true;
		try {
			// SendMessage returns as soon as the thread starts, so a true result means the request
			// was started, not that it succeeded.
			t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>(); // 转换成NameValuePair列表
						// Only fields declared by the object's own class are sent, not inherited
						// ones. Fields this code cannot read without setAccessible throw, and the
						// error goes to OnHttpError.
						Field[] fds = base.getClass().getDeclaredFields();
						for (Field fd : fds) {
							Object nameobj = fd.get(base);
							// Null values and values whose toString is empty are skipped, so a
							// field holding "" is not sent at all.
							if (nameobj != null && !"".equals(nameobj.toString())) {
								nvps.add(new BasicNameValuePair(fd.getName(),
										nameobj.toString()));
							}
						}
						DefaultHttpClient client = new DefaultHttpClient();

						// The same value in milliseconds is used for both the connect timeout and
						// the read timeout.
						client.getParams().setIntParameter("http.socket.timeout",
								TimeOut);// 设置连接超时和 Socket 超时
						client.getParams().setIntParameter("http.connection.timeout",
								TimeOut);
						HttpPost post = new HttpPost(Url);
						// The form is encoded with the inherited encoding, which is UTF-8 unless
						// setEnCoding changed it.
						post.setEntity(new UrlEncodedFormEntity(nvps,
								getEnCodingString()));

						HttpResponse response = client.execute(post);

						InputStream stream;
						stream = response.getEntity().getContent();

						StringBuffer buffer = new StringBuffer();
						// This reader decodes the reply with the platform default charset, not
						// with the request encoding.
						InputStreamReader inputReader = new InputStreamReader(stream);
						BufferedReader bufferReader = new BufferedReader(inputReader);
						String line = "";
						String Res = new String("");
						// readLine drops line breaks, so a multi-line reply arrives as one string
						// with no newlines.
						while ((line = bufferReader.readLine()) != null)
							buffer.append(line);
						bufferReader.close();
						Res = buffer.toString();
						if (_res != null) {
							_res.OnComplete();
							// The code passed is the status the server returned.
							_res.OnReponse(response.getStatusLine().getStatusCode(), Res);
						}
					} catch (Exception ex) {

						ex.printStackTrace();
						if (_res != null) {
							_res.OnComplete();
							_res.OnHttpError(ex);
						}

					}
				}
			});
			t.start();
		} catch (Exception e) {
			// This branch runs only if creating or starting the thread throws; request failures
			// are handled inside run.
			blg = false;
			_res.OnComplete();
			Log.e("错误", e.toString());
		}

		return blg;
	}
}
