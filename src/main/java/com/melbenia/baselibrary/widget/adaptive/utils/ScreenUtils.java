package com.melbenia.baselibrary.widget.adaptive.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸相关
 */
public class ScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidthPX(Context context) {
        return getScreenSize(context, false)[0];
    }

    /**
     * 屏幕宽高(px)
     *
     * @param useDeviceSize true时为设备的物理宽高（包含导航栏等系统装饰），false时为应用可用的显示区域
     * @return {宽, 高}
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        DisplayMetrics metrics = getDisplayMetrics(context, useDeviceSize);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕的物理宽度(cm)
     */
    public static double getScreenWidthCM(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context, false);
        return metrics.widthPixels / metrics.xdpi * 2.54;
    }

    /**
     * 屏幕的物理高度(cm)
     *
     * @param useDeviceSize 同{@link #getScreenSize(Context, boolean)}
     */
    public static double getScreenHeightCM(Context context, boolean useDeviceSize) {
        DisplayMetrics metrics = getDisplayMetrics(context, useDeviceSize);
        return metrics.heightPixels / metrics.ydpi * 2.54;
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics getDisplayMetrics(Context context, boolean useDeviceSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            metrics.setTo(context.getResources().getDisplayMetrics());
            return metrics;
        }
        Display display = windowManager.getDefaultDisplay();
        if (useDeviceSize && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics;
    }
}
