/*
 * Abstract callback run with a BaseActivity; callBack must be implemented, while callBackError
 * does nothing unless overridden.
 */
package com.alnevex.nutil.base;

/**
 * 关联服务后 执行回调
 */
public abstract class BindHandlerCallBack {
	/**
	 * 关联成功后调用
	 * 
	 * @param baseactivity
	 */
	abstract public void callBack(BaseActivity baseactivity);



	public void callBackError(BaseActivity owner, String messagestr,
			Exception ex) {

	};

}
