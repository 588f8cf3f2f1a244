/*
 * Supplies this install's app id, reusing a value saved in JPSharePreference or else obtaining and
 * saving one through the AppInstall request. getInstance returns one shared instance and swaps in
 * the calling activity, which is used for preferences, device data and dialogs. Callers get the id
 * through OnHaveAppIdCallBack: at once when an id is stored, later when the request answers.
 */
package com.alnevex.rent.cartrain.push;

import android.os.Build;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.rent.cartrain.controller.UserController;
import com.alnevex.rent.cartrain.http.model.user.ResponseAppInstall;
import com.alnevex.rent.cartrain.http.model.user.SendAppInstallModel;

/**
 * 
 * App安装Id获取
 * 
 * 0.如果有自保存appId，直接返回appId
 * 1.如果没有appId，调用App安装接口获取并保存appId
 *
 * 定义获取appId的回调接口，支持通过此接口获取appId
 */
public class InstallNuit {
	
	/*
	 * appId
	 */
	private String _appId = null;
	private OnHaveAppIdCallBack _callBack = null;
	
	private BaseActivity  acts;
	
	private static InstallNuit installNuit = null;
	

	public InstallNuit() {
		
	}
	
	/**
	 * 如果appid无法及时取得可以通过此获取
	 * @return
	 */
	public static InstallNuit getInstance(BaseActivity act){
		if(installNuit==null){
			installNuit = new InstallNuit();
		}
		
		// The activity is replaced on every call, so later requests use the latest caller.
		installNuit.SetActivity(act);
		
		return installNuit; 
	}
	
	public void SetActivity(BaseActivity act){
		acts = act;
	}
	
	
	/**
	 * appinstall
	 * 请求异/同步回调
	 */
	public String appInstall(OnHaveAppIdCallBack call) {
		
		String appid = JPSharePreference.getInstance(acts).getAppId();
		
		// Because the callback is kept in a field, a second call made before the response arrives
		// sends that response to the newer callback.
		this._callBack = call; 
		
		// An empty stored id starts the request; the method then returns "" and the real id
		// arrives only through the callback.
		if("".equals(appid)){//步骤1
			
			SendAppInstallModel data = new SendAppInstallModel();
			data.Source = 0 ;//请求的来源(1:网站，2：C端，3：B端（教练端）,4:微信,5:小程序)
			data.Imei = CommonTool.getIMEI(acts.getApplicationContext());//手机IMEI
			data.OperType = 0; //0:安卓,1:IOS,2:WIN PHONE
			data.OperVer = Build.VERSION.RELEASE;//操作系统版本
			data.AppInfo = "";//APP当前信息
			data.AppVer = CommonTool.getCurrVer(acts);//APP当前版本
			
			UserController.getInstance().doHttpTask("AppInstall",
					data, 
					acts,
					new OnHttpResponse<Object>() {
				
				@Override
				public void res(Object response, Object send) {
					
					// The response object is re-serialised with Gson to map it onto
					// ResponseAppInstall.
					ResponseAppInstall re = CommonTool.gson.fromJson(CommonTool.gson.toJson(response), ResponseAppInstall.class);
					
					JPSharePreference.getInstance(acts).setAppId(re.AppId);
					
					_appId = re.AppId;//获得appid
					
					//返回成功
					if(_callBack!=null){
						_callBack.doMothod(_appId);
					}
				}
				
				@Override
				public void onBillError(int errcode, String errmessage,
						Object send) {
					
					GciDialogManager.getInstance().showMessageBox(
							"提示", 
							errmessage, 
							false,
							null,
							acts,
							null);
				}
			}, 
			null, 
			null);
			
		}else{//有id返回id
			
			if(_callBack!=null){
				// _appId is set here only when a callback was given, so getAppId can still return
				// null afterwards.
				_appId = appid;
				_callBack.doMothod(appid);
			}
		}
		
		return appid;
	}

	
	/**
	 * 获取本地AppId
	 * @return
	 */
	public String getAppId() {
		return _appId;
	}
	
	/**
	 * 得到AppId回调接口
	 */
	public interface OnHaveAppIdCallBack {
		public void doMothod(String appid);
	}
	
}
