/*
 * Base for objects saved as JSON in SharePreference under a key, the class name by default. The
 * constructor parses the stored JSON into a temporary instance of the runtime class and copies its
 * public fields onto this one. cache writes the current state back only when its JSON differs from
 * the last write.
 */
package com.alnevex.nutil.base;

import android.content.Context;

import com.alnevex.nutil.cache.CacheManager;
import com.alnevex.nutil.comm.CommonTool;
import com.alnevex.nutil.comm.SharePreference;

import java.lang.reflect.Field;

public class BaseCacheObject {
    /**
     * transient keeps the key and the last written JSON out of Gson's output.
     */
    private transient String mKey = this.getClass().getName();
    private transient String cachejson = "";

    public BaseCacheObject(Context context, String key) {
        if (key != null) {
            mKey = key;
        }
        String json = SharePreference.getInstance(context).getShare(mKey);
        boolean nullOrSpace = CommonTool.isNullOrSpace(json);

        try {
            if (!nullOrSpace) {
                BaseCacheObject obj = CommonTool.gson.fromJson(json, getClass());
                if (obj != null) {
                    Field[] fields = getClass().getFields();
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].set(this, fields[i].get(obj));
                    }
                }
            }
        } catch (Exception e) {
            // If the stored data cannot be parsed or copied, it is wiped by storing an empty
            // string, and the fields keep their defaults.
            this.clear(context);
        }

    }

    public String getKey() {
        return mKey;
    }

    /**
     * 
     * 
     * 使用默认key创建对象
     * 
     * @param context
     */
    public BaseCacheObject(Context context) {
        this(context, null);
    }

    /**
     * 
     * 必须手动的把数据设置保存下来
     * 
     * @param context
     */
    public synchronized void cache(Context context) {
        String json = CommonTool.gson.toJson(this);
        // cachejson starts empty, so the first call writes unless the JSON itself is empty.
        if (!cachejson.equals(json)) {
            cachejson = json;
            SharePreference.getInstance(context).setShare(mKey, cachejson);
        }
    }

    /**
     * 
     * 清除缓存
     * 
     * @param context
     */
    public void clear(Context context) {
        SharePreference.getInstance(context).setShare(mKey, "");
    }

    protected void release() {
        CacheManager.getInstance().remove(this);
    }
}
