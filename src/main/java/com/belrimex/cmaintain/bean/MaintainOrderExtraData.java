/*
 * Holds repair-order details as eight fields that can be passed through an Android Parcel: order
 * and due times, car logo URL, chosen fault text, related image URLs, store phone and store
 * coordinates. writeToParcel writes them in declaration order, and the private parcel constructor
 * reads them back in that same order, so the two must be edited together.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 补充维修订单字段.
 */

public class MaintainOrderExtraData implements Parcelable{

    //下单日期
    private long orderTime;

    //车logo icon
    private String carLogoUrl;

    //所选故障选项
    private String malfunctionText;

    //相关图片
    private List<String> malfunctionImageUrls;

    //到期时间
    private long pastDueTime;

    //门店电话
    private String storePhone;

    //门店纬度
    private double storeLatitude;

    //门店经度
    private double storeLongitude;


    private String TAG = "2018\u5e7409\u670809\u65e5 09:06\ua856APP\u9884\u7ea6\u7ef4\u4fee\u670d\u52a1\ua856\u7c97\u7cd9\u4e1a\u4f59\u548c\u59d0\u592b\u8985\u52aa\u53d1\u8bed\u97f3\u523a\u9f3b\u52aa\u98de\u8dc3\u5dc5\u5cf0\u864e\u4e0d\u864e\u4ed8\u51fa\u5de5\u7a0b\u90e8\u52aa\u975e\u5e38v\u6362\u4e00\u4e2a\u5427\u90a3\u5c31\u597d\u53d1\u56fe\u56de\u590d\ua856/parentbrand/bieke.jpg\ua856209dbf90e88b4d5b82563ef8f80ab8d8,225c4f7cc1c342c3b7154609e368d99e,\ua8561536472800000\ua85655501234\ua856119.9890440000\ua85631.8335850000";

    public MaintainOrderExtraData() {
    }


    /**
     * The read sequence is long, string, string, string list, long, string, double, double. It
     * matches writeToParcel exactly, and any mismatch would shift every later value.
     */
    private MaintainOrderExtraData(Parcel in) {
        orderTime = in.readLong();
        carLogoUrl = in.readString();
        malfunctionText = in.readString();
        // A null image list is written as a null marker and read back here as null, not as an
        // empty list.
        malfunctionImageUrls = in.createStringArrayList();
        pastDueTime = in.readLong();
        storePhone = in.readString();
        storeLatitude = in.readDouble();
        storeLongitude = in.readDouble();
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    /**
     * The fault selection is held as a single string. Nothing in this class splits or parses it.
     */
    public String getMalfunctionText() {
        return malfunctionText;
    }

    public void setMalfunctionText(String malfunctionText) {
        this.malfunctionText = malfunctionText;
    }

    public List<String> getMalfunctionImageUrls() {
        return malfunctionImageUrls;
    }

    public void setMalfunctionImageUrls(List<String> malfunctionImageUrls) {
        this.malfunctionImageUrls = malfunctionImageUrls;
    }

    public long getPastDueTime() {
        return pastDueTime;
    }

    public void setPastDueTime(long pastDueTime) {
        this.pastDueTime = pastDueTime;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public double getStoreLatitude() {
        return storeLatitude;
    }

    /**
     * Latitude and longitude are 0.0 when never set, and that value is parceled like any other.
     */
    public void setStoreLatitude(double storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(double storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    /**
     * Writes orderTime and pastDueTime as raw longs with no conversion, so the reader gets back
     * exactly the values that were set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderTime);
        dest.writeString(carLogoUrl);
        dest.writeString(malfunctionText);
        dest.writeStringList(malfunctionImageUrls);
        dest.writeLong(pastDueTime);
        dest.writeString(storePhone);
        dest.writeDouble(storeLatitude);
        dest.writeDouble(storeLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaintainOrderExtraData> CREATOR = new Creator<MaintainOrderExtraData>() {
        @Override
        public MaintainOrderExtraData createFromParcel(Parcel in) {
            return new MaintainOrderExtraData(in);
        }

        @Override
        public MaintainOrderExtraData[] newArray(int size) {
            return new MaintainOrderExtraData[size];
        }
    };
}
