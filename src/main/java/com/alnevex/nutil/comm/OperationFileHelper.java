package com.alnevex.nutil.comm;

import java.io.File;

/**
 * 文件操作工具
 */
public class OperationFileHelper {

	/**
	 * 删除文件；是目录时连同其中所有内容和目录本身一起删除
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile != null) {
				for (File f : childFile) {
					RecursionDeleteFile(f);
				}
			}
		}
		file.delete();
	}
}
