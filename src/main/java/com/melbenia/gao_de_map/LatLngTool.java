/*
 * Converts GCJ-02 coordinates to BD-09 in two ways: by a closed-form formula on raw doubles, or
 * through the Baidu SDK's CoordinateConverter with the result copied into an AMap LatLng.
 */
package com.melbenia.gao_de_map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 *  高德地图，坐标转换工具类
 */
public class LatLngTool
{
    /////////////////////////////////////////////////////////////高德转百度///////////////////////////////////////////////////////////
    /**
     * 火星坐标系 (GCJ-02) 与 百度坐标系 (BD-09)的转换
     * 即 高德 转 百度
     * @param gaoDeLatitude 高德地图的纬度坐标
     * @param gaoDeLongitude 高德地图的经度坐标
     * @return double[0]-经度 ; double[1]-纬度
     */
    public static double[] getGaoDeToBaiDu(double gaoDeLatitude, double gaoDeLongitude)
    {
        // The arguments come as latitude then longitude, but the result is [longitude, latitude].
        double[] baiDuLatLongitude = new double[2];
        //转换系数 (3000 * π / 180)
        double x_pi = 52.35987755982988;
        //百度经纬度
        double baidu_lat, baidu_lon;
        double x = gaoDeLongitude, y = gaoDeLatitude;
        // Treats (longitude, latitude) as a point in the plane, nudges its radius and angle
        // slightly, then shifts it by fixed offsets. Example: lat 0 and lon 0 give z 0 and theta
        // 0.000003, so the result is [0.0065, 0.006].
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        baidu_lon = z * Math.cos(theta) + 0.0065;
        baidu_lat = z * Math.sin(theta) + 0.006;

        baiDuLatLongitude[0] = baidu_lon;
        baiDuLatLongitude[1] = baidu_lat;
        return baiDuLatLongitude;
    }

    /** 利用百度SDK将高德(GCJ-02)坐标转换为百度(BD-09)坐标 */
    public static LatLng getGaoDeToBaiDu(Context context, com.baidu.mapapi.model.LatLng  latLng)
    {
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();

        // The values are BD-09 even though they are returned in the AMap LatLng type.
        return new LatLng(desLatLng.latitude,desLatLng.longitude);
    }
}
