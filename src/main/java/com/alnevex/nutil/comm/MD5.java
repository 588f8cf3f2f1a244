package com.alnevex.nutil.comm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制的MD5值
	 */
	public static String getMD5(byte[] source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source);
			StringBuilder strb = new StringBuilder();
			for (byte b : digest) {
				strb.append(String.format("%02x", b & 0xff));
			}
			return strb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
