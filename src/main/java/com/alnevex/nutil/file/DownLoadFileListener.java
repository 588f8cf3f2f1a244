/*
 * Download callbacks with empty default bodies, so a subclass overrides only the events it needs.
 */
package com.alnevex.nutil.file;

public abstract class DownLoadFileListener
{
	public void onStartDown(String downFileUrl,String savaFilePath)
	{
		
	}
	
	public void onDownPercentChange(int percent)
	{
		
	}
	
	public void onFinish(String downFileUrl,String savaFilePath,long realsize,long totlesize)
	{
		
	}
	
	public void onError(String downFileUrl,String errormsg)
	{
		
	}
}
