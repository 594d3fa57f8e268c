/*
 * Minimum-width attribute for the adaptive layout helpers. It reports a fixed attribute code,
 * marks its value as width-based, and applies a computed size through setMinimumWidth, with any
 * exception from that call ignored.
 */
package com.melbenia.baselibrary.widget.adaptive.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {

    @Override
    protected int whichAttr() {
        return 8192;
    }

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected boolean attrValueIsWidthPercent() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            view.setMinimumWidth(val);
        } catch (Exception e) {
        }
    }

    public static int getMinWidth(View view) {
        // Below API 16 View has no public getter, so the private mMinWidth field is read by
        // reflection. Any failure there falls back to 0.
        if (Build.VERSION.SDK_INT >= 16)
            return view.getMinimumWidth();
        else {
            try {
                Field field = View.class.getDeclaredField("mMinWidth");
                field.setAccessible(true);
                return (Integer) field.get(view);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public static MinWidthAttr generate(int val, int baseFlag) {
        MinWidthAttr minWidthAttr = null;
        // baseFlag 1, 2 or 3 picks which base argument gets the constant that whichAttr returns.
        // Any other flag returns null, so callers must check.
        switch (baseFlag) {
            case 1:
                minWidthAttr = new MinWidthAttr(val, 8192, 0);
                break;
            case 2:
                minWidthAttr = new MinWidthAttr(val, 0, 8192);
                break;
            case 3:
                minWidthAttr = new MinWidthAttr(val, 0, 0);
                break;
        }
        return minWidthAttr;
    }

}
