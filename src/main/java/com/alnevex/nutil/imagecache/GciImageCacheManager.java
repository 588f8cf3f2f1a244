/*
 * Singleton that delivers bitmaps for image URLs. Downloads are cached on disk, and an index of
 * them is kept both in GciImageCacheTable and in memory, keyed by the MD5 of the URL. Requests
 * queue in mListTask, and each CHECK_QUEUE message moves one request into mCurListImageTask. Only
 * the first active request for a URL starts a disk read or a download; later requests for that URL
 * wait there. When the file is ready, decImageFileAndCallBack decodes it once and serves every
 * waiting request for that URL, then removes them.
 */
package com.alnevex.nutil.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alnevex.nutil.BitMapUtil;
import com.alnevex.nutil.base.BaseMyList;
import com.alnevex.nutil.comm.MD5;
import com.alnevex.nutil.file.DownLoadFileListener;
import com.alnevex.nutil.file.DownLoadFileTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 用于同一个URL图片缓存处理
 * 
 */
public class GciImageCacheManager {
	/**
	 * This is the only message code the handler acts on; each message moves at most one queued
	 * request.
	 */
	private static final int CHECK_QUEUE = 1;

	private Context mContext = null;
	/**
	 * The cap is checked with ">", so checks are refused only once the count exceeds it. With 20,
	 * a check at 21 leaves the request queued until the next finish or error posts another check.
	 */
	private int MaxThread = 20;
	/**
	 * This count rises in onStartDown and falls in onError and onFinish.
	 */
	private int curThreadNum = 0;
	/**
	 * Pending requests in FIFO order, guarded by synchronizing on the list itself.
	 */
	private LinkedList<ImageCacheTask> mListTask = new LinkedList<GciImageCacheManager.ImageCacheTask>();
	/**
	 * Guards mCurListImageTask, and guards mListImage when entries are removed.
	 */
	private Object mLock = new Object();

	private final static String GCI_CACHE = "GciCache";

	/**
	 * Lookups into this index compare an entry's ID, which is the URL's MD5, with the given key.
	 */
	private BaseMyList<ImageCacheModel, String> mListImage = new BaseMyList<ImageCacheModel, String>() {

		@Override
		protected boolean isSuccess(ImageCacheModel obj, String p) {
			return obj.ID.equals(p);
		}
	};

