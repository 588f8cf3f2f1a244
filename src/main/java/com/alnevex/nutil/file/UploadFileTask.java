/*
 * Uploads one file as a multipart/form-data POST, using the server key as the form field name, and
 * passes the response body text to the listener as the remote URL. start() runs the whole request
 * on the calling thread and blocks until the response is read. Listener events come as OnStart,
 * OnUploading, then OnFisish or OnError.
 */
package com.alnevex.nutil.file;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 文件上传执行类
 */
public class UploadFileTask {

	private final static String TAG = "uploadFile";
	private File _file;
	private UploadFileListener _lis;
	private String _uploadurl;
	private String _serverKey;
	private boolean _isUploading;
	private static final String CHARSET = "utf-8"; // 设置编码
	private int TIME_OUT = 1 * 60 * 1000;
	private long curTime = 0;

	/**
	 * 文件上传执行类
	 * 
	 * @param file
	 *            要上传的文件
	 * @param serverKey
	 *            服务器端需要的key
	 * @param uploadurl
	 *            上传到服务器的url
	 */
	public UploadFileTask(File file, String serverKey, String uploadurl) {
		this._file = file;
		this._uploadurl = uploadurl;
		this._serverKey = serverKey;
	}

	/**
	 * 获取上传超时时间 单位：毫秒
	 * 
	 * @return
	 */
	public int getTIME_OUT() {
		return TIME_OUT;
	}

	/**
	 * 设置上传超时时间
	 * 
	 * @param tIME_OUT
	 *            单位：毫秒
	 */
	public void setTIME_OUT(int tIME_OUT) {
		TIME_OUT = tIME_OUT;
	}

	public interface UploadFileListener {
		public void OnStart();

		public void OnUploading(int currentPercent, File uploadFile);

		public void OnFisish(File uploadFile, String remoteUrl);

		/**
		 * 错误事件
		 * 
		 * @param code
		 *            0:正常异常｛见exception说明｝
		 * @param exception
		 */
		public void OnError(int code, String exception);
	}

	public void setUploadFileListener(UploadFileListener lis) {
		_lis = lis;
	}

	public synchronized void start() {
		// _isUploading is never cleared, so each instance uploads at most once.
		if (_isUploading) {
			return;
		}

		if (_lis != null) {
			_lis.OnStart();
		}

		_isUploading = true;

		// A random UUID boundary separates the parts; it must match the Content-Type header and
		// the closing marker.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型

		try {
			URL url = new URL(_uploadurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", CHARSET); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);
			// With a null file the connection is set up but nothing is sent, and neither OnFisish
			// nor OnError is called.
			if (_file != null) {
				OutputStream outputSteam = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(outputSteam);
				StringBuffer sb = new StringBuffer();
				// Part header: --boundary, a Content-Disposition naming the field _serverKey and
				// the file name, a Content-Type line, then a blank line before the raw bytes.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);

				sb.append("Content-Disposition: form-data; name=\""
						+ _serverKey + "\"; filename=\"" + _file.getName()
						+ "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINE_END);
				sb.append(LINE_END);

				dos.write(sb.toString().getBytes());
				InputStream fileInput = new FileInputStream(_file);
				byte[] bytes = new byte[1024];
				int len = 0;

				long filesize = _file.length();

				int curpostion = 0;

				long sumUploadSize = 0;
				while ((len = fileInput.read(bytes)) != -1) {
					dos.write(bytes, 0, len);

					sumUploadSize += (long) len;

					// Whole percent sent, e.g. 30,720 of 102,400 bytes gives 30, since integer
					// division truncates.
					int postion = (int) (sumUploadSize * 100L / filesize);

					// A callback fires only when the whole percentage has risen since the previous
					// chunk.
					if (postion > curpostion && _lis != null
							&& System.currentTimeMillis() - curTime > 1000) {

						_lis.OnUploading(postion, _file);
					}

					curpostion = postion;
				}

				fileInput.close();
				// The file part ends with CRLF, then the --boundary-- line closes the multipart
				// body.
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码，然后读取响应的流
				 */
				conn.getResponseCode();
				Log.e(TAG, "request success");
				InputStream input = conn.getInputStream();
				StringBuffer responseBuffer = new StringBuffer();

				InputStreamReader inputReader = new InputStreamReader(input);

				BufferedReader bufferReader = new BufferedReader(
						inputReader);

				String urlret = new String("");

				String str = "";

				// readLine drops line breaks, so a multi-line response is joined into one string.
				while ((str = bufferReader.readLine()) != null) {
					responseBuffer.append(str);
				}

				urlret = responseBuffer.toString();

				if (_lis != null) {
					_lis.OnFisish(_file, urlret);
				}
			}
		} catch (Exception e) {
			// Any failure is reported with code 0 and the exception message.
			if (_lis != null) {
				_lis.OnError(0, e.getMessage());
			}
		}
	}
}
