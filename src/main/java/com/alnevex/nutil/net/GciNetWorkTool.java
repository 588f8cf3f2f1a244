package com.alnevex.nutil.net;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络数据读写工具，整数按大端（网络字节序）存放
 */
public class GciNetWorkTool {

	/**
	 * 从流中读满len个字节放到bytes[off]开始的位置，流结束时抛出EOFException
	 */
	public static void fill(InputStream inp, byte[] bytes, int off, int len) throws IOException {
		int read = 0;
		while (read < len) {
			int n = inp.read(bytes, off + read, len - read);
			if (n == -1) {
				throw new EOFException();
			}
			read += n;
		}
	}

	/**
	 * 读取bytes[from]到bytes[to - 1]的无符号大端整数
	 */
	public static long readLong(byte[] bytes, int from, int to) {
		long result = 0;
		for (int i = from; i < to; i++) {
			result = (result << 8) | (bytes[i] & 0xff);
		}
		return result;
	}

	/**
	 * 把value按大端写到bytes[from]到bytes[to - 1]
	 */
	public static void writeLong(byte[] bytes, int value, int from, int to) {
		long v = value;
		for (int i = to - 1; i >= from; i--) {
			bytes[i] = (byte) (v & 0xff);
			v >>= 8;
		}
	}
}
