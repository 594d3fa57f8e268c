/*
 * Holds one wash service a store offers: description, image, price and title, read from the JSON
 * keys content, img, price and title. There is no no-arg constructor, so instances come from Gson
 * or from the Parcel constructor through CREATOR.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：洗车门店服务内容
 */

public class StoreWashServiceContent implements Parcelable {
    public String getServiceDescribe() {
        return serviceDescribe;
    }

    @SerializedName("content")
    String serviceDescribe;//门店提供洗车服务描述

    public String getServiceImage() {
        return serviceImage;
    }

    @SerializedName("img")
    String serviceImage;//门店提供洗车图片

    public String getServicePrice() {
        return servicePrice;
    }

    /**
     * The price is kept as text, so sorting or summing prices needs a parse first.
     */
    @SerializedName("price")
    String servicePrice;//服务价格

    public String getServiceName() {
        return serviceName;
    }

    @SerializedName("title")
    String serviceName;//服务名称

    /**
     * Reads the four strings in the order writeToParcel writes them: description, image, price,
     * then name. Both sides must change together.
     */
    protected StoreWashServiceContent(Parcel in) {
        serviceDescribe = in.readString();
        serviceImage = in.readString();
        servicePrice = in.readString();
        serviceName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceDescribe);
        dest.writeString(serviceImage);
        dest.writeString(servicePrice);
        dest.writeString(serviceName);
    }

    public static final Creator<StoreWashServiceContent> CREATOR = new Creator<StoreWashServiceContent>() {
        @Override
        public StoreWashServiceContent createFromParcel(Parcel in) {
            return new StoreWashServiceContent(in);
        }

        @Override
        public StoreWashServiceContent[] newArray(int size) {
            return new StoreWashServiceContent[size];
        }
    };
}
