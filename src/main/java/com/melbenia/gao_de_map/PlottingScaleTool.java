/*
 * Chooses map zoom levels from a table that pairs each zoom level with a distance per screen
 * centimetre. getZoomLevel looks a needed scale up in that table. showTwoMarkerInMap applies it to
 * the horizontal and vertical spans between two points and builds a camera centred between them
 * that fits both.
 */
package com.melbenia.gao_de_map;

import android.app.Activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

/**
 *  高德地图的标绘比例尺
 */
public class PlottingScaleTool
{
    /**
     * zoomLevel{3~19}的级别对应的标绘比例尺（每厘米屏幕对应的距离）
     * PlottingScale是标绘比例尺，当需要在第一次进入页面，并缩放地图到合适的级别时，
     *               可通过 显示屏的物理距离（手机真实的长度宽度） 和 想要画面显示的距离 计算出 标绘比例尺
     */
    private static final int[] zoomLevel =                  new int[]{19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3};
    /**
     * Parallel to zoomLevel: index i holds the distance per centimetre shown at zoomLevel[i]. Both
     * arrays must stay the same length, and this one must stay ascending.
     */
    private static final int[] zoomPlottingScale = new int[]{ 10,25,50,100,200,500,1000,2000,5000,10000,20000,30000,50000,100000,200000,500000,1000000};

    /**
     * 通过显示屏的物理距离 和 想要画面显示的距离 计算出 标绘比例尺
     *
     * @param needPlottingScale 需要显示的距离 / 屏幕宽度或高度（厘米）
     * @return 得到一个合适的缩放级别
     */
    public static int getZoomLevel(double needPlottingScale)
    {
        // The default covers a scale above the largest entry: zoom 3, the widest view.
        int finallyZoomLevel = zoomLevel[zoomLevel.length - 1];
        for(int i = 0; i < zoomPlottingScale.length; i++)
        {
            // The first entry not smaller than the request wins. Example: 150 skips 10, 25, 50 and
            // 100 and stops at 200, giving zoom 15. A request of 0 or below gives 19.
            if(needPlottingScale > zoomPlottingScale[i]) continue;

            finallyZoomLevel = zoomLevel[i];
            break;
        }

        return finallyZoomLevel;
    }

    /**
     * 通过经纬度计算出，两个marker能够显示在当前地图界面的缩放级别。
     *
     * @param context 上下文
     * @param marker_one 第一个marker
     * @param marker_two 第二个marker
     * @return 一个位置/视角
     */
    public static com.amap.api.maps.model.CameraPosition showTwoMarkerInMap(Activity context, LatLng marker_one, LatLng marker_two)
    {
        //camera的经纬度，由两个marker的经纬度获取中间经纬度
        double centerLatitude = (marker_one.latitude + marker_two.latitude)/2;
        double centerLongitude = (marker_one.longitude + marker_two.longitude)/2;
        LatLng camera = new LatLng(centerLatitude,centerLongitude);

        //(实际测量的不一定准确，这里用高德地图的函数)
        //两个marker的间距的，纬度/经度
        float markerDistance_horizontal = AMapUtils.calculateLineDistance(new LatLng(marker_one.latitude,marker_one.longitude),
                                                                          new LatLng(marker_one.latitude,marker_two.longitude));//横向长度
        // Both spans start at marker_one: the horizontal span keeps its latitude, the vertical
        // span keeps its longitude, and calculateLineDistance returns metres.
        float markerDistance_vertical = AMapUtils.calculateLineDistance(new LatLng(marker_one.latitude,marker_one.longitude),
                                                                          new LatLng(marker_two.latitude,marker_one.longitude));//竖向长度

        //地图画面的宽/高厘米
        double widthCM = ScreenUtils.getScreenWidthCM(context);
        double heightCM = ScreenUtils.getScreenHeightCM(context,false);

        //计算出两个需要级别。
        int PlottingScale_horizontal = getZoomLevel(markerDistance_horizontal / widthCM);
        // Example: 1200 m over a 6 cm width is 200, giving zoom 15. 3000 m over a 12 cm height is
        // 250, which rounds up to 500, giving zoom 14.
        int PlottingScale_vertical = getZoomLevel(markerDistance_vertical / heightCM);

        //转换一个缩放级别，如果两个缩放级别不一样
        float finallyZoomLevel = PlottingScale_horizontal < PlottingScale_vertical ? PlottingScale_horizontal : PlottingScale_vertical;

        // The smaller level (14 in the example) is the wider view, so both spans fit; tilt and
        // bearing are set to 0.
        return new com.amap.api.maps.model.CameraPosition(camera,finallyZoomLevel,0,0);
    }
}
