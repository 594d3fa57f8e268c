package com.melbenia.baselibrary.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 通过Intent调起第三方地图App进行导航（驾车路线到目的地）
 */
public class MapTool {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    public static final String QQ_MAP_PACKAGE = "com.tencent.map";

    /**
     * 百度地图，坐标为百度坐标系(bd09ll)
     */
    public static void callBaiDuNavigation(Context context, String destinationName, double latitude, double longitude) {
        String uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + Uri.encode(nonNull(destinationName))
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        startMapApp(context, uri, BAIDU_MAP_PACKAGE);
    }

    /**
     * 高德地图，坐标为高德坐标系(gcj02)
     */
    public static void callGaoDeNavigation(Context context, String destinationName, double latitude, double longitude) {
        String uri = "androidamap://route?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + Uri.encode(nonNull(destinationName))
                + "&dev=0&t=0";
        startMapApp(context, uri, GAODE_MAP_PACKAGE);
    }

    /**
     * 腾讯地图，坐标为gcj02
     */
    public static void callQQNavigation(Context context, String destinationName, double latitude, double longitude) {
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(nonNull(destinationName))
                + "&tocoord=" + latitude + "," + longitude
                + "&referer=" + Uri.encode(context.getPackageName());
        startMapApp(context, uri, QQ_MAP_PACKAGE);
    }

    private static void startMapApp(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonTools.showToastInMainThread("未安装对应的地图App", context);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
