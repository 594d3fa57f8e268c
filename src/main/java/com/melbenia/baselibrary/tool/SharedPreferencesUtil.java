package com.melbenia.baselibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内所有简单键值都保存在同一个SharedPreferences文件中
 */
public class SharedPreferencesUtil {

    // 保存键值的文件名
    private static final String PREFERENCES_NAME = "base_library_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * 读取int值；若该键保存的是其他类型（如字符串形式的数字）则尽量转换，失败时返回默认值
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(preferences.getString(key, String.valueOf(defaultValue)));
            } catch (Exception ignore) {
                return defaultValue;
            }
        }
    }
}
