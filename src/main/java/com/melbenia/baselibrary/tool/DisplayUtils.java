package com.melbenia.baselibrary.tool;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DisplayUtils {

    /**
     * dp转px，按四舍五入取整
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
