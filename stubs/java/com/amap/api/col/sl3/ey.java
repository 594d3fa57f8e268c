/*
 * Stand-in for AMap's internal class com.amap.api.col.sl3.ey, which no served AMap jar holds: its
 * a(View) gives the view's drawing-cache bitmap (the caller enables the cache first).
 */
package com.amap.api.col.sl3;

import android.graphics.Bitmap;
import android.view.View;

public class ey {
    public static Bitmap a(View view) {
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
