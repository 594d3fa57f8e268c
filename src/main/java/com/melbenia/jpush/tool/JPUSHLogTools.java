/*
 * Thin wrappers that pass a tag and message to Android's Log at debug, error or warning level.
 */
package com.melbenia.jpush.tool;

import android.util.Log;

/**
 * 极光推送日志工具
 */
public class JPUSHLogTools {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
