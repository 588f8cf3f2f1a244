package com.alnevex.nutil.base;

import android.app.Service;

/**
 * @Title:BaseService.java
 * @Description:服务基础类
 */
public abstract class BaseService extends Service {

}
