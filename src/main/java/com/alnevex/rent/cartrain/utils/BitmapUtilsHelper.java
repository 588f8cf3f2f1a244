/*
 * Lazily creates one shared xUtils BitmapUtils that caches images in memory and on disk under the
 * app cache folder, then returns that same instance to every later caller.
 */
package com.alnevex.rent.cartrain.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.FileNameGenerator;

public class BitmapUtilsHelper {
    private static BitmapUtils sharedBitmapUtils = null;

    private BitmapUtilsHelper() {
    }

    /**
     * Only the first call's context builds the instance; later calls return it and ignore their
     * context.
     */
    public static BitmapUtils getBitmapUtils(Context context) {
        if (sharedBitmapUtils == null) {
            sharedBitmapUtils = new BitmapUtils(context, AppConstant.APP_DIR_CACHE);
            sharedBitmapUtils.configMemoryCacheEnabled(true);
            sharedBitmapUtils.configDiskCacheEnabled(true);
            sharedBitmapUtils.configDiskCacheFileNameGenerator(new FileNameGenerator() {
                @Override
                public String generate(String data) {
                    // Disk cache file names are the decimal hashCode of the key, so a name can
                    // begin with a minus sign.
                    return String.valueOf(data.hashCode());
                }
            });
        }
        return sharedBitmapUtils;
    }
}
