/*
 * Copies one file through FileHelp.copyFile on a background thread, reporting onStart, then
 * onFinsih or onError to the listener if one was given.
 */
package com.alnevex.nutil.file;

public class CopyFileTask {
	
	private CopyFileListener mCopyFileListener = null;
	
	private String mSourceFile = "";
	
	private String mDestFile = "";
	
	private Thread mCopyFileThread = new Thread()
	{

		@Override
		public void run() {
			if (mCopyFileListener != null)
			{
				mCopyFileListener.onStart();
			}
			try
			{
				FileHelp.copyFile(mSourceFile, mDestFile);
				if (mCopyFileListener != null)
				{
					mCopyFileListener.onFinsih(mSourceFile, mDestFile);
				}
			}
			catch (Exception ex)
			{
				if (mCopyFileListener != null)
				{
					// Every copy failure is reported with code 0.
					mCopyFileListener.onError(0, ex);
				}
			}
		}
		
	};
	
	public CopyFileTask(String sourceFile,String destFile,CopyFileListener copyFileListener)
	{
		mSourceFile = sourceFile;
		mDestFile = destFile;
		mCopyFileListener = copyFileListener;
	}
	
	public synchronized void start()
	{
		try
		{
			// A second start() makes Thread.start throw, and that is swallowed, so repeat calls do
			// nothing.
			mCopyFileThread.start();
		}
		catch(Exception ex)
		{
			
		}
	}

}
