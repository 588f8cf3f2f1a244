/*
 * Downloads an APK update into app storage on a background thread, shows its progress in an
 * ongoing notification, and opens the package installer when the download completes.
 * onStartCommand reads the version, URL and target-activity extras and prepares the target file.
 * It then calls createNotification before createThread, because the download loop updates the
 * notification views that createNotification builds. The worker thread sends one outcome message
 * to a Handler, which notifies the listener and then either cleans up or installs. Bound clients
 * reach the instance through MsgBinder to register an OnProgressListener or to cancel with
 * stopSelfService, which sets the static flag that the download loop reads.
 */
package com.alnevex.nutil.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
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
import com.alnevex.nutil.comm.SharePreference;
import com.alnevex.until.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdateService extends Service {

	private String newVersion;
	private String url;
	/**
	 * Outcome codes the worker thread puts in Message.what; handleMessage switches on them.
	 */
	private static final int DOWN_ERROR = 0;
	private static final int DOWN_OK = 1;
	private static final int DOWN_EXCEPTION = 2;
	/** 下载保存路径 */
	public static File updateDir = null;
	/** 下载文件 */
	public static File updateFile = null;
	/**
	 * Same directory as updateDir with a trailing slash; it is saved to preferences after a
	 * successful download.
	 */
	public static String str_updateDir = "";
	
	// 标记是否停止下载
	private static boolean _isStopService = false;
	private PendingIntent pendingIntent;
	private String path;
	private int TIMEOUT = 10 * 1000; // 超时
	private Thread downLoadThread;
	/**
	 * Last progress percentage reported, in steps of down_step; zero means nothing has been
	 * reported yet, which forces a report on the first chunk.
	 */
	private int updateCount = 0;
	private int notification_id = 1024;
	private Notification notification;
	RemoteViews contentView;
	private Intent updateIntent;
	private NotificationManager notificationManager;
	private OnProgressListener onProgressListener;
	/** 是否有SD卡 */
	private boolean hasSDCard;

	private BaseActivity act;
	private String toActivity;
	private String prevVersion;
	
	private final IBinder binder = new MsgBinder();

	public class MsgBinder extends Binder {
		public VersionUpdateService getService() {
			return VersionUpdateService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can receive a null intent; with nothing to download it stops and
		// asks not to be recreated.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		try {
			newVersion = intent.getStringExtra("newVersion");
			url = intent.getStringExtra("url");
			toActivity = intent.getStringExtra("toActivity");
		} catch (Exception e) {
		}
		
		// Uses the external app-specific download directory when storage is mounted, otherwise the
		// internal files directory; downloadUpdateFile picks its output stream from the same
		// hasSDCard flag.
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			hasSDCard = true;
			File file = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			path = file.getAbsolutePath();			
		} else {
			hasSDCard = false;
			File file = getApplicationContext().getFilesDir();
			path = file.getAbsolutePath();		
		}

		updateDir = new File(path+"/");
		str_updateDir = path+"/";

		// If the newVersion extra is missing, string concatenation puts the text null into the
		// file name.
		updateFile = new File(updateDir + "/gciupdate_" + newVersion + ".apk");
		// On external storage the whole directory is cleared, including older downloads;
		// internally only a file with this same name is removed.
		if (hasSDCard) {
			OperationFileHelper.RecursionDeleteFile(updateDir);
		} else {
			updateFile.delete();
		}
		updateDir.mkdirs();
		try {
			updateFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The notification must exist before the thread starts, since the download loop updates
		// contentView and calls notificationManager.
		createNotification();
		createThread();
		return super.onStartCommand(intent, flags, startId);
	}

	/** 启动下载线程并处理下载结果 */
	public void createThread() {
		// The Handler binds to the looper of the calling thread; called from onStartCommand, that
		// is the main thread, so the toasts and startActivity below run there.
		final Handler handler = new Handler() {
			@Override
			@SuppressLint("InlinedApi")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_OK:
					if (onProgressListener != null) {
						onProgressListener.DownFinished();
					}

					// A cancel was requested, so the loop stopped writing and the partial file is
					// deleted instead of installed; the flag is reset so the next download can
					// run.
					if(_isStopService){			
						OperationFileHelper.RecursionDeleteFile(updateDir);
						_isStopService = false;
						break;
					}

					SharePreference.getInstance(act).SetApkDir(str_updateDir);

					_isStopService = false;
					// The APK MIME type lets the system installer handle the file;
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
					// context.
					Uri uri = Uri.fromFile(updateFile);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					startActivity(intent);
					break;
				case DOWN_ERROR:
					if (onProgressListener != null) {
						onProgressListener.DownFinished();
					}
					_isStopService = false;
					OperationFileHelper.RecursionDeleteFile(updateDir);
					Toast.makeText(VersionUpdateService.this, "\u4e0b\u8f7d\u5931\u8d25",
							Toast.LENGTH_SHORT).show();
					break;
				case DOWN_EXCEPTION:
					if (onProgressListener != null) {
						onProgressListener.DownFinished();
					}
					_isStopService = false;
					OperationFileHelper.RecursionDeleteFile(updateDir);
					Toast.makeText(VersionUpdateService.this, "\u4e0b\u8f7d\u7684\u6587\u4ef6\u5927\u5c0f\u6709\u5f02\u5e38",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					if (onProgressListener != null) {
						onProgressListener.DownFinished();
					}
					_isStopService = false;
					OperationFileHelper.RecursionDeleteFile(updateDir);
					break;
				}

			}
		};

		// One Message is shared by both branches below; each run sends it exactly once.
		final Message message = new Message();
		downLoadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					long downloadSize = downloadUpdateFile(url,
							updateFile.toString());

					// A count of zero, including a download cancelled before any chunk was
					// written, is reported as DOWN_EXCEPTION.
					if (downloadSize > 0) {
						// 下载成功
						message.what = DOWN_OK;
						handler.sendMessage(message);
					} else {
						message.what = DOWN_EXCEPTION;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// Collects the stack trace and every nested cause into one string for a single
					// log entry; any thrown failure, such as the 404 check, becomes DOWN_ERROR.
					final Writer writer = new StringWriter();
					final PrintWriter printWriter = new PrintWriter(writer);
					e.printStackTrace(printWriter);
					Throwable cause = e.getCause();
					while (cause != null) {
						cause.printStackTrace(printWriter);
						cause = cause.getCause();
					}
					printWriter.close();
					final String result = writer.toString();
					Log.e("\u9519", result);
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}

			}
		});
		downLoadThread.start();
	}

	public void createNotification() {
		/** 更新进度提醒信息 */
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification(); // 新建通知
		notification.flags = Notification.FLAG_ONGOING_EVENT; // 不能清除通知
		notification.icon = R.drawable.stat_sys_download; // 更新进度提醒图标

		contentView = new RemoteViews(getPackageName(),
				R.layout.notification_item);
		contentView.setTextViewText(R.id.notificationTitle, "\u6b63\u5728\u4e0b\u8f7d...");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		// The maximum is 100, so updateCount percentages map directly onto the bar.
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = contentView;

		// Tapping the notification opens the activity named by the toActivity extra; SINGLE_TOP
		// reuses it if it is already on top.
		updateIntent = new Intent();
		updateIntent.setClassName(this, toActivity);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notification_id, notification);
	}

	public long downloadUpdateFile(String down_url, String file)
			throws Exception {
		int down_step = 5;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		OutputStream output = null;
		FileOutputStream fops = null;
		URL url = new URL(down_url);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setConnectTimeout(TIMEOUT);
		httpURLConnection.setReadTimeout(TIMEOUT);
		// 获取下载文件的size
		totalSize = httpURLConnection.getContentLength();

		// Only a 404 is turned into an exception here; other status codes go on to getInputStream.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		InputStream inputStream;
		inputStream = httpURLConnection.getInputStream();

		// Without external storage, the file is opened by name through openFileOutput, which
		// writes into getFilesDir, the same directory that holds updateFile.
		if (hasSDCard) {
			output = new FileOutputStream(file, false);
		} else {
			fops = openFileOutput(updateFile.getName(),
					Context.MODE_WORLD_READABLE);
		}

		byte[] buffer = new byte[1024];
		int readsize = 0;
		while ((readsize = inputStream.read(buffer)) != -1) {
			// 已停止时继续读完数据但不再写入
			if (_isStopService) {
				continue;
			}
			if (hasSDCard) {
				output.write(buffer, 0, readsize);
			} else {
				fops.write(buffer, 0, readsize);
			}
			downloadCount += readsize;// 时时获取下载到的大小

			// Advances by at most 5 per chunk. The first chunk always reports 5; later chunks
			// report only while the computed percentage minus 5 is at least the last report.
			// Example: with totalSize 10000 and 1024-byte reads, the first three reads report 5,
			// 10 and 15 (third read: 3072*100/10000 = 30, 30-5 >= 10). A totalSize of 0 makes the
			// division throw from the second chunk on, and run reports that as DOWN_ERROR.
			if (updateCount == 0
					|| (downloadCount * 100 / totalSize - down_step) >= updateCount) {
				updateCount += down_step;

				if (onProgressListener != null) {
					onProgressListener.onProgress(updateCount);
				}
				// 改变通知栏
				contentView.setTextViewText(R.id.notificationPercent,
						updateCount + "%");
				contentView.setProgressBar(R.id.notificationProgress, 100,
						updateCount, false);
				notificationManager.notify(notification_id, notification);
			}
		}

		// The stream is closed only after the loop has consumed the whole response, including any
		// data skipped after a cancel.
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		inputStream.close();
		if (hasSDCard) {
			output.close();
		} else {
			fops.close();
		}

		// Counts only bytes actually written, so a cancelled download returns what was written
		// before the flag was set.
		return downloadCount;
	}

	/**
	 * onProgress is called from the download thread; DownFinished is called from the Handler.
	 */
	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	/**
	 * 停止服务
	 */
	public void stopSelfService(boolean isCanel) {
		if(isCanel){	
			_isStopService = true;
		}
		notificationManager.cancel(notification_id);
		stopSelf();	
	}

	@Override
	public void onDestroy() {
		Log.e("service\u7ec8\u6b62","service\u7ec8\u6b62");
		super.onDestroy();
	}
	
	public static boolean isStopService(){
		return _isStopService;
	}
}
