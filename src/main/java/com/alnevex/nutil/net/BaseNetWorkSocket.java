/*
 * Keeps a TCP client connection to one host and port and runs three loops over it. This thread
 * reconnects while the link is flagged lost and repeatedly hands the input stream to the
 * callback's onRecive. A send thread takes messages from send_message_queue under sendlock and
 * writes them, also copying those marked isReSeed into re_send_message_queue. A resend thread
 * moves due copies back to the front of the send queue, or calls their handler's onTimeOut once
 * online retries pass five. setNetWorkSocketCallBack must come before startSocket, since
 * connection events go through _callback without a null check.
 */
package com.alnevex.nutil.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 网络连接线程类
 * <p>
 * Title: BaseNetWorkSocket
 * </p>
 */
public class BaseNetWorkSocket extends Thread {

	// SOCKET服务器IP地址
	private String _ipAddress = null;
	// SOCKET服务器端口
	private int _point = 0;
	/**
	 * 是否已经首次连接
	 */
	private boolean isFirstLink = false;
	/**
	 * 线程运行状态
	 */
	private boolean _isRun = false;
	/**
	 * 是否掉线
	 */
	private boolean _isLostLink = true;
	/**
	 * 连接对象
	 */
	private Socket _socket = null;
	/**
	 * 队列
	 */
	private LinkedList<SendMessageModel> send_message_queue = new LinkedList<SendMessageModel>();
	/**
	 * Messages waiting for a reply or a retry; getAndRemoveSendMessage and both worker threads
	 * change it under sendlock.
	 */
	private LinkedList<SendMessageModel> re_send_message_queue = new LinkedList<SendMessageModel>();
	/**
	 * 回调
	 */
	private NetWorkSocketCallBack _callback = null;
	/**
	 * TAG
	 */
	private static final String TAG = "BaseNetWorkSocket";
	/**
	 * Static, so one lock is shared by every instance of this class, not only by this connection.
	 */
	private static final Object sendlock = new Object();

	/**
	 * 构造函数
	 * 
	 * @param ipAddress
	 *            服务器IP
	 * @param ponit
	 *            服务器端口
	 */
	public BaseNetWorkSocket(String ipAddress, int ponit) {
		_ipAddress = ipAddress;
		_point = ponit;
	}

	/**
	 * 设置网络连接回调函数
	 * 
	 * @param callback
	 */
	public void setNetWorkSocketCallBack(NetWorkSocketCallBack callback) {
		this._callback = callback;
	}

	/**
	 * Removes resend entries whose tag equals Tag, which stops the resend thread from retrying
	 * them; returns the last match found, or null when the queue is empty or nothing matches.
	 */
	public SendMessageModel getAndRemoveSendMessage(String Tag) {
		SendMessageModel result = null;
		if (re_send_message_queue.size() > 0) {
			synchronized (sendlock) {

				// 循环检测是否有需要删除的重发队列
				for (int i = 0; i < re_send_message_queue.size(); i++) {
					if (re_send_message_queue.get(i).tag.equals(Tag)) {
						result = re_send_message_queue.get(i);
						re_send_message_queue.remove(i);
					}
				}
				return result;
			}
		}
		return result;
	}

