package com.alnevex.nutil.file;

import android.content.Context;
import android.os.Environment;

import com.alnevex.nutil.comm.CommonTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件处理工具
 */
public class FileHelp {

	/**
	 * 程序保存文件的完整路径：有SD卡时在外部存储的下载目录，否则在程序目录
	 * 
	 * @param fileName 相对的文件名，可带目录
	 */
	public static String getFilePath(Context con, String fileName) {
		File dir = null;
		if (CommonTool.hasSdCard()) {
			dir = con.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		}
		if (dir == null) {
			dir = con.getApplicationContext().getFilesDir();
		}
		return dir.getAbsolutePath() + "/" + fileName;
	}

	/**
	 * 复制文件
	 */
	public static void copyFile(String src, String dst) throws IOException {
		try (InputStream inp = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] by = new byte[1024 * 10];
			int len;
			while ((len = inp.read(by)) != -1) {
				out.write(by, 0, len);
			}
			out.flush();
		}
	}
}
