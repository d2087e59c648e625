/*
 * Sends every log line under one tag, so all app logs can be filtered together.
 */
package com.elmelix.gushi.util;

import android.util.Log;

/**
 * 日志工具，所有日志使用同一个 tag
 */
public class LogUtil {

    private static final String TAG = "gushi";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
