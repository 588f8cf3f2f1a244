/*
 * Android service that runs the push connection: each start command starts GciPushNetWork with
 * this service as context and sends every pushed JSON string to GciPushManager.setPushData.
 * Destroying or stopping the service stops the connection.
 */
package com.alnevex.nutil.gcipush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseService;

public class GciPushService extends BaseService {

	private boolean 	_isDeBug = false;

	@Override
	public void onCreate() {
		L.e("Tag", "服务创建");
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		L.e("Tag", "服务启动");
		try {
			// Guarded because a sticky restart can deliver a null intent, in which case the flag
			// keeps its current value.
			_isDeBug=intent.getBooleanExtra("DeBug", false);
		} catch (Exception e) {
		}
		GciPushNetWork.getInstance().start(_isDeBug,this);
		GciPushNetWork.getInstance().setRecivePushCallBack(new GciPushNetWork.ReciverPushCallBack() {
			
			@Override
			public void onReciver(String json) {
				GciPushManager.getInstance().setPushData(json, GciPushService.this);
			}
		});
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		GciPushNetWork.getInstance().stop();
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent name) {
		GciPushNetWork.getInstance().stop();
		return super.stopService(name);
	}

}
