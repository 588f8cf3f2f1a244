/*
 * Copies a bundled asset out to a real file and returns that file's path. getFilePathByAsset picks
 * the app's external Downloads directory when CommonTool.hasSdCard() is true and that lookup does
 * not throw; otherwise it uses the internal files directory. It records the choice in the static
 * flag hass, then calls copyFile when the target is missing or empty. copyFile reads hass to
 * decide where to write, so it must run after that choice is made in the same call.
 */
package com.alnevex.nutil.comm;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件处理工具
 * 
 */
public class FileHelp {
	
	/**
	 * Shared by both methods: true means the external Downloads directory, false means internal
	 * storage; it is rewritten on every getFilePathByAsset call.
	 */
	private static boolean hass = false;
	
	public static String getFilePathByAsset(Context con,String assestFileName){
		String filePath = "";
		if(CommonTool.hasSdCard()){
			try{
				File f = con.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				filePath = f.getAbsolutePath() + "/" + assestFileName;
				hass = true;
			}catch(Exception ex){
				hass = false;
				File f = con.getApplicationContext().getFilesDir();
				filePath = f.getAbsolutePath() + "/" + assestFileName;
			}
		}else{
			hass = false;
			File f = con.getApplicationContext().getFilesDir();
			filePath = f.getAbsolutePath() + "/" + assestFileName;
		}
		File f = new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
				copyFile(con, assestFileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// An existing non-empty file is reused without copying again. A zero-length file, such
			// as one left by createNewFile when the copy failed, is filled again.
			if(f.length()==0){
				copyFile(con, assestFileName);
			}
		}
		return filePath;
	}
	
	private static boolean copyFile(Context con,String assestFileName){
		boolean ret = false;
		try {
			InputStream inp= null;
			OutputStream out = null;
			inp = con.getAssets().open(assestFileName);
			if(hass){
				File f = con.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				String filePath = f.getAbsolutePath() + "/" +assestFileName;
				File localf = new File(filePath);
				if(!localf.exists())
					localf.createNewFile();
				out = new FileOutputStream(filePath);
			}else{
				// openFileOutput writes into the same directory getFilesDir returns, so this
				// matches the internal path built above.
				out = con.openFileOutput(assestFileName,Context.MODE_PRIVATE);
			}
			if(out != null){
				// 1 << 20 gives a 1,048,576-byte (1 MiB) copy buffer.
				byte[] by = new byte[1<<20];
				int len;
				while((len = inp.read(by, 0, by.length)) != -1)
				{
					out.write(by, 0, len);
				}
				out.flush();
				inp.close();
				out.close();
				ret = true;
			}else{
				ret = false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns true only after a full copy. IO failures print a stack trace and return false,
		// and getFilePathByAsset ignores the result.
		return ret;
	}
}