	/**
	 * 运行线程
	 */
	@Override
	public void run() {
		// 无限循环程序，也就是说线程只要启动就一直等待接收
		InputStream inps = null;
		// seq counts passes since the last reconnect: it is reset to 0, each pass adds one, and
		// the pass that starts with seq at 6 marks the link lost, closes the socket and
		// reconnects.
		int seq = 0;
		while (_isRun) {
			try {
				if (seq > 5) {
					// 判断是否掉线
					_isLostLink = true;
					_callback.onLostLinkNetWork();
					seq = 0;
				}
				seq++;
				// 判断是否掉线
				if (_isLostLink) {
					// 则调用linkserver方法进行连接，并获得状态
					if (_socket != null) {
						try {
							_socket.close();
						} catch (IOException e) {
						}
					}
					_socket = linkserver();
				}
				// A failed connect or stream fetch lands in the catch, which sleeps one second and
				// retries without running any link callbacks.
				inps = _socket.getInputStream();
			} catch (Exception e) {
				try { // 延时1秒
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e.printStackTrace();
				}
				continue;
			}

			// 掉线后重新连上
			if (_isLostLink) {
				_isLostLink = false;
				// onLinkNetWork fires only for the first successful link, while onReLinkNetWork
				// fires on every recovery, this first one included.
				if (!isFirstLink) {
					_callback.onLinkNetWork(_socket);
					isFirstLink = true;
				}
				_callback.onReLinkNetWork();
				seq = 0;
			}
			// 调用自己实现的Recive函数
			try {
				// Any exception from onRecive marks the link lost, so the next pass closes the
				// socket and reconnects.
				_callback.onRecive(inps);
				Thread.sleep(1000L);
			} catch (Exception e) {
				Log.e("线程奔溃","接收线程奔溃");
				_callback.onLostLinkNetWork();
				_isLostLink = true;
			}
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param base
	 */
	private void sendMessageModel(SendMessageModel base) {
		// The callback sees the bytes before they are written; its own errors are logged and do
		// not stop the write.
		try {
			try {
				_callback.onSendMessage(base.sendData);
			} catch (Exception e) {
				Log.e(TAG, "OnSendMessageError_"
						+ e.getMessage());
			}

			_socket.getOutputStream().write(base.sendData, 0, base.sendData.length);
			_socket.getOutputStream().flush();

			// A successful write also clears the lost flag and reports a relink.
			if (_isLostLink) {
				_callback.onReLinkNetWork();
				_isLostLink = false;
			}

		} catch (UnsupportedEncodingException e) {
			Log.v("Socket", "发送数据失败！");
			if (!_isLostLink) {
				_callback.onLostLinkNetWork();
				_isLostLink = true;
			}
		} catch (IOException e) {
			Log.v("Socket", "发送数据失败！IO");
			if (!_isLostLink) {
				_callback.onLostLinkNetWork();
				_isLostLink = true;
			}

		}
	}

	/**
	 * 发送消息
	 * 
	 * @param send
	 *            消息
	 */
	public void sendMessage(SendMessageModel send) {
		synchronized (sendlock) {
			// 放入发送队列
			send_message_queue.offer(send);
		}
	}

	/**
	 * 建立网络连接
	 * 
	 * @return 连接对象
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	private Socket linkserver() throws UnknownHostException, IOException {
		Socket socket = new Socket(_ipAddress, _point);
		return socket;
	}

	/**
	 * 开始Socket服务
	 */
	public synchronized void startSocket() {

		_isRun = true;

		// The worker threads share _isRun with this one, so stopSocket ends all three loops at
		// their next check; because a Thread can be started only once, call this once per
		// instance.
		if (!sendmessagethread.isAlive()) {
			sendmessagethread.start();
		}
		if(!reSendMessageThread.isAlive()){
			reSendMessageThread.start();
		}

		// A failed first connect is only printed; _isLostLink stays true, so run() keeps retrying
		// the connection.
		try {
			_socket = linkserver();
			isFirstLink = true;
			_isLostLink = false;
			_callback.onLinkNetWork(_socket);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.start();
	}

	/**
	 * 停止Socket服务
	 */
	public synchronized void stopSocket() {
		_isRun = false;

	}

	/**
	 * 服务掉线
	 */
	public synchronized void lostSocket() {

		// If _socket is null the exception is swallowed and nothing is reported; otherwise the
		// flag makes run() reconnect on its next pass.
		try {
			_socket.close();
			_callback.onLostLinkNetWork();
			_isLostLink = true;
		} catch (Exception e) {
			
		}

	}
	
	public boolean isConnected(){
		
		return _socket != null && _socket.isConnected() && (!_isLostLink);
	}

	private Thread sendmessagethread = new Thread(new Runnable() {

		public void run() {
			while (_isRun) {

				try {
					// Only the head is taken per pass, and the write happens inside sendlock, so
					// sendMessage waits while a write is in progress.
					if (send_message_queue.size() > 0) {
						synchronized (sendlock) {
							SendMessageModel send = send_message_queue
									.getFirst();

							if (send != null) {
								send_message_queue.removeFirst();
							}
							// The resend copy is stamped before the write, so its 5000 ms wait
							// starts at send time.
							if (send.isReSeed) {
								send.sendtime = System.currentTimeMillis();
								re_send_message_queue.add(send);
							}

							if (send != null) {
								sendMessageModel(send);
							}
						}
					} else {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {

				}
			}
		}
	}, "GCI-SendMessageThead-0.3s");

	/**
	 * Every two seconds this thread empties the resend queue: entries at least 5000 ms old go to
	 * the front of the send queue, which stamps and re-adds them; younger ones wait in lis and are
	 * put back afterwards.
	 */
	private Thread reSendMessageThread = new Thread(new Runnable() {

		public void run() {

			List<SendMessageModel> lis = new ArrayList<SendMessageModel>();

			while (_isRun) {

				try {

					if (re_send_message_queue.size() > 0) {
						synchronized (sendlock) {

							// 循环检测是否有需要删除的重发队列
							while (re_send_message_queue.size() != 0) {
								SendMessageModel send = re_send_message_queue
										.get(0);

								if (send != null) {

									if (System.currentTimeMillis()
											- send.sendtime >= 5000) {

										// The count rises only while the link is up, so offline
										// retries are free. Starting from 0, counts 0 to 5 give
										// six online resends, and the next due check calls
										// onTimeOut and drops the entry.
										if (send.online_re_send_count <= 5) {// 在线发送
											if ((!_isLostLink)
													&& (_socket != null && _socket
															.isConnected())) {
												send.online_re_send_count += 1;
											}
											send_message_queue.addFirst(send);
										} else {
											send.callback.onTimeOut();
										}

									} else {
										lis.add(send);
									}

								}

								try {
									re_send_message_queue.remove(0);
								} catch (Exception e) {
								}

							}
						}

						if (lis.size() > 0) {
							re_send_message_queue.addAll(lis);
							lis.clear();
						}

					}

					Thread.sleep(2000);
				} catch (Exception e) {

				}
			}
		}
	});

}
