/*
 * Fixed storage paths: an app folder under external storage and a Cache folder inside it.
 */
package com.alnevex.rent.cartrain.utils;

import android.os.Environment;

public class AppConstant {
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rent.CarTrain";
    public static final String APP_DIR_CACHE = APP_DIR + "/Cache";
}
