/*
 * Groups static constants named for socket setup: a server host and port, two millisecond limits,
 * two second counts and an encoding label.
 */
package com.alnevex.nutil.socket;

public class Const {
	
	

	/**
	 * 编码
	 */
	public static final String BC = "BC";

	/**
	 * SOCKET地址
	 */
	public static final String SOCKET_SERVER = "192.168.10.208";
	/**
	 * SOCKET端口
	 */
	public static final int SOCKET_PORT = 8012;
	/**
	 * SOCKET读取超时时间
	 */
	public static final int SOCKET_TIMOUT = 60000;
	/**
	 * SOCKET读取超时时间
	 */
	public static final int SOCKET_READ_TIMOUT = 15000;
	public static final int SOCKET_SLEEP_SECOND = 3;
	
	public static final int SOCKET_HEART_SECOND = 3;


}
