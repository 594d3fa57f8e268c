package com.melbenia.baselibrary.widget.adaptive.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 把设计稿上的px值换算成当前屏幕上的px值
 * <br>
 * 设计稿尺寸为 {@value #DESIGN_WIDTH} x {@value #DESIGN_HEIGHT} px，按竖屏计算：
 * 屏幕宽取宽高中较小的一边，屏幕高取较大的一边。
 */
public class AutoUtils {

    // 设计稿的宽高(px)
    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    /**
     * 按屏幕宽度换算，结果向上取整（非0的值至少为1px）
     */
    public static int getPercentWidthSizeBigger(int val) {
        return ceilDivide((long) val * getScreenWidth(), DESIGN_WIDTH);
    }

    /**
     * 按屏幕高度换算，结果向上取整（非0的值至少为1px）
     */
    public static int getPercentHeightSizeBigger(int val) {
        return ceilDivide((long) val * getScreenHeight(), DESIGN_HEIGHT);
    }

    /**
     * 按屏幕宽度换算，结果向下取整
     */
    public static int getPercentWidthSize(int val) {
        return (int) ((long) val * getScreenWidth() / DESIGN_WIDTH);
    }

    private static int ceilDivide(long dividend, int divisor) {
        if (dividend % divisor == 0) {
            return (int) (dividend / divisor);
        }
        // 负数向0取整后再向远离0的方向补1，保证绝对值不变小
        return (int) (dividend / divisor + (dividend > 0 ? 1 : -1));
    }

    private static int getScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    private static int getScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
