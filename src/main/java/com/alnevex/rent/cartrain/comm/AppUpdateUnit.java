/*
 * Checks the server for an app update and prompts the user when the reported version string
 * differs from the installed one. queryAppUpdate sends GetUpgradeInfo unless GroupVarManager's
 * isCancelUpdate is set. versionRespMethod stores version, notes and URL in GroupVarManager and
 * offers either to install an APK already on disk or to download one. beginToDownLoad shows a
 * progress dialog and starts and binds VersionUpdateService. The service connection relays
 * progress to that dialog and unbinds when the download finishes or the dialog is cancelled. A
 * single shared instance keeps one activity reference, used for all dialogs, requests and service
 * calls.
 */
package com.alnevex.rent.cartrain.comm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.base.callbackinterface.OnMessageBoxClickListener;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.version.OnProgressListener;
import com.alnevex.rent.cartrain.controller.AppUpgradeController;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.http.model.appupgrade.ResponseGetUpgradeInfo;
import com.alnevex.rent.cartrain.http.model.appupgrade.SendGetUpgradeInfoModel;
import com.alnevex.rent.cartrain.utils.DialogUnit;

import java.io.File;

public class AppUpdateUnit {
	private static AppUpdateUnit appUpdateUnit = null;
	private BaseActivity acts;
	/**
	 * Set by each query; decides whether an "already up to date" result is reported to the user.
	 */
	private boolean isNeedShow;
	/**
	 * Same intent is used both to start and to bind the download service.
	 */
	private Intent updateIntent;
	/**
	 * Set in onServiceConnected; while it is null, unBindService does nothing.
	 */
	private VersionUpdateService versionUpdateService;
	/**
	 * Each call replaces the stored activity, so later callbacks use the activity passed most
	 * recently.
	 */
	public static AppUpdateUnit getInstance(BaseActivity act) {
		if (appUpdateUnit == null) {
			appUpdateUnit = new AppUpdateUnit();
		}
		appUpdateUnit.setActivity(act);
		return appUpdateUnit;
	}

	public void setActivity(BaseActivity act) {
		this.acts = act;
	}

