/*
 * Holds the icon, name, description and price of one wash service, and writes and reads those four
 * values through Parcelable in one fixed order. It has no no-arg constructor, so every instance is
 * built either from all four values or from a parcel.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来描述订单是洗车时，所需信息的对象类
 * */

public class UserOrderFormWashCarBean implements Parcelable {

    /**
     * Both constructors assign all four fields, so these initial values are always replaced; -1
     * for the price only matters if a maintainer adds a constructor that skips it.
     */
    private String washCarServiceIcon = "";                 //洗车服务的图标
    private String washCarServiceName = "";                 //洗车服务的名字
    private String washCarServiceDescribe = "";             //洗车服务的描述
    private float washCarServicePrice = -1;                 //洗车服务的价格

    /**
     * This is protected, where the sibling beans make theirs private, so a subclass can also
     * rebuild itself from a parcel; it reads three strings and then the float price.
     */
    protected UserOrderFormWashCarBean(Parcel in) {
        washCarServiceIcon = in.readString();
        washCarServiceName = in.readString();
        washCarServiceDescribe = in.readString();
        washCarServicePrice = in.readFloat();
    }

    /**
     * Values are stored as given, with no checks for null text or a negative price.
     */
    public UserOrderFormWashCarBean(String washCarServiceIcon, String washCarServiceName, String washCarServiceDescribe, float washCarServicePrice) {
        this.washCarServiceIcon = washCarServiceIcon;
        this.washCarServiceName = washCarServiceName;
        this.washCarServiceDescribe = washCarServiceDescribe;
        this.washCarServicePrice = washCarServicePrice;
    }

    public String getWashCarServiceIcon() {
        return washCarServiceIcon;
    }

    public void setWashCarServiceIcon(String washCarServiceIcon) {
        this.washCarServiceIcon = washCarServiceIcon;
    }

    public String getWashCarServiceName() {
        return washCarServiceName;
    }

    public void setWashCarServiceName(String washCarServiceName) {
        this.washCarServiceName = washCarServiceName;
    }

    public String getWashCarServiceDescribe() {
        return washCarServiceDescribe;
    }

    public void setWashCarServiceDescribe(String washCarServiceDescribe) {
        this.washCarServiceDescribe = washCarServiceDescribe;
    }

    public float getWashCarServicePrice() {
        return washCarServicePrice;
    }

    public void setWashCarServicePrice(float washCarServicePrice) {
        this.washCarServicePrice = washCarServicePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(washCarServiceIcon);
        dest.writeString(washCarServiceName);
        dest.writeString(washCarServiceDescribe);
        dest.writeFloat(washCarServicePrice);
    }

    /**
     * Android rebuilds wash beans through this field; newArray only allocates an array of nulls.
     */
    public static final Creator<UserOrderFormWashCarBean> CREATOR = new Creator<UserOrderFormWashCarBean>() {
        @Override
        public UserOrderFormWashCarBean createFromParcel(Parcel in) {
            return new UserOrderFormWashCarBean(in);
        }

        @Override
        public UserOrderFormWashCarBean[] newArray(int size) {
            return new UserOrderFormWashCarBean[size];
        }
    };

}
