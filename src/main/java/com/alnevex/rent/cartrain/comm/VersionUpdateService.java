/*
 * Downloads an update APK on a background thread while showing a progress notification, then
 * launches the package installer. Starting the service with newVersion and url extras picks a
 * download folder, clears it, creates the target file, posts the notification and starts the
 * download thread. The thread reports its outcome to a main-thread Handler as DOWN_OK,
 * DOWN_EXCEPTION or DOWN_ERROR. Bound clients reach the instance through MsgBinder to register an
 * OnProgressListener or call stopSelfService, which sets the shared isCancelUpdate flag that both
 * the download loop and the handler check.
 */
package com.alnevex.rent.cartrain.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.OperationFileHelper;
import com.alnevex.nutil.version.OnProgressListener;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdateService extends Service {

	/********** file download **********/
	private String url;
	/**
	 * Static so other classes can read the folder and file chosen by the last start.
	 */
	public static File updateDir = null;
	public static File updateFile = null;//存储路径
	public static String str_updateDir="";
	private Thread downLoadtThread;

	// SD卡是否存在
	private boolean hasSDCard;
	private String path;

	private String preVersion;
	private String newVersion;

	private static final int DOWN_OK = 1;
	private static final int DOWN_EXCEPTION = 2;
	private static final int DOWN_ERROR = 0;
	private OnProgressListener onProgressListener;// 下载监听
	private int TIMTOUT = 10*1000;
	/**
	 * Last reported percentage, advanced in steps of 5; onStartCommand does not reset it.
	 */
	private int updateCount = 0;// 已通知的下载进度

	/********** file download **********/

	/********** 通知 **********/

	private Notification notification;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private Intent updateIntent;
	private int notification_id = 1024;
	RemoteViews contentView;

	/********** 通知 **********/
	private BaseActivity acts;
	
	private final IBinder binder = new MsgBinder();

	/**
	 * Lets a bound client call getService to reach this instance and its public methods.
	 */
	public class MsgBinder extends Binder {
		public VersionUpdateService getService(){
			return VersionUpdateService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;// 返回IBinder对象
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Missing extras leave the fields null, and an exception here, such as from a null intent,
		// is swallowed.
		try {
			newVersion = intent.getStringExtra("newVersion");
			url = intent.getStringExtra("url");
		} catch (Exception e) {
		}
		if (newVersion != null) {
			// Keeps only the last path segment, e.g. "/a/b/2.1" becomes "2.1", naming the file
			// JP_2.1.apk.
			newVersion = new File(newVersion).getName();
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			hasSDCard = true;
			// With external storage mounted, files go to the app's external Downloads folder;
			// otherwise they go to the internal files folder.
			File  file = (this.getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			path = file.getAbsolutePath();
			
		} else {
			hasSDCard = false;
			File  pathFile = getApplicationContext().getFilesDir();
			path=pathFile.getAbsolutePath();
		}

		updateDir = new File(path + "/");
		str_updateDir = path + "/";
		updateFile = new File(updateDir + "/JP_" + newVersion + ".apk");

		// Clears the folder's previous contents, so earlier downloads are removed before the new
		// file is created.
		OperationFileHelper.RecursionDeleteFile(updateDir);
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}

		if (!updateFile.exists()) {

			try {
				updateFile.createNewFile();
			} catch (Exception e) {

			}
		}

		// The notification must exist before the thread starts, because downloadUpdateFile updates
		// contentView through notificationManager.
		createNotification();

		createThread();

		return super.onStartCommand(intent, flags, startId);
	}

	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	// 启动消息线程，进行文件下载
	// 使用线程，不阻塞UI，下载完成后给Handler发送消息
	private void createThread() {
		// Created while onStartCommand runs on the main thread, so the download thread's messages
		// are handled there.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				// 下载完成，点击安装
				case DOWN_OK:
					if (onProgressListener != null) {
						onProgressListener.DownFinished();
					}
					// A cancel during download leaves a partial file, so it is deleted instead of
					// installed and the flag is reset for the next run.
					if (GroupVarManager.getIntance().isCancelUpdate) { // 取消更新操作
						GroupVarManager.getIntance().isCancelUpdate = false;
						OperationFileHelper.RecursionDeleteFile(updateDir);
						Toast.makeText(VersionUpdateService.this, "更新服务已停止", Toast.LENGTH_SHORT).show();
					} else {
						// Saves the folder path, then opens the installer on the downloaded file;
						// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service.
						JPSharePreference.getInstance(acts).SetApkDir(str_updateDir);
						GroupVarManager.getIntance().isCancelUpdate = false;
						Uri uri = Uri.fromFile(updateFile); // 安装新版apk
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(uri,"application/vnd.android.package-archive");
						VersionUpdateService.this.startActivity(intent);
					}
					break;

				case DOWN_ERROR:// 下载失败
					downLoadErrorShow("下载失败");
					break;

				case DOWN_EXCEPTION:// 下载文件大小有异常
					downLoadErrorShow("下载的文件大小有异常");
					break;

				default:// 出错退出
					downLoadErrorShow("");
					break;
				}

				super.handleMessage(msg);
			};
		};

		// One Message carries the single outcome and is sent once on each path.
		Message message = new Message();
		downLoadtThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 启动文件下载，由于阻塞，需要创建新线程

					long actualLenth = downloadUpdateFile(url,updateFile.toString());

					// A count of zero, e.g. an empty body or a cancel before the first chunk, is
					// reported as a size problem rather than success.
					if (actualLenth > 0) {
						// 下载完成，发送消息
						message.what = DOWN_OK;
						handler.sendMessage(message);
					} else {
						// 下载文件大小
						message.what = DOWN_EXCEPTION;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// Gathers the stack traces of the exception and its whole cause chain into one
					// log entry before reporting DOWN_ERROR.
					Writer writer = new StringWriter();
					PrintWriter printWriter = new PrintWriter(writer);
					e.printStackTrace(printWriter);
					Throwable cause = e.getCause();
					while (cause != null) {
						cause.printStackTrace(printWriter);
						cause = cause.getCause();
					}
					printWriter.close();
					String result = writer.toString();
					Log.e("错", result);

					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}

			}
		});
		downLoadtThread.start();
	}

	// 文件下载，没有验证真实下载大小，需增加

	public long downloadUpdateFile(String down_url, String file) throws Exception {
		// 建立输入输出链接
		InputStream inputStream = null;
		OutputStream outputStream = null;
		FileOutputStream fops = null;
		URL url = new URL(down_url);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		// 设置连接超时时间
		httpURLConnection.setConnectTimeout(TIMTOUT);
		// 设置读取超时时间
		httpURLConnection.setReadTimeout(TIMTOUT);
		
		int downStep = 5;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		
		totalSize = httpURLConnection.getContentLength();

		// Only 404 is checked here; other error codes make getInputStream throw, and that
		// exception reaches the thread's catch.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("fail！");
		}
		inputStream = httpURLConnection.getInputStream();
		if (hasSDCard) {
			outputStream = new FileOutputStream(file, false);
		} else {
			// Uses the same JP_ file name, so the bytes land in the internal files folder that
			// updateFile points to.
			fops = openFileOutput("JP_" + newVersion + ".apk", MODE_WORLD_READABLE);
		}
		byte buffer[] = new byte[1024];
		int readsize = 0;
		
		while ((readsize = inputStream.read(buffer)) != -1) {
			// After a cancel the loop still reads to the end of the stream but writes nothing and
			// reports no progress, so the returned count is the bytes written before the cancel.
			if (!GroupVarManager.getIntance().isCancelUpdate) {
				if (hasSDCard) {
					outputStream.write(buffer, 0, readsize);
				} else {
					fops.write(buffer, 0, readsize);
				}
				downloadCount += readsize;
				// 在线软件升级过程中通知升级进度
				// 5个进度作为一个升级点
				if (updateCount == 0 || (downloadCount * 100) / (totalSize) - downStep > updateCount) {
					updateCount += downStep;
					if (onProgressListener != null) {
						onProgressListener.onProgress(updateCount);
					}
					contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
					contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
					notificationManager.notify(notification_id, notification);
				}
			}
		}
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		inputStream.close();
		if (hasSDCard) {
			outputStream.close();
		} else {
			fops.close();
		}
		return downloadCount;
	}

	public void createNotification() {
		notificationManager = (NotificationManager) getSystemService(VersionUpdateService.this.NOTIFICATION_SERVICE);
		notification = new Notification();
		// The ongoing flag keeps the notification from being swiped away; stopSelfService cancels
		// it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.icon = R.drawable.stat_sys_download;
		contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
		contentView.setTextViewText(R.id.notificationTitle, "正在下载...");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = contentView;

		updateIntent = new Intent(VersionUpdateService.this, MainActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tapping the notification brings MainActivity forward without stacking a new copy if it
		// is already on top.
		pendingIntent = PendingIntent.getActivity(VersionUpdateService.this, 0, updateIntent, 0);
		notification.contentIntent = pendingIntent;

		notificationManager.notify(notification_id, notification);

	}

	// 终止service，isCancel为true时取消更新
	public void stopSelfService(boolean isCancel) {
		if (isCancel) { // 取消更新
			// Setting the flag makes the running download stop writing and makes the DOWN_OK
			// handler delete instead of install; stopping the service does not stop the thread
			// itself.
			GroupVarManager.getIntance().isCancelUpdate = true;
		}
		notificationManager.cancel(notification_id);
		stopSelf();
	}

	private void downLoadErrorShow(String errorMsg) {
		if (onProgressListener != null) {
			onProgressListener.DownFinished();
		}
		// Each error path clears the cancel flag and deletes the download folder, so no partial
		// APK is left behind; an empty message shows no toast.
		GroupVarManager.getIntance().isCancelUpdate = false;
		OperationFileHelper.RecursionDeleteFile(updateDir);
		if (!"".equals(errorMsg)) {
			Toast.makeText(VersionUpdateService.this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onDestroy() {
		Log.e("service终止", "service终止");
		super.onDestroy();
	}
}
