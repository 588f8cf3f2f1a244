/*
 * Downloads one URL into a file on a background thread, streaming the body in 10 KB chunks and
 * reporting start, a throttled percentage, finish or error to a DownLoadFileListener. The save
 * path comes from FileHelp.getFilePath, and missing parent directories and the file are created
 * before the connection opens, as POST if requested. canelDownLoad only clears isDowning, which
 * the loop checks after each read.
 */
package com.alnevex.nutil.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileTask
{

	private boolean isDowning = false;

	private String mFilePath = "";

	private String mFileUrl = "";

	private DownLoadFileListener mDownLoadLister = null;

	/**
	 * Used for both connect and read timeouts: 1,800,000 ms, which is 30 minutes.
	 */
	private int TIMEOUT = 1800000;//1000 * 60 * 30;

	private long mTotalSize = 0;

	private Context mContext = null;

	private String mSaveFileName = "";

	private long mCurDownSize = 0;
	
	/**
	 * Time of the last percent callback; starting at 0 lets the first chunk report at once.
	 */
	private long mCurDownMills = 0;
	
	private InputStream inputStream = null;
	
	private OutputStream outputstream = null;
	
	private HttpURLConnection httpURLConnection = null;
	
	private boolean isPostMetHod = false;

	/**
	 * 下载任务
	 * @param fileUrl 用于下载的url
	 * @param savePathAndFileName 保存的文件名带路径
	 * @param con 用于获取保存文件的路径信息
	 */
	public DownLoadFileTask(String fileUrl, String savePathAndFileName,
			Context con)
	{
		mFileUrl = fileUrl;

		mSaveFileName = savePathAndFileName;

		mContext = con;
	}

	public void setPostMetHod(boolean blg)
	{
		isPostMetHod = blg;
	}
	
	/**
	 * 开始下载文件
	 * @param lis
	 */
	public void startDownLoad(final DownLoadFileListener lis)
	{
		// Guards against overlapping runs; the flag stays true after the thread ends, so starting
		// again needs canelDownLoad first.
		if (isDowning)
		{
			return;
		}
		isDowning = true;

		mDownLoadLister = lis;

		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					mFilePath = FileHelp.getFilePath(mContext, mSaveFileName);
					File saveFile = new File(mFilePath);
					if (!saveFile.getParentFile().exists())
					{
						saveFile.getParentFile().mkdirs();
					}
					if (!saveFile.exists())
					{
						saveFile.createNewFile();
					}
					
					URL url = new URL(mFileUrl);

					if (mDownLoadLister != null)
					{
						mDownLoadLister.onStartDown(mFileUrl, mFilePath);
					}
					httpURLConnection = (HttpURLConnection) url.openConnection();
					if(isPostMetHod)
					{
						httpURLConnection.setRequestMethod("POST");
					}
					httpURLConnection.setConnectTimeout(TIMEOUT);
					httpURLConnection.setReadTimeout(TIMEOUT);
					
					mTotalSize = httpURLConnection.getContentLength();
					
					// With a listener set, a 404 skips reading the body and reports onError
					// instead.
					if (httpURLConnection.getResponseCode() == 404 && mDownLoadLister != null)
					{
						mDownLoadLister.onError(mFileUrl, "Fail=>404");
					}						
					else
					{
						inputStream = httpURLConnection.getInputStream();
					
						outputstream = new FileOutputStream(saveFile);
						
						byte[] buffer = new byte[1024 * 10];
						
						while (true)
						{
							int readsize = inputStream.read(buffer);
							// End of stream and cancellation both end with onFinish, carrying the
							// bytes written so far and the reported total.
							if (readsize == -1 || !isDowning)
							{
								if (mDownLoadLister != null)
								{
									mDownLoadLister.onFinish(mFileUrl, mFilePath, mCurDownSize, mTotalSize);
								}
								break;
							}
							outputstream.write(buffer, 0, readsize);
							
							mCurDownSize = mCurDownSize + readsize;
							//限制通知频率
							if((System.currentTimeMillis() - mCurDownMills >= 1000) && mDownLoadLister != null)
							{
								// Example: 512,000 of 1,024,000 bytes gives round(0.5 * 100) = 50.
								int percent = (int) Math.round((((double) mCurDownSize)
										/ ((double) mTotalSize)) * 100);
								mDownLoadLister.onDownPercentChange(percent);
								// Resetting the timestamp limits percent callbacks to about one
								// per second.
								mCurDownMills = System.currentTimeMillis();
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if (mDownLoadLister != null)
					{
						mDownLoadLister.onError(mFileUrl, e.getMessage());
					}
				}
				finally
				{
					// Runs whether the download succeeded, failed or was cancelled; close errors
					// are ignored.
					try
					{
						if (httpURLConnection != null)
						{
							httpURLConnection.disconnect();
							httpURLConnection = null;
						}
						if (inputStream != null)
						{
							inputStream.close();
						}
						if(outputstream != null)
						{
							outputstream.flush();
						}
						outputstream.close();
					}
					catch (Exception e)
					{
						
					}
				}
			}
		}).start();
	}

	public void canelDownLoad()
	{
		isDowning = false;
	}
}
