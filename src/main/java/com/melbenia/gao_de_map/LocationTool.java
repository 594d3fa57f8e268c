/*
 * Creates and runs one-shot AMap location clients that all share one lazily built option object.
 * If the client constructor throws, the caller's listener is stored under the calling class's
 * name, it is told of the failure on the main thread, and null is returned. Passing that null to
 * openLocation from the same class reports the failure again. destroyLocation called with null
 * from that class drops the stored listener.
 */
package com.melbenia.gao_de_map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.amap.api.col.sl3.ey;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 *  高德地图的！！！获取当前一次性定位的工具类！！！
 *  持续定位的功能可以使用百度地图
 */
public class LocationTool
{
    /**
     * Built once by setLocationOption and handed to every client in openLocation; it is null until
     * a client has been created without error.
     */
    private static AMapLocationClientOption locationOption;
    /** 没能创建定位客户端的调用方（按类名）与它的监听；它的客户端为null，openLocation凭调用方找回监听 */
    private static final Map<String, AMapLocationListener> failedListeners = new HashMap<>();
    /**
     * Only the latest constructor failure message is kept, and every reportFailure sends that
     * latest text.
     */
    private static String failedInfo;

    /** 创建一个定位客户端 */
    public static AMapLocationClient createLocationClient(Context context, final AMapLocationListener listener)
    {
        AMapLocationClient locationClient;
        try
        {
            //定位SDK 5.6.0起：用户未同意隐私政策（updatePrivacyShow/updatePrivacyAgree未设为true）时构造抛出异常，此时不定位
            locationClient = new AMapLocationClient(context);
        }
        catch (Exception e)
        {
            //按定位失败（初始化失败）回调一次，调用方走自己的失败分支；返回null，openLocation时再回调一次失败
            failedListeners.put(callerClassName(), listener);
            failedInfo = e.getMessage();
            reportFailure(listener);
            return null;
        }
        setLocationOption();
        locationClient.setLocationListener(listener);
        return locationClient;
    }
    /** 设置locationOption */
    private static void setLocationOption()
    {
        // Only the first successful creation builds the option, so changes made through
        // getLocationOption reach every client opened afterwards.
        if(locationOption == null)
        {
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回逆地址信息
            locationOption.setNeedAddress(true);
            //设置定位一次启动定位
            locationOption.setOnceLocation(true);
            //设置网络请求超时时间
            locationOption.setHttpTimeOut(8000);
            //设置是否使用缓存定位
            locationOption.setLocationCacheEnable(false);
        }
    }
    public static AMapLocationClientOption getLocationOption()
    {
        return locationOption;
    }

    /** 打开位置获取 */
    public static void openLocation(AMapLocationClient locationClient)
    {
        if(locationClient == null)
        {
            // The key matches the one stored at creation only when both calls come from the same
            // class.
            AMapLocationListener listener = failedListeners.get(callerClassName());
            if(listener != null) reportFailure(listener);
            return;
        }
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /** 把初始化失败作为一次定位结果回调给监听 */
    private static void reportFailure(final AMapLocationListener listener)
    {
        final AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
        failure.setErrorInfo(failedInfo);
        // Posting delays the callback even on the main thread, so the caller already holds its
        // null client when onLocationChanged runs.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onLocationChanged(failure);
            }
        });
    }

    /** 调用createLocationClient或openLocation的类名 */
    private static String callerClassName()
    {
        // Frame 0 is this method and frame 1 is the public method that called it, so frame 2 is
        // that method's caller. Calling this from any other depth gives a different key.
        return new Throwable().getStackTrace()[2].getClassName();
    }

    /** 停止定位 */
    public static void stopLocation(AMapLocationClient locationClient){if(locationClient != null) locationClient.stopLocation();}

    /** 销毁定位 and 会销毁定位回调监听 */
    public static void destroyLocation(AMapLocationClient locationClient)
    {
        if(locationClient == null)
        {
            // With no client, removing the stored listener means later openLocation(null) calls
            // from this class report nothing.
            failedListeners.remove(callerClassName());
            return;
        }
        locationClient.onDestroy();
    }

    /////////////////--------------------------------获取图片屏幕截图------------------------------------/////////////////
    /**
     * 利用视图view获取图片Bitmap图片快照
     *
     * @param view Android控件
     * @return 返回view的快照
     */
    public static Bitmap getBitmapFromView(View view)
    {
        // The view's drawing cache is switched on before the view is passed on, and the Bitmap
        // from that call is returned unchanged.
        view.setDrawingCacheEnabled(true);
        return ey.a(view);
    }



}