	/**
	 * Lookups compare the URL, and several entries may share one URL while waiting for a single
	 * download.
	 */
	private BaseMyList<ImageCacheTask, String> mCurListImageTask = new BaseMyList<ImageCacheTask, String>() {
		@Override
		protected boolean isSuccess(ImageCacheTask obj, String p) {
			return obj.urlFilePath.equals(p);
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the manager. So the
	 * first getInstance call must come from a thread with a Looper, and checkTaskQueue runs on
	 * that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_QUEUE:
				checkTaskQueue();
				break;
			}
		}
	};

	/**
	 * Loads every table row into memory, since a null where clause is passed. mContext stays null
	 * until setContext runs.
	 */
	public GciImageCacheManager(Context con) {
		List<ImageCacheModel> lst = GciImageCacheTable
				.getInstance(con).getListByWhere(null);
		mListImage.addAll(lst);
	}

	private static GciImageCacheManager _m = null;

	/**
	 * Creates the instance lazily without locking. Every call replaces the stored context with the
	 * application context.
	 */
	public static GciImageCacheManager getInstance(Context con) {
		if (_m == null) {
			_m = new GciImageCacheManager(con);
		}
		_m.setContext(con);
		return _m;
	}

	public void setContext(Context con) {
		mContext = con.getApplicationContext();
	}

	public void addGetImageCacheTask(String urlFilePath,
			OnImageCacheCallBack callBack) {
		addGetImageCacheTask(urlFilePath, false, 1, callBack);

	}

	/**
	 * Only queues the request and posts a check, so all work happens later. zoom matters only when
	 * isGetSmallPic is true.
	 */
	public void addGetImageCacheTask(String urlFilePath,
			boolean isGetSmallPic, float zoom, OnImageCacheCallBack callBack) {
		ImageCacheTask task = new ImageCacheTask();
		task.callBack = callBack;
		task.isGetSmallPic = isGetSmallPic;
		task.urlFilePath = urlFilePath;
		task.zoom = zoom;

		synchronized (mListTask) {
			mListTask.add(task);
		}

		mHandler.sendEmptyMessage(CHECK_QUEUE);
	}

	private void checkTaskQueue() {
		if (curThreadNum > MaxThread) {
			return;
		}
		if (mListTask.size() <= 0) {
			return;
		}

		try {

			ImageCacheTask task = null;
			synchronized (mListTask) {
				// removeFirst throws on an empty list, so the size check above matters. Any
				// exception here is swallowed by the outer catch.
				task = mListTask.removeFirst();
			}

			if (task != null) {
				synchronized (mLock) {
					ImageCacheTask curImageTask = mCurListImageTask
							.selectOrDefaut(task.urlFilePath);

					// A second request for the same URL is only parked here. It is served when the
					// first request's decode runs.
					if (curImageTask == null) {// 说明没有任务
						mCurListImageTask.add(task);
						doGetImageCacheTask(task.urlFilePath,
								task.isGetSmallPic, task.zoom, task.callBack);
					} else {
						mCurListImageTask.add(task);
					}

				}

			}
		} catch (Exception ex) {

		}

	}

	private void doGetImageCacheTask(final String urlFilePath,
			final boolean isGetSmallPic, final float zoom,
			final OnImageCacheCallBack callBack) {
		try {
			// getBytes uses the platform charset. The MD5 is both the index key and the cached
			// file name.
			final String md5 = MD5.getMD5(urlFilePath.getBytes());

			ImageCacheModel imageModel = mListImage.selectOrDefaut(md5);
			ImageCacheModel curModel = imageModel;

			// A row whose file still exists is read from disk. A row whose file is gone is dropped
			// from memory and from the table, and the image is downloaded again.
			if (imageModel != null) {

				File file = new File(imageModel.ImagePath);
				if (file.exists()) {
					doReadImageFileByDisk(urlFilePath, curModel,
							isGetSmallPic, zoom, callBack);
					return;
				} else {
					// 数据库有数据，但是本地文件不存在，需要更新数据库的状态，重新下载相应的文件
					synchronized (mLock) {
						mListImage.removeAllByID(md5);
						GciImageCacheTable
								.getInstance(mContext)
								.DeleteByPrimaryKey(md5);
					}
				}
			}

			// Keeps the URL's extension, e.g. "a/b.png" gives ".png"; with no dot, lastIndexOf
			// returns -1 and substring throws, caught below and reported through onError.
			int fileNameIndex = urlFilePath.lastIndexOf('.');
			String fileType = urlFilePath.substring(fileNameIndex);
			// 图片不存在，下载到缓存目录
			DownLoadFileTask task = new DownLoadFileTask(urlFilePath,
					GCI_CACHE + "/" + md5 + fileType, mContext);

			if (callBack != null) {
				// The download method comes from the first request's callback; POST is used only
				// if it asks for it.
				task.setPostMetHod(callBack.isPostMethod());
			}
			task.startDownLoad(new DownLoadFileListener() {

				@Override
				public void onDownPercentChange(int percent) {

					if (callBack != null) {
						callBack.onDownPercentChange(percent);
					}

				}

				@Override
				public void onError(String fileurl, String er) {
					if (callBack != null) {
						callBack.onError(fileurl, er);
					}
					curThreadNum--;
					synchronized (mLock) {
						// Every active request for this URL is dropped, but only the first
						// request's callback receives onError.
						mCurListImageTask.removeAllByID(urlFilePath);
					}

					mHandler.sendEmptyMessage(CHECK_QUEUE);
				}

				@Override
				public void onStartDown(String tag1, String fielPath) {
					curThreadNum++;
					if (callBack != null) {

						callBack.onStartDown(tag1, fielPath);
					}
				}

				@Override
				public void onFinish(String tag, String fielPath,
						long downSize, long fileSize) {

					// A short download is not cached, and the parked requests for it receive an
					// error callback.
					if (downSize == fileSize) {
						// The stored Zoom is the one from the request that triggered the download.
						ImageCacheModel model = new ImageCacheModel();
						model.ID = md5;
						model.ImagePath = fielPath;
						model.Zoom = zoom;
						GciImageCacheTable.getInstance(mContext)
								.Insert(model);
						mListImage.add(model);
						decImageFileAndCallBack(model, urlFilePath,
								isGetSmallPic, zoom);

						Log.e("t", tag);
					} else {
						Log.e("Tag", "文件大小不一致");
						synchronized (mLock) {
							for (ImageCacheTask itm : mCurListImageTask) {
								if (itm.urlFilePath.equals(urlFilePath) && itm.callBack != null) {
									itm.callBack.onError(urlFilePath, "文件大小不一致");
								}
							}
							mCurListImageTask.removeAllByID(urlFilePath);
						}
					}
					// Runs on both branches, then posts a check so a queued request can start.
					curThreadNum--;
					mHandler.sendEmptyMessage(CHECK_QUEUE);

				}
			});

		} catch (Exception ex) {
			// Only this call's callback is told of the failure; other active requests for the URL
			// are removed silently.
			synchronized (mLock) {
				mCurListImageTask.removeAllByID(urlFilePath);
			}
			if (callBack != null) {
				callBack.onError(urlFilePath, ex.toString());
			}
		}

	}

	/**
	 * Reads on a new thread, so decoding and the callbacks run off the handler thread. If the file
	 * is gone by then, nothing is delivered.
	 */
	private void doReadImageFileByDisk(final String urlFilePath,
			final ImageCacheModel imageModel, final boolean isGetSmallPic,
			final float zoom, final OnImageCacheCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(imageModel.ImagePath);
				if (file.exists()) {
					decImageFileAndCallBack(imageModel, urlFilePath,
							isGetSmallPic, zoom);
					mHandler.sendEmptyMessage(CHECK_QUEUE);
				}
			}
		}).start();
	}

	/**
	 * Decodes the file once and passes the same Bitmap to every active request for the URL.
	 * Callbacks run while holding mLock.
	 */
	private void decImageFileAndCallBack(ImageCacheModel imageModel,
			String urlFilePath, boolean isGetSmallPic, float zoom) {

		Bitmap result = BitMapUtil.decodeFile(imageModel.ImagePath);

		List<ImageCacheTask> temp = new ArrayList<GciImageCacheManager.ImageCacheTask>();

		synchronized (mLock) {
			for (ImageCacheTask itm : mCurListImageTask) {
				if (itm.urlFilePath.equals(urlFilePath)) {
					temp.add(itm);
				}
			}
			for (ImageCacheTask itm : temp) {
				try {
					if (itm.callBack != null) {
						itm.callBack.onGetBitMap(result, itm.urlFilePath);
						// Removes only the table row; the mListImage entry and the file on disk
						// stay in place.
						if (itm.callBack.isCache() == false) {
							GciImageCacheTable.getInstance(
									mContext).Delete(imageModel);
						}
					}

					// Both the flag and the zoom come from the triggering request and apply to
					// every waiting request. For example, zoom 0.5 turns an 800x600 bitmap into
					// 400x300.
					if (isGetSmallPic) {
						Matrix matrix = new Matrix();
						matrix.postScale(zoom, zoom);
						Bitmap smallBitMap = Bitmap.createBitmap(result, 0, 0,
								result.getWidth(), result.getHeight(), matrix,
								true);
						if (itm.callBack != null) {
							itm.callBack.onGetSmallBitMap(zoom, smallBitMap);
						}

					}

				} catch (Exception ex) {

				}

			}
			// Removes exactly the requests that were served; requests for other URLs stay.
			mCurListImageTask.removeAll(temp);
		}

		temp.clear();
	}

	/**
	 * Takes effect at the next queue check and does not stop downloads already running.
	 */
	public void setMaxDownTask(int num) {
		MaxThread = num;
	}

	public class ImageCacheTask {
		public String urlFilePath;
		public boolean isGetSmallPic;
		public OnImageCacheCallBack callBack;
		public float zoom;
	}
}
