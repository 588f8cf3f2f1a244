/*
 * Builds an API URL from the shared AppConfig, the subclass's function name and a command, sends
 * it through the inherited sendMessage, and maps the reply onto OnHttpResponse callbacks. Callers
 * choose an overload by whether the reply data is one class or a generic Type such as a list.
 */
package com.alnevex.rent.cartrain.controller;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.http.GciHttpBase;
import com.alnevex.nutil.http.OnHttpResponse;
import com.alnevex.nutil.http.net.HttpBaseServer;
import com.alnevex.rent.cartrain.config.AppConfig;
import com.alnevex.rent.cartrain.http.BaseResponse;

import java.lang.reflect.Type;

/**
 * 控制器基类
 * 
 */
public class BaseController extends GciHttpBase {

	/**
	 * API功能
	 */
	private String function;
	
	/**
	 * 提交Http请求操作
	 * @param functionno 操作
	 * @param data 请求的数据
	 * @param act 请求的Act，用来定义是否等待及可取消等功能
	 * @param callback OnHttpResponse回调,需要在UI线程里执行
	 * @param reponseModel 自动转换对象类型
	 * @param loadmessage 提交时候，正在提交数据的提醒消息
	 */
	public <T> void doHttpTask(String functionno,Object data,BaseActivity act,OnHttpResponse<T> callback,Class<T> reponseModel,String loadmessage){
		httptask(functionno, data, act, callback, reponseModel,null,loadmessage);
	}
	
	/**
	 * 提交Http请求操作
	 * @param functionno 操作
	 * @param data 请求的数据
	 * @param act 请求的Act，用来定义是否等待及可取消等功能
	 * @param callback OnHttpResponse回调，因为里面做了事情，所以回调尽量做使用，不需要额外的处理
	 * @param listgsontype 自动转换数组类型用这个用TypeToken.getType()得到对象类型
	 * @param loadmessage 提交时候，正在提交数据的提醒消息
	 */
	public <T> void doHttpTask(String functionno,Object data,BaseActivity act,OnHttpResponse<T> callback,Type listgsontype,String loadmessage){
		httptask(functionno, data, act, callback,null, listgsontype,loadmessage);
	}
	
	/**
	 * Http请求操作
	 * @param functionno 操作
	 * @param data  请求的数据
	 * @param act 请求的Act，用来定义是否等待及可取消等功能
	 * @param callback OnHttpResponse回调，因为里面做了事情，所以回调尽量做使用，不需要额外的处理
	 * @param reponseModel 自动转换对象类型
	 * @param listtype 自动转换数组类型
	 * @param loadmessage 提交时候，正在提交数据的提醒消息
	 */
	private <T> void httptask(String functionno,final Object data,BaseActivity act,final OnHttpResponse<T> callback,final Class<T> reponseModel,final Type listtype,String loadmessage){
		// Config is read on every call, so a changed address or port takes effect on the next
		// request; for example, function "User", command "Login" and port 80 give
		// <httpUrl>:80/JP_PayWebApi/api/v1/JPApp/User/Login.
		String url = new StringBuilder(AppConfig.getInstance().getHttpUrl())
		.append(":").append(AppConfig.getInstance().getPonit())
		.append("/JP_PayWebApi/api/v1/JPApp/")
		.append(function)
		.append("/")
		.append(functionno)
		.toString();
		
		sendMessage(url,data,act,new HttpBaseServer.OnHttpResposeCallBack(){

			public void OnReponse(int code,String result) {
				BaseResponse<T> res = new BaseResponse<T>();
				// Only HTTP 200 is parsed; any other status goes to onError with that status code.
				if(code == 200){
					try {
						// Parsing with the raw class leaves Data in Gson's generic form, so it is
						// re-serialized and parsed again into the requested type; if neither type
						// is given, Data stays generic.
						res = CommonTool.gson.fromJson(result,BaseResponse.class);
						String datajson = CommonTool.gson.toJson(res.Data);
						if(reponseModel!=null )
							res.Data = CommonTool.gson.fromJson(datajson,reponseModel);
						if(listtype!=null)
							res.Data = CommonTool.gson.fromJson(datajson, listtype);
					} catch (Exception e) {
						// A parse failure reports code 1 with the raw reply text and skips the
						// ResponseCode check.
						if(callback!=null)
					    	callback.onError(1,new Exception("JSON转换错误-"+result));
						return;
					}
					// ResponseCode 1 means success; any other code goes to onBillError with the
					// server's message, and both paths receive the original request data.
					if(res.ResponseCode == 1){
						//请求成功
						if(callback!=null)
					    	callback.res(res.Data, data);
					}else{
						if(callback!=null)
					    	callback.onBillError(res.ResponseCode,res.ResponseMsg,data);
					}
				}else{
					if(callback!=null)
				    	callback.onError(code,new Exception("服务器出现异常"));
				}
			}

			// Transport failures report code 0; without a callback, this method and OnComplete
			// return false.
			public boolean OnHttpError(Exception ex) {
				if(callback!=null)
			    	return callback.onError(0,ex);
				return false;
			}

			public boolean OnComplete() {
				if(callback!=null)
			    	return callback.onComplete();
				return false;
			}

			public void OnTimeOutComfireCancel() {
				
			}
		
	    },loadmessage);
	}

	public BaseController(String function) {
		super(20000,2);
		this.function = function;
	}
}
