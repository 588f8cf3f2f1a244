/*
 * Callbacks a copy task reports to: start, finish with both paths, or an error.
 */
package com.alnevex.nutil.file;

public interface CopyFileListener {

	void onFinsih(String sourcePath,String targetPath);
	
	void onStart();
	
	void onError(int code,Exception ex);

}
