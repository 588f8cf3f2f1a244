package com.alnevex.nutil.base.callbackinterface;

import com.alnevex.nutil.base.BaseActivity;

/**
 * 关联服务后 执行回调
 */
public interface BindHandlerCallBack {
	/**
	 * 关联成功后调用
	 * 
	 * @param baseactivity
	 */
	 void callBack(BaseActivity baseactivity);

}
