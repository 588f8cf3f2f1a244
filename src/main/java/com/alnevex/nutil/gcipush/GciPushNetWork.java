/*
 * Keeps one TCP push connection: start opens a BaseNetWorkSocket, makes the inner callback its
 * reader and starts a heartbeat thread, and all of these share the isRun flag that stop clears.
 * Outgoing JSON is framed behind a 00 00 00 FF mark and a 30-byte header that carries a per-title
 * sequence, the 4-byte business id and the 12-byte app id. Incoming frames are parsed at the same
 * offsets, matched to pending sends by title plus sequence, and handed to the push callback.
 */
package com.alnevex.nutil.gcipush;

import android.content.Context;

import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.net.BaseNetWorkSocket;
import com.alnevex.nutil.net.GciNetWorkTool;
import com.alnevex.nutil.net.NetWorkDataHandler;
import com.alnevex.nutil.net.NetWorkSocketCallBack;
import com.alnevex.nutil.net.SendMessageModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GciPushNetWork {
	private static GciPushNetWork _p = null;
	private BaseNetWorkSocket _socket = null;
	private String ipaddress = "203.0.113.10";
	private int ponit = 8379;
	private String deBugIpaddress = "203.0.113.10";
	private int deBugPonit = 8379;
	private Gson gson = new Gson();
	private boolean isRun = true;
	private long _workSeq = 1L;
	private ReciverPushCallBack _pushCallBack = null;
	private HashMap<String, Integer> workSeqHash = new HashMap<String, Integer>();
	private Context con = null;
	
	
	
	public interface ReciverPushCallBack {
		public abstract void onReciver(String json);
	}

	private NetWorkSocketCallBack callback = new NetWorkSocketCallBack() {
		private byte[] headBytes = new byte[4];
		private byte[] bodyBytes = new byte[30];

		private void resetMemey(byte[] bytes) {
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = 0;
			}
		}

		// 逐字节读取，直到找到包头 00 00 00 FF
		private boolean readByteFindPakHead(InputStream inp) throws IOException {
			// Reads one byte into the last slot, and on a miss shifts the window left by one, so a
			// mark such as 07 00 00 00 FF is still found once the FF arrives.
			GciNetWorkTool.fill(inp, headBytes, headBytes.length - 1, 1);
			boolean result = false;
			if (headBytes[0] == 0 && headBytes[1] == 0 && headBytes[2] == 0 && headBytes[3] == -1) {
				result = true;
			} else {
				headBytes[0] = headBytes[1];
				headBytes[1] = headBytes[2];
				headBytes[2] = headBytes[3];
			}
			return result;
		}

		@Override
		public void onLostLinkNetWork() {
		}

		@Override
		public void onReLinkNetWork() {
			GciDialogManager.getInstance().showTextToast("网络已连接", GciActivityManager.getInstance().getLastShowActivity());
		}

		public ParkBodyInfo readParkBodyInfo(InputStream inp) throws IOException {
			resetMemey(bodyBytes);
			ParkBodyInfo info = new ParkBodyInfo();
			GciNetWorkTool.fill(inp, bodyBytes, 0, bodyBytes.length);
			// Offsets are the sender's layout minus the 4-byte mark: sequence at 0-4, business id
			// at 4-8, app id at 8-20, flag bytes at 20-26 with the request type at 23, and payload
			// length at 26-30.
			info.workSeq = GciNetWorkTool.readLong(bodyBytes, 0, 4);
			info.sysId = new String(bodyBytes, 4, 4);
			info.AppId = new String(bodyBytes, 8, 12);
			info.verisonCode = (int) GciNetWorkTool.readLong(bodyBytes, 20, 22);
			info.phone = bodyBytes[22];
			info.function = bodyBytes[23];
			info.zipModel = bodyBytes[24];
			info.ssl = bodyBytes[25];
			info.packLong = (int) GciNetWorkTool.readLong(bodyBytes, 26, 30);
			return info;
		}

		@Override
		public void onRecive(InputStream inp) throws Exception {
			// Runs until stop clears isRun. When a frame has a non-positive length or another app
			// id, its payload is never read, so the mark search scans on through those bytes.
			while (isRun) {
				if (readByteFindPakHead(inp)) {
					resetMemey(headBytes);
					ParkBodyInfo info = readParkBodyInfo(inp);
					if ((info.packLong > 0) && (info.AppId != null) && (info.AppId.equals(GciPushManager.getInstance().getAppId(con)))) {
						byte[] responseBuff = new byte[info.packLong];
						GciNetWorkTool.fill(inp, responseBuff, 0, info.packLong);
						new Hanlder(info, responseBuff).start();
					}
				}
			}

		}

		class Hanlder extends Thread {
			private ParkBodyInfo _info;
			private byte[] _bytes;

			public Hanlder(ParkBodyInfo info, byte[] bytes) {
				_info = info;
				_bytes = bytes;
			}

			@Override
			public void run() {
				try {
					// The payload is decoded as GB2312, although outgoing JSON is encoded as
					// UTF-8. Any parse or callback exception is swallowed.
					String baseResponseStr = new String(_bytes, 0, _info.packLong, Charset.forName("gb2312"));
					MessageModel message = gson.fromJson(baseResponseStr, MessageModel.class);
					if (message != null) {
						// The key matches the tag built in baseSendMessage, so title Breath with
						// sequence 3 looks up Breath3.
						SendMessageModel send = _socket.getAndRemoveSendMessage(message.Title + _info.workSeq);
						if (send != null) {
							send.callback.responseDataToObject(gson, baseResponseStr, send.tag);
						}
						
						if (_pushCallBack!=null)
						{
							_pushCallBack.onReciver(baseResponseStr);
						}
					}
				} catch (Exception e) {

				}
			}
		}

		class ParkBodyInfo {
			public long workSeq = 1;
			public String sysId;
			public String AppId;
			public int verisonCode = 0;
			public byte phone;
			public byte function;
			public byte zipModel = 0;
			public byte ssl = 0;
			public int packLong;
		}
	};

	/**
	 * Returns 0 the first time a title is seen and one more on each later call, so successive
	 * heartbeats get sequences 0, 1, 2.
	 */
	private int getWorkSeq(String funtion) {
		int temp = 0;
		if (workSeqHash.containsKey(funtion)) {
			temp = workSeqHash.get(funtion);
			temp++;
		}
		workSeqHash.put(funtion, temp);
		return temp;
	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private Runnable sendHeatBeatRunnable = new Runnable() {

		@Override
		public void run() {
			// Sends a Breath message every 10 seconds, with type 0x0b, the current yyyyMMddHHmmss
			// time, no resend and no callback. Exceptions are ignored, so the loop only ends when
			// isRun is false.
			while (isRun) {
				try {
					MessageModel m = new MessageModel();
					m.Title = "Breath";
					m.Content = dateFormat.format(new Date());
					sendMessageNotReSendAndCallBack(m, (byte) 0x0b, null);
					Thread.sleep(10000L);
				} catch (Exception e) {
				}

			}

		}
	};
	/**
	 * A finished Thread cannot be restarted, so start creates a new one whenever this one is not
	 * alive.
	 */
	private Thread sendHeatBeatThread = new Thread(sendHeatBeatRunnable);

	private GciPushNetWork() {
	}

	public static GciPushNetWork getInstance() {
		if (_p == null) {
			_p = new GciPushNetWork();
		}
		return _p;
	}

	/**
	 * 设置推送服务器地址和端口(调试地址同设)，须在start之前调用
	 */
	public static void setServer(String ip, int point) {
		getInstance().ipaddress = getInstance().deBugIpaddress = ip;
		getInstance().ponit = getInstance().deBugPonit = point;
	}

	/**
	 * 
	 * @Title: sendMessageAndCallBack
	 * @Description: 消息通知(支持回调和断线重连发送)，返回值为false表示发送错误，true表示直送成功
	 * @param send 发送对象
	 * @param type 请求类型
	 * @param callback 回调handlr
	 * @return boolean
	 */
	public boolean sendMessageAndCallBack(MessageModel send, byte type, NetWorkDataHandler<?> callback) {
		return baseSendMessage(send, type, true, callback);
	}

	/**
	 * 
	 * @Title: sendMessageNotReSendAndCallBack
	 * @Description: 消息通知(支持回调和不支持断线重连发送未完成的并发送错误提示)，返回值为false表示发送错误，true表示直送成功
	 * @param send 发送对象
	 * @param type 请求类型
	 * @param callback 回调handler
	 * @return boolean
	 */
	public boolean sendMessageNotReSendAndCallBack(MessageModel send, byte type, NetWorkDataHandler<?> callback) {
		return baseSendMessage(send, type, false, callback);
	}

	/**
	 * Returns false only when building or handing off the frame throws. This happens when _socket
	 * is null before start, or when the business id is longer than 4 bytes or the app id longer
	 * than 12.
	 */
	private boolean baseSendMessage(MessageModel send, byte type, boolean isNeedReSend, NetWorkDataHandler<?> callback) {
		boolean result = true;
		try {
			byte[] dataBytes = gson.toJson(send).getBytes("utf-8");
			// The frame is 4 mark bytes, a 30-byte header and the UTF-8 JSON, so a 50-byte payload
			// gives 84 bytes.
			byte[] sendBytes = new byte[dataBytes.length + 30 + 4];
			byte[] billSystem = GciPushManager.getInstance().getBillSystemIdChars(con);
			byte[] appId = GciPushManager.getInstance().getAppIdChars(con);
			int seq = getWorkSeq(send.Title);
			
			sendBytes[0] = (byte) 0x00;
			sendBytes[1] = (byte) 0x00;
			sendBytes[2] = (byte) 0x00;
			sendBytes[3] = (byte) 0xff;
			// The ids come left-padded with ASCII '0', so business id 12 is written as 0012.
			GciNetWorkTool.writeLong(sendBytes, seq, 4, 8);
			System.arraycopy(billSystem, 0, sendBytes, 8, 4);
			System.arraycopy(appId, 0, sendBytes, 12, 12);
			sendBytes[24] = 0x00;
			sendBytes[25] = 0x01;
			sendBytes[26] = 0x01;
			sendBytes[27] = type;
			sendBytes[28] = 00;
			sendBytes[29] = 00;
			GciNetWorkTool.writeLong(sendBytes, dataBytes.length, 30, 34);
			System.arraycopy(dataBytes, 0, sendBytes, 34, dataBytes.length);

			SendMessageModel obj = new SendMessageModel();
			obj.isReSeed = isNeedReSend;
			obj.callback = callback;
			obj.sendData = sendBytes;
			obj.tag = send.Title + seq;
			_socket.sendMessage(obj);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * If a socket already exists, only the stored context is replaced, so repeated service starts
	 * do not open a second connection. setServer must run before the first start.
	 */
	public synchronized void start(boolean isDeBug,Context con) {
		this.con=con;
		if (_socket == null) {
			if (isDeBug) {
				_socket = new BaseNetWorkSocket(deBugIpaddress, deBugPonit);
			} else {
				_socket = new BaseNetWorkSocket(ipaddress, ponit);
			}
			_socket.setNetWorkSocketCallBack(callback);
			_socket.startSocket();
			isRun = true;
			try {
				if (!sendHeatBeatThread.isAlive())
				{
					sendHeatBeatThread = new Thread(sendHeatBeatRunnable);
					sendHeatBeatThread.start();
				}
			} catch (Exception e) {
				
			}
		}
		
	}
	
	
	/**
	 * 停止接收服务
	 */
	public synchronized void stop()
	{
		if (_socket!=null)
		{
			_socket.stopSocket();
			// Clearing isRun ends the heartbeat after its current sleep and the receive loop after
			// its current frame; a later start sets it again.
			isRun=false;
		}
		_socket=null;
	}
	
	/**
	 * 设置自动接收推送回调
	 */
	public void setRecivePushCallBack(ReciverPushCallBack callback)
	{
		_pushCallBack=callback;
	}
	
	
}
