package com.alnevex.nutil.gcipush;

import android.content.Context;
import android.content.Intent;

import com.alnevex.nutil.L;
import com.alnevex.nutil.comm.SharePreference;

/**
 * Process-wide holder of the push ids and receive handler. Each value is kept in a field and also
 * written to SharePreference, so the getters can reload it after a process restart.
 */
public class GciPushManager {
	
	private static GciPushManager _s=null;
	private GciPushReciveCallBack	_callBack=null;
	private String					_appId=null;
	private String					_billId=null;
	private byte[] 					_billIdBytes=null;
	private byte[] 					_appIdBytes=null;
	public static GciPushManager getInstance()
	{
		if (_s==null)
		{
			_s=new GciPushManager();
		}
		return _s;
	}
	
	/**
	 * 启动服务
	 * @param con Context
	 * @param billSystemId 业务id
	 * @param appId 应用id
	 * @param classPath 数据返回回调处理
	 * @throws InstantiationException 加载反射异常
	 * @throws IllegalAccessException 反射错误
	 * @throws ClassNotFoundException 反射错误
	 */
	public void initStartGciPushManager(Context con,String billSystemId,String appId,String classPath) throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		
		// Ids and the handler are stored before the service starts because the service reads them
		// through this singleton.
		setBillSystemId(billSystemId, con);
		setAppId(appId, con);
		setGciPushReciveCallBack(classPath, con);
		Intent intent=new Intent(con, GciPushService.class);
		try 
		{
			// Stopping first makes a running service restart and pick up the new ids. Failures
			// from the stop are ignored.
			con.stopService(intent);
		} catch (Exception e) 
		{}
		con.startService(intent);
	}
	
	/**
	 * 启动服务
	 * @param con Context
	 * @param billSystemId 业务id
	 * @param appId 应用id
	 * @param callback 数据返回回调处理
	 * @throws InstantiationException 加载反射异常
	 * @throws IllegalAccessException 反射错误
	 * @throws ClassNotFoundException 反射错误
	 */
	public void initStartGciPushManager(Context con,String billSystemId,String appId,Class<? extends GciPushReciveCallBack> callback) throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		initStartGciPushManager(con, billSystemId, appId, callback.getName());
		
	}
	
	/**
	 * 设置推送接收数据处理器
	 * @param callBack
	 */
	public void setGciPushReciveCallBack(GciPushReciveCallBack callBack)
	{
		_callBack=callBack;
	}
	
	/**
	 * 设置推送接收数据处理器
	 * @param con Context
	 * @param callback 实现GciPushReciveCallBack类
	 * @throws InstantiationException 加载反射异常
	 * @throws IllegalAccessException 反射错误
	 */
	public void setGciPushReciveCallBack(Class<? extends GciPushReciveCallBack> callback,Context con) throws InstantiationException, IllegalAccessException
	{
		GciPushReciveCallBack callBackObj=callback.newInstance();
		if (callBackObj!=null)
		{
			SharePreference.getInstance(con).setGciPushCallBackObj(callback.getName());
			L.e(callback.getName());
			_callBack=callBackObj;
		}
	}
	
	/**
	 * 设置推送接收数据处理器
	 * @param con Context
	 * @param className 实现GciPushReciveCallBack类名称(注意：混淆保护)
	 * @throws InstantiationException 加载反射异常
	 * @throws IllegalAccessException 反射错误
	 * @throws ClassNotFoundException 反射错误
	 */
	public void setGciPushReciveCallBack(String className,Context con) throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// The class needs a public no-arg constructor. The name is stored only after an instance
		// was created, so a name that fails to load is never persisted.
		GciPushReciveCallBack callBackObj=(GciPushReciveCallBack) Class.forName(className).newInstance();
		if (callBackObj!=null)
		{
			SharePreference.getInstance(con).setGciPushCallBackObj(className);
			L.e(className);
			_callBack=callBackObj;
		}
	}
	
	/**
	 * 设置appId
	 * @param appid 应用Id
	 */
	public void setAppId(String appid,Context con)
	{
		_appId=appid;
		// Clearing the cached bytes makes getAppIdChars pad the new id again.
		_appIdBytes=null;
		SharePreference.getInstance(con).setGciPushAppId(appid);
	}
	
	/**
	 * 获取设置appid
	 * @return 返回Id
	 */
	public String getAppId(Context con)
	{
		if (_appId==null)
		{
			_appId=SharePreference.getInstance(con).getGciPushAppId();
		}
		return _appId;
	}
	

	/**
	 * 设置业务Id
	 * @param billid 业务Id
	 */
	public void setBillSystemId(String billid,Context con)
	{
		_billId=billid;
		SharePreference.getInstance(con).setGciPushBillSystemId(billid);
	}
	
	/**
	 * 获取业务Id
	 * @return 返回业务Id
	 */
	public String getBillSystemId(Context con)
	{
		if (_billId==null)
		{
			_billId=SharePreference.getInstance(con).getGciPushBillSystemId();
		}
		return _billId;
	}
	
	/**
	 * 获取业务Id Bytes
	 * @return 业务Id Bytes
	 */
	public byte[] getBillSystemIdChars(Context con)
	{
		// The id is left-padded with ASCII '0' to 4 bytes, e.g. "12" becomes "0012". More than 4
		// bytes (default charset) throws.
		if (_billIdBytes==null)
		{
			_billIdBytes=new byte[4];
			for(int i=0;i<_billIdBytes.length;i++)
			{
				_billIdBytes[i]=0x30;
			}
			byte[] temps=getBillSystemId(con).getBytes();
			if (temps.length>4) throw new IndexOutOfBoundsException("业务ID长度大于4");
			System.arraycopy(temps, 0, _billIdBytes, _billIdBytes.length-temps.length, temps.length);
		}
		return _billIdBytes;
		
	}
	
	/**
	 * 获取AppId bytes
	 * @return AppId bytes
	 */
	public byte[] getAppIdChars(Context con)
	{
		if (_appIdBytes==null)
		{
			// The id is left-padded with ASCII '0' to 12 bytes, e.g. "abc" becomes "000000000abc".
			// More than 12 bytes throws.
			_appIdBytes=new byte[12];
			for(int i=0;i<_appIdBytes.length;i++)
			{
				_appIdBytes[i]=0x30;
			}
			
			byte[] temps=getAppId(con).getBytes();
			if (temps.length>12) throw new IndexOutOfBoundsException("AppId长度大于12");
			System.arraycopy(temps, 0, _appIdBytes, _appIdBytes.length-temps.length, temps.length);
		}
		return _appIdBytes;
		
	}

	/**
	 * 移除接收数据回调
	 */
	public void removePushReciveCallBack()
	{
		_callBack=null;
	}
	
	
	/**
	 * 调用接受的数据
	 * @param json 接受到的数据
	 * @param con Context
	 */
	public void setPushData(final String json,final Context con)
	{
		// After a process restart the handler is rebuilt from the stored class name. If reflection
		// fails, the data is dropped.
		if (_callBack==null)
		{
			String className=SharePreference.getInstance(con).getGciPushCallBackObj();
			if (className!=null && !"".equals(className))
			{
				try {
					setGciPushReciveCallBack(className, con);
				} catch (Exception e) {
					L.e(className+"反射错误！！");
					return;
				}
			}
		}
		// The local copy keeps a concurrent removePushReciveCallBack from nulling the handler
		// before the thread runs.
		final GciPushReciveCallBack callBack=_callBack;
		if (callBack==null)
		{
			return;
		}
		// Every message gets its own thread, so onRecive never runs on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				callBack.onRecive(json, con);
			}
		}).start();
		
	}
	
}
