package com.alnevex.nutil.net;

import java.io.InputStream;
import java.net.Socket;

/**
 * 
 * 网络回调接口
 * <p>
 * Title: NetWorkSocketCallBack
 * </p>
 */
public abstract class NetWorkSocketCallBack {
	
	/**
	 * 接收数据
	 * @param inps
	 * @throws Exception
	 */
	public abstract void onRecive(InputStream inps) throws Exception;
	
	
	/**
	 * All hooks but onRecive default to doing nothing, so subclasses override only what they need.
	 */
	public void onLinkNetWork(Socket socekt){};
	
	
	public void onReLinkNetWork(){};
	
	/**
	 * 掉线
	 */
	public void onLostLinkNetWork(){};
	

	
	public void onSendMessage(byte[] data){};
	
	public void onReSendMessage(SendMessageModel sendmodel){};
	
}
