/*
 * Toggles JPush delivery: each call checks the SDK's current state, resumes it if stopped or stops
 * it if running, and logs which way it went.
 */
package com.melbenia.jpush.tool;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送SDK相关工具
 */
public class JPushSdkTools {
    private static final String TAG = "JPushSdkTools";

    /** 推送已停止就恢复推送，否则停止推送 */
    public static void openOrCloseJPushServer(Context context) {
        // Two calls in a row return push to its starting state.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
            JPUSHLogTools.d(TAG, "JPush 恢复推送");
        } else {
            JPushInterface.stopPush(context);
            JPUSHLogTools.d(TAG, "JPush 停止推送");
        }
    }
}
