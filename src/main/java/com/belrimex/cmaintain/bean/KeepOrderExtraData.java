/*
 * Holds maintenance-order details and passes them through an Android Parcel. The details are the
 * order and due times, the car logo URL, service and extra-commodity counts and totals, commodity
 * image URLs, and the store's phone and coordinates. The eleven fields are written in declaration
 * order and read back in that same order by the private parcel constructor. A Parcel stores values
 * by position, so both sides must change together.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 补充保养订单字段.
 */

public class KeepOrderExtraData implements Parcelable{

    //下单日期
    private long orderTime;
    //车logo icon
    private String carLogoUrl;
    //服务总数
    private float serviceNumber;
    //服务总价
    private float serviceAllPrice;
    //补充商品总数
    private float commodityNumber;
    //补充商品总价
    private float commodityAllPrice;
    //商品图片地址
    private List<String> commodityImageUrls;
    //到期时间
    private long pastDueTime;
    //门店电话
    private String storePhone;
    //门店纬度
    private double storeLatitude;
    //门店经度
    private double storeLongitude;

    private String TAG = "2018\u5e7409\u670809\u65e5 09:03\ua856APP\u9884\u7ea6\u4fdd\u517b\u670d\u52a1\ua856/parentbrand/bieke.jpg\ua8563.0\ua85690.0\ua8561.0\ua85652.0\ua856706164,\ua8561536476400000\ua85655501234\ua856119.9890440000\ua85631.8335850000";

    public KeepOrderExtraData() {
    }


    /**
     * Reads two longs, one string, four floats, a string list, a long, a string and two doubles,
     * matching the write sequence one for one. For example, reading a float where a long was
     * written would shift every later field and yield wrong values.
     */
    private KeepOrderExtraData(Parcel in) {
        orderTime = in.readLong();
        carLogoUrl = in.readString();
        // Counts are stored as floats, not ints, so a count of 3 travels as 3.0f.
        serviceNumber = in.readFloat();
        serviceAllPrice = in.readFloat();
        commodityNumber = in.readFloat();
        commodityAllPrice = in.readFloat();
        // createStringArrayList returns null when a null list was written. Callers of
        // getCommodityImageUrls may therefore get null as well as an empty list.
        commodityImageUrls = in.createStringArrayList();
        pastDueTime = in.readLong();
        storePhone = in.readString();
        // Coordinates are doubles, so they keep full precision across the parcel. They are 0.0
        // when never set, and nothing in this class marks them as unset.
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

    public float getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(float serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public float getServiceAllPrice() {
        return serviceAllPrice;
    }

    public void setServiceAllPrice(float serviceAllPrice) {
        this.serviceAllPrice = serviceAllPrice;
    }

    public float getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(float commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public float getCommodityAllPrice() {
        return commodityAllPrice;
    }

    public void setCommodityAllPrice(float commodityAllPrice) {
        this.commodityAllPrice = commodityAllPrice;
    }

    public List<String> getCommodityImageUrls() {
        return commodityImageUrls;
    }

    public void setCommodityImageUrls(List<String> commodityImageUrls) {
        this.commodityImageUrls = commodityImageUrls;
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
     * This write order defines the parcel layout the private constructor expects: orderTime,
     * carLogoUrl, the four floats, commodityImageUrls, pastDueTime, storePhone, latitude,
     * longitude.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderTime);
        dest.writeString(carLogoUrl);
        dest.writeFloat(serviceNumber);
        dest.writeFloat(serviceAllPrice);
        dest.writeFloat(commodityNumber);
        dest.writeFloat(commodityAllPrice);
        dest.writeStringList(commodityImageUrls);
        dest.writeLong(pastDueTime);
        dest.writeString(storePhone);
        dest.writeDouble(storeLatitude);
        dest.writeDouble(storeLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeepOrderExtraData> CREATOR = new Creator<KeepOrderExtraData>() {
        @Override
        public KeepOrderExtraData createFromParcel(Parcel in) {
            return new KeepOrderExtraData(in);
        }

        @Override
        public KeepOrderExtraData[] newArray(int size) {
            return new KeepOrderExtraData[size];
        }
    };
}
