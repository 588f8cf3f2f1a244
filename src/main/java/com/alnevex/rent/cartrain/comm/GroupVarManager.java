/*
 * Holds app-wide mutable state in one lazily created instance: the login response, personal info,
 * corp id, course flags, and the update details that AppUpdateUnit writes. Fields are public and
 * unsynchronized; only creation is locked.
 */
package com.alnevex.rent.cartrain.comm;

import com.alnevex.rent.cartrain.http.model.user.ResponseLogin;
import com.alnevex.rent.cartrain.http.model.user.ResponsePersonInfo;

public class GroupVarManager {
	
	private static volatile GroupVarManager instance = null;
	
	public ResponseLogin loginuser = null;
	public int isFinishCourse = 0;
	public int isFinished = 0;
	// 个人资料
	public ResponsePersonInfo personInfo =null;
	public String CorpId = null;
	// 是否是新版本 
	public boolean isNewVersion = false;
	public String downloadUrl;
	public String updateMessage;
	public String newVersion;
	public boolean isCancelUpdate;

	private GroupVarManager() {
	}

	/**
	 * Double-checked locking on a volatile field creates exactly one instance even when threads
	 * call this concurrently.
	 */
	public static GroupVarManager getIntance(){
		if(instance == null){
			synchronized (GroupVarManager.class) {
				if(instance == null){
					instance = new GroupVarManager();
				}
			}
		}
		return instance;
	}

	public boolean isLogin() {
		if(loginuser == null){
			return true;
		}else{
			return false;
		}
	}
}
