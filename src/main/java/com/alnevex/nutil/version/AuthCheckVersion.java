/*
 * Compares the installed version name with a server-supplied one and, when they differ, offers to
 * install a cached package or download a new one. versionRespMethod picks the dialog, whose
 * buttons either fire an install intent or call startDownload. startDownload shows a progress
 * dialog, then starts and binds VersionUpdateService. conn captures the bound service and relays
 * its progress and finish events to the dialog and the optional listener. The single instance uses
 * whatever activity was last passed to getInstance.
 */
package com.alnevex.nutil.version;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.comm.SharePreference;
import com.alnevex.nutil.dialog.GciDialogManager;

import java.io.File;

public class AuthCheckVersion {

	private static AuthCheckVersion instance = null;
	private VersionUpdateService versionUpdateService;
	private ProgressDialog progressDialog;
	private OnVersionUpdateListener listener;

	/**
	 * Replaced on every getInstance call; all dialogs, intents and service calls use the activity
	 * passed last.
	 */
	private static BaseActivity acts;

	public static AuthCheckVersion getInstance(BaseActivity act) {
		if (instance == null) {
			instance = new AuthCheckVersion();
		}
		acts = act;
		return instance;
	}

	/**
	 * When isExists is true the positive button installs file and the negative one downloads
	 * again; otherwise the positive button downloads and the negative one only closes the dialog.
	 */
	private void showUpdateDialog(final boolean isExists, final String version,
			final String url, String remark, final File file) {
		String updateMsg = getUpDateMemo(remark);
		String[] updateOkBtns = { "立即更新", "下次再说" };
		if (isExists) {
			updateMsg = "已存在最新的安装包，是否立即安装?";
			updateOkBtns[1] = "重新下载";
		}

		GciDialogManager.getInstance().showComfire("检测到新版本", updateMsg,
				updateOkBtns, true, new OnComfireListener() {

					@Override
					public void onClickOK() {
						if (!isExists) {
							startDownload(version, url);
						} else {
							Uri uri = Uri.fromFile(file);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(uri,
									"application/vnd.android.package-archive");
							acts.startActivity(intent);
						}
					}

					@Override
					public void onClickCanl() {
						if (isExists) {
							startDownload(version, url);
						}
					}
				}, acts);

	}

	private void startDownload(String version, String url) {
		showDownloadDialog();
		// The extras carry the target version, the download address and the class name of the
		// current activity to the service.
		updateIntent = new Intent(acts, VersionUpdateService.class);
		updateIntent.putExtra("newVersion", version);
		updateIntent.putExtra("url", url);
		updateIntent.putExtra("toActivity", acts.getClass().getName());
		acts.startService(updateIntent);
		// The service is both started and bound: binding delivers the binder to conn, while the
		// started state keeps the service running apart from the binding.
		acts.bindService(updateIntent, conn, Context.BIND_AUTO_CREATE);
	}

	Intent updateIntent;

	/**
	 * 显示软件下载对话框
	 */
	@SuppressLint("InlinedApi")
	private void showDownloadDialog() {
		// 构造软件下载对话框
		progressDialog = new ProgressDialog(acts);
		// 给下载对话框增加进度条
		progressDialog.setCanceledOnTouchOutside(false);
		// Back and outside touches are ignored, so the cancel button, which stops the service with
		// isCanel true, is the only way to close the dialog early.
		progressDialog.setCancelable(false);
		// Values from onProgress are drawn against a scale of 100.
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载更新");
		progressDialog.setButton("取消更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				unBindService(true);

			}

		});

		progressDialog.show();

	}

	/**
	 * Does nothing until conn has stored a service, and swallows any exception from unbinding or
	 * stopping. isCanel is true from the cancel button and false after a finished download.
	 */
	public void unBindService(boolean isCanel) {
		try {
			if (versionUpdateService != null) {
				acts.unbindService(conn);
				versionUpdateService.stopSelfService(isCanel);
			}
		} catch (Exception e) {
		}
	}

	public ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			// The binder is cast to VersionUpdateService.MsgBinder, so conn works only with that
			// service's binder.
			versionUpdateService = ((VersionUpdateService.MsgBinder) iBinder)
					.getService();
			versionUpdateService
					.setOnProgressListener(new OnProgressListener() {

						@Override
						public void onProgress(int progress) {
							if (progressDialog.isShowing()) {
								progressDialog.setProgress(progress);
							}
							// onStart is called with an empty path and zero size on every progress
							// tick, not just once.
							if (listener != null) {
								listener.onStart("", 0);
							}
						}

						@Override
						public void DownFinished() {
							// Unbinds and stops the service before closing the dialog and
							// notifying the listener.
							unBindService(false);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (listener != null) {
								listener.onComplete();
							}
						}
					});
		}
	};

	/**
	 * 检查是否有新的版本
	 * 
	 * @param pakname
	 * @param version
	 * @param remark
	 */
	public boolean versionRespMethod(String pakname, String version,
			String remark, String url, OnVersionUpdateListener lister) {
		boolean result = false;
		// The listener is stored only when the version saved in SharePreference differs from the
		// installed one and lister is not null; otherwise any earlier listener stays.
		if (!SharePreference.getInstance(acts).getCurrVer()
				.equals(getCurrVer(acts)) && lister != null) {
			listener = lister;
		}
		// Any difference in version name counts as an update, older or newer. Equal strings return
		// false and show no dialog.
		if (!getCurrVer(acts).equals(version)) {
			result = true;
			String apkDir = SharePreference.getInstance(acts).getApkDir();
			// An empty stored directory skips the cache lookup. Otherwise the cached file is
			// <apkDir>/gciupdate_<version>.apk, for example gciupdate_2.1.apk for version 2.1.
			if (!"".equals(apkDir)) {
				File existsApk = new File(apkDir + "/gciupdate_" + version
						+ ".apk");
				if (existsApk.exists()) {
					showUpdateDialog(true, version, url, remark, existsApk);
				} else {
					showUpdateDialog(false, version, url, remark, null);
				}
			} else {
				showUpdateDialog(false, version, url, remark, null);
			}
		}
		return result;
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	public String getCurrVer(Context ct) {
		String currentVersionName = "";
		PackageManager packageManager = ct.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					ct.getPackageName(), 0);
			currentVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return currentVersionName;
	}

	public String getUpDateMemo(String updateMessage) {
		String result = "";
		// Splits the remark on '*' and puts each piece on its own line. For "a*b" the parts a and
		// b give "\na\n\nb"; a remark with no '*' comes back unchanged.
		String[] array_updateMessage = updateMessage.split("\\*");
		for (int up = 0; up < array_updateMessage.length; up++) {
			result += array_updateMessage.length > 1 ? "\n" : "";
			result += array_updateMessage[up];
			result += (up == (array_updateMessage.length - 1) ? "" : "\n");
		}
		return result;
	}
}
