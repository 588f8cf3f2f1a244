/*
 * Image-pick result callback: callback must be implemented, error does nothing by default.
 */
package com.alnevex.nutil.file;

import android.graphics.Bitmap;

public abstract class OnPickImageCallBack {
	
	public void error(int errorcode,String errormessage)
	{
		
	}
	
	public abstract void callback(String filePath,Bitmap image);
}
