package com.alnevex.nutil.meadia;

import com.alnevex.nutil.net.GciNetWorkTool;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取MP3文件开头的ID3v2标签（v2.2、v2.3、v2.4）
 */
public class Mp3ReadId3v2 {
	private InputStream mInp;
	private Id3v2Info mInfo = new Id3v2Info();

	/**
	 * @param inp 文件流，readId3v2读完后关闭
	 * @param name 标签里没有标题时用作标题
	 */
	public Mp3ReadId3v2(InputStream inp, String name) {
		mInp = inp;
		mInfo.title = name;
	}

	/**
	 * 读取标签，最多读maxBytes字节；没有标签或标签不完整时保留已读到的内容
	 */
	public void readId3v2(int maxBytes) throws IOException {
		try {
			byte[] head = new byte[10];
			if (read(head) < 10 || head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
				return;
			}
			int version = head[3];
			byte[] tag = new byte[Math.min(syncsafe(head, 6), maxBytes)];
			int len = read(tag);
			int idLen = version == 2 ? 3 : 4;
			int headLen = version == 2 ? 6 : 10;
			int pos = 0;
			// Skips the extended header: v2.4 counts its own size field, v2.3 does not.
			if (version > 2 && (head[5] & 0x40) != 0 && len >= 4) {
				pos = version == 4 ? syncsafe(tag, 0) : (int) GciNetWorkTool.readLong(tag, 0, 4) + 4;
			}
			while (pos + headLen <= len && tag[pos] != 0) {
				String id = new String(tag, pos, idLen, "ISO-8859-1");
				int size = version == 4 ? syncsafe(tag, pos + 4) : (int) GciNetWorkTool.readLong(tag, pos + idLen, pos + idLen * 2);
				pos += headLen;
				if (size <= 0 || pos + size > len) {
					break;
				}
				if (id.equals("TIT2") || id.equals("TT2")) {
					mInfo.title = readText(tag, pos, size);
				} else if (id.equals("TPE1") || id.equals("TP1")) {
					mInfo.artist = readText(tag, pos, size);
				} else if (id.equals("TALB") || id.equals("TAL")) {
					mInfo.album = readText(tag, pos, size);
				}
				pos += size;
			}
		} finally {
			mInp.close();
		}
	}

	public Id3v2Info getInfo() {
		return mInfo;
	}

	private int read(byte[] bytes) throws IOException {
		int len = 0;
		while (len < bytes.length) {
			int n = mInp.read(bytes, len, bytes.length - len);
			if (n == -1) {
				break;
			}
			len += n;
		}
		return len;
	}

	private static int syncsafe(byte[] bytes, int off) {
		return ((bytes[off] & 0x7f) << 21) | ((bytes[off + 1] & 0x7f) << 14) | ((bytes[off + 2] & 0x7f) << 7) | (bytes[off + 3] & 0x7f);
	}

	// The first byte names the encoding; Latin-1 text is read as GBK, which is how Chinese tags are
	// usually written.
	private static String readText(byte[] bytes, int off, int size) throws IOException {
		String[] charsets = { "GBK", "UTF-16", "UTF-16BE", "UTF-8" };
		int encoding = bytes[off];
		String charset = encoding >= 0 && encoding < charsets.length ? charsets[encoding] : "GBK";
		String text = new String(bytes, off + 1, size - 1, charset);
		int end = text.indexOf('\0');
		return (end >= 0 ? text.substring(0, end) : text).trim();
	}
}
