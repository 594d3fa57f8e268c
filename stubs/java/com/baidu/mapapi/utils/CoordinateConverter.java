/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.CoordinateConverter), which is not served:
 * converts a GCJ-02 coordinate (CoordType.COMMON, as AMap gives it) to Baidu's BD-09, with the formula
 * held in com.melbenia.gao_de_map.LatLngTool.getGaoDeToBaiDu(double, double).
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.melbenia.gao_de_map.LatLngTool;

public class CoordinateConverter {
    public enum CoordType {
        COMMON
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The coordinate in BD-09, or null when no coordinate or source type was given. */
    public LatLng convert() {
        if (coord == null || from == null) {
            return null;
        }
        double[] lngLat = LatLngTool.getGaoDeToBaiDu(coord.latitude, coord.longitude);
        return new LatLng(lngLat[1], lngLat[0]);
    }
}
