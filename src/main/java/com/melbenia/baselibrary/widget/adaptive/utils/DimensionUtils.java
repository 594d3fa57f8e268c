/*
 * Tests whether a TypedValue is a dimension written in raw pixels, by masking the unit bits out of
 * its packed data.
 */
package com.melbenia.baselibrary.widget.adaptive.utils;

import android.util.TypedValue;

public class DimensionUtils {
    /**
     * 返回单位
     */
    private static int getComplexUnit(int data) {
        return data & TypedValue.COMPLEX_UNIT_MASK;
    }

    public static boolean isPxValue(TypedValue value) {
        return value != null && value.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }
}
