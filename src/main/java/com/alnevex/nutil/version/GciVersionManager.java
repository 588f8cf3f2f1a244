/*
 * Decides whether an update is due by comparing the installed version name with a GciVersionModel,
 * then downloads and installs it. checkNewVersion only compares and removes the current version's
 * package file. checkNewVersionDefault adds a mandatory or optional dialog that leads into
 * DownLoadFile. DownLoadFile saves under GCIAPK and drives a shared download dialog from the
 * task's callbacks. When the whole file has arrived, it adds .apk to the name and installs the
 * package.
 */
package com.alnevex.nutil.version;

import android.content.Context;

import com.alnevex.nutil.AppUtil;
import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnComfireListener;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.file.DownLoadFileListener;
import com.alnevex.nutil.file.DownLoadFileTask;
import com.alnevex.nutil.file.FileHelp;

import java.io.File;

public class GciVersionManager {
	private boolean isDowning = false;

	private static GciVersionManager instance;

	public static GciVersionManager getInstance() {
		if (instance == null) {
			instance = new GciVersionManager();
		}
		return instance;
	}

	private static final String FILE_DIR = "GCIAPK";

	public boolean checkNewVersion(Context con, GciVersionModel model) {
		boolean result = false;
		// Any difference in version name counts as new.
		if (!AppUtil.getVersion(con).equals(model.VersionName)) {
			result = true;
		}
		if (result) {
			// Removes the package for the installed version, for example GCIAPK/demo1.0 plus .apk
			// for AppName demo at version 1.0, resolved through FileHelp.getFilePath.
			String apkFile = FileHelp.getFilePath(con, getApkFilePath(
					model.AppName, AppUtil.getVersion(con)));
			File file = new File(apkFile + ".apk");
			if (file.exists()) {
				file.delete();
			}
		}
		return result;
	}

	public boolean checkNewVersionDefault(BaseActivity con,
			final GciVersionModel model) {
		boolean result = checkNewVersion(con, model);
		if (result) {
			// For a mandatory update the download starts when the message box is dismissed, since
			// onClickOK does nothing; for an optional one it starts only on the confirm button.
			if (model.IsMastUpdate) {
				GciDialogManager.getInstance().showMessageBox("提示", "需要更新版本",
						true, new OnMessageBoxClickListener() {

							@Override
							public void onClickOK() {
							}

							@Override
							public void onBoxDimss() {
								DownLoadFile(model, model.IsMastUpdate);
							}
						}, con, "立即更新");
			} else {
				GciDialogManager.getInstance().showComfire("新版本",
						model.VersionIntroduction,
						new String[] { "立即更新", "暂不更新" }, true,
						new OnComfireListener() {

							@Override
							public void onClickOK() {
								DownLoadFile(model, model.IsMastUpdate);
							}

							@Override
							public void onClickCanl() {
							}
						}, con);
			}
		}
		return result;
	}

	/**
	 * No extension and no separator between name and version: appName demo with version 2.0 gives
	 * GCIAPK/demo2.0.
	 */
	public String getApkFilePath(String appName, String version) {
		return FILE_DIR + "/" + appName + version;
	}

	private void DownLoadFile(final GciVersionModel model,
			final boolean isMastUpdate) {
		// Dialogs and installation use the last activity from GciActivityManager, not necessarily
		// the one that showed the prompt.
		final BaseActivity con = GciActivityManager.getInstance().getLastActivity();
		final DownLoadFileTask down = new DownLoadFileTask(model.FilePath,
				getApkFilePath(model.AppName, model.VersionName), con);
		down.startDownLoad(new DownLoadFileListener() {
			// Set once the full file has arrived, so a later dismissal of the download dialog does
			// not exit the app.
			private boolean isDownFinish = false;

			@Override
			public void onStartDown(String fileurl, String fileSavePath) {
				GciDialogManager.getInstance().showDownloadDialog(
						GciActivityManager.getInstance().getLastActivity(),
						"正在下载新版本", "", new OnMessageBoxClickListener() {

							@Override
							public void onClickOK() {
								// The dialog's OK button cancels the task and closes the dialog.
								down.canelDownLoad();
								GciDialogManager.getInstance()
										.canelDownloadDialo(con);
							}

							@Override
							public void onBoxDimss() {
								// For a mandatory update, dismissing the dialog before the
								// download completes ends the app through ExitSystem.
								if (isMastUpdate && !isDownFinish) {
									GciActivityManager.getInstance()
											.getLastActivity().ExitSystem();
								}
							}
						});
			}

			@Override
			public void onError(String fileurl, String message) {
				GciDialogManager.getInstance().canelDownloadDialo(con);
			}

			@Override
			public void onDownPercentChange(int percent) {
				GciDialogManager.getInstance().setDownloadDialog(con, percent);
			}

			@Override
			public void onFinish(String fileurl, String fileSavePath,
					long downSize, long totalSize) {
				// A partial file, with downSize below totalSize, is neither renamed nor installed,
				// but the dialog still closes.
				if (downSize == totalSize) {
					isDownFinish = true;
					File oldfile = new File(fileSavePath);
					File newfile = new File(fileSavePath + ".apk");
					// The task saves without an extension; the renamed file follows the same
					// pattern that checkNewVersion deletes once this version is installed and a
					// newer one appears.
					oldfile.renameTo(newfile);
					AppUtil.installApk(con, newfile);
				}
				GciDialogManager.getInstance().canelDownloadDialo(con);

			}
		});
	}

}