	/**
	 * isShowMsg true reports an up-to-date result in a message box; false keeps that case silent.
	 */
	public void queryAppUpdate(boolean isShowMsg) {
		isNeedShow = isShowMsg;
		SendGetUpgradeInfoModel data = new SendGetUpgradeInfoModel();
		// All three request fields are sent as 0.
		data.Source = 0;
		data.AppType = 0;
		data.AppKind = 0;
		if(!GroupVarManager.getIntance().isCancelUpdate){
			AppUpgradeController.getInstance().doHttpTask("GetUpgradeInfo", data, acts, new OnHttpResponse<Object>() {
				@Override
				public void res(Object response, Object send) {
					if (response != null) {
						// The generic response is serialized and parsed again into the typed
						// upgrade model.
						final ResponseGetUpgradeInfo upgradeInfo = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseGetUpgradeInfo.class);
						acts.runOnUiThread(new Runnable() {

							public void run() {
							// The loading indicator is closed before the result is handled.
							acts.canelLoading();
							// 比较版本更新
							if (upgradeInfo.AppVer.equals(CommonTool.getCurrVer(acts))) {
								if (isNeedShow) {
									GciDialogManager.getInstance().showMessageBox("提示", "您的应用已经是最新版本！", false, null, acts, null);
								}
							} else {
								// The check is plain string equality, so any difference between
								// the server and installed version strings leads to the update
								// prompt.
								versionRespMethod(upgradeInfo.AppVer, upgradeInfo.AppUpgradeDesc, upgradeInfo.AppFileUrl);
							}
							}
						});

					}
				}

				@Override
				public void onBillError(int errcode, String errmessage, Object send) {
					// Errors close the loading indicator and show the server message as a toast.
					acts.canelLoading();
					GciDialogManager.getInstance().showTextToast(errmessage, acts);
				}
			}, null, null);	
		}
	}

	@SuppressWarnings("deprecation")
	private void versionRespMethod(String version, String remark, String path) {
		// Stored in GroupVarManager because showUpdateDialog and beginToDownLoad read these values
		// later.
		GroupVarManager.getIntance().newVersion = version;
		GroupVarManager.getIntance().updateMessage = remark;
		GroupVarManager.getIntance().downloadUrl = path;
		// 比较版本号
		if (CommonTool.getCurrVer(acts).equals(GroupVarManager.getIntance().newVersion)) {
			return;
		} else {
			GroupVarManager.getIntance().isNewVersion = true;
			// 已有该版本的安装包时提示直接安装，否则提示下载
			String apkDir = JPSharePreference.getInstance(acts).getApkDir();
			// With no APK directory saved, getApkDir returns its default and the download prompt
			// is shown.
			if (!"".equals(apkDir)) {
				// Expected file name is dir + "/JP_" + version + ".apk"; for example, dir
				// /sdcard/x and version 2.3 give /sdcard/x/JP_2.3.apk.
				File existsApk = new File(apkDir + "/JP_" + GroupVarManager.getIntance().newVersion + ".apk");
				if (existsApk.exists()) {
					showUpdateDialog(true, existsApk);
				} else {
					showUpdateDialog(false, null);
				}
			} else {
				showUpdateDialog(false, null);
			}
		}
	}

	/**
	 * isExists picks both the wording and the action: install the given file, or start a download.
	 * file must be non-null when isExists is true.
	 */
	public void showUpdateDialog(final boolean isExists, final File file) {
		String updateMsg = CommonTool.getUpDateMemo(GroupVarManager.getIntance().updateMessage);
		String updateOkBtn = "立即更新";
		if (isExists) {
			updateMsg = "已存在最新的安装包，是否立即安装";
			updateOkBtn = "立即安装";
		}
		DialogUnit.getInstance().showMessageDialog("检测到新版本", updateMsg, true, new OnMessageBoxClickListener() {
			public void onClickOK() {
				if (!isExists) {
					beginToDownLoad();
				} else {
					// Installs by handing the APK file to ACTION_VIEW with the package-archive
					// MIME type, in a new task.
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					acts.startActivity(intent);
				}
			}
		}, acts, updateOkBtn);
	}

	

	private void beginToDownLoad() {
		// The dialog's OK unbinds with isCancel true, which stops the download.
		GciDialogManager.getInstance().showDownloadDialog(acts, "正在下载新版本", "", new OnMessageBoxClickListener(){
			@Override
			public void onClickOK() {
				unBindService(true);
				
			}
		});
		updateIntent = new Intent(acts, VersionUpdateService.class);
		updateIntent.putExtra("newVersion", GroupVarManager.getIntance().newVersion);
		updateIntent.putExtra("url", GroupVarManager.getIntance().downloadUrl);
		// The service is started as well as bound, so on Android it outlives the unbind until it
		// is stopped; binding lets conn attach the progress listener.
		acts.startService(updateIntent);
		acts.bindService(updateIntent, conn, Context.BIND_AUTO_CREATE);
	}
	/**
     * 解除下载服务
     */
    public void unBindService(boolean isCancel){
    	try {
    		// Unbinds first, then asks the service to stop itself, passing on whether this was a
    		// user cancel.
    		if(versionUpdateService != null){
				acts.unbindService(conn);
				versionUpdateService.stopSelfService(isCancel);	
			} 
		} catch (Exception e) {
		}
        
    }
   

	/**
	 * This same object must be passed to both bindService and unbindService.
	 */
	public ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder iBinder) {
			// 当系统调用bindService()方法绑定Service的时候，会回调onBind()方法来返回IBinder
			//声明一个刚才自定义的MsgBinder对象
			VersionUpdateService.MsgBinder binder = (VersionUpdateService.MsgBinder) iBinder;
			//获取service对象
			versionUpdateService = binder.getService();
			//注册回调的接口
			versionUpdateService.setOnProgressListener(new OnProgressListener() {
				@Override
				public void onProgress(final int progress) {
					// Progress arrives from the service and is posted to the UI thread before the
					// dialog is updated.
					acts.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//更新ProgressBar显示下载进度
							GciDialogManager.getInstance().setDownloadDialog(acts, progress);
							
						}
					});
				}
				// On finish, the service is unbound with isCancel false and the download dialog is
				// closed.
				@Override
				public void DownFinished() {
					//解绑服务
					unBindService(false);
					//关闭对话框
					GciDialogManager.getInstance().canelDownloadDialo(acts);
				}
			});
			
		}

		// Nothing is cleared here, so versionUpdateService keeps its last reference.
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
