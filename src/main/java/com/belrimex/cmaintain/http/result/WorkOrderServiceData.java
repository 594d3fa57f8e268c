/*
 * Holds one service line inside a work order's detail: name, hours, unit price, line cost,
 * discount, discounted price, technician and memo. Gson fills it from the JSON keys in
 * @SerializedName. It is Parcelable, and writeToParcel and the Parcel constructor use the same
 * field order. All prices and rates are taken from the server as sent; nothing in the class
 * computes one from another.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 工单详情中的服务项目
 */
public class WorkOrderServiceData implements Parcelable {

    @SerializedName(value = "serviceName")//服务名称
    String serviceName;

    /**
     * Hours are a float, so fractional values such as 1.5 are kept.
     */
    @SerializedName(value = "workHour")//工时
    float serviceTime;

    @SerializedName(value = "price")//单价
    float singlePrice;

    @SerializedName(value = "workHourPrice")//单项费用
    float serviceAllPrice;

    /**
     * Stored exactly as the server sends it; the class neither scales it nor applies it to any
     * price.
     */
    @SerializedName(value = "discount")//折扣
    float discountRate;

    @SerializedName(value = "discountedSubtotal")//折后价
    float discountAfterPrice;

    @SerializedName(value = "empNameStr")//服务技师
    String technicianName;

    @SerializedName(value = "serviceMemo")//服务备注
    String serviceMemo;

    public String getServiceName() {
        return serviceName;
    }

    public float getServiceTime() {
        return serviceTime;
    }

    public float getSinglePrice() {
        return singlePrice;
    }

    public float getServiceAllPrice() {
        return serviceAllPrice;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public float getDiscountAfterPrice() {
        return discountAfterPrice;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public String getServiceMemo() {
        return serviceMemo;
    }

    public static final Creator<WorkOrderServiceData> CREATOR = new Creator<WorkOrderServiceData>() {
        @Override
        public WorkOrderServiceData createFromParcel(Parcel in) {
            return new WorkOrderServiceData(in);
        }

        @Override
        public WorkOrderServiceData[] newArray(int size) {
            return new WorkOrderServiceData[size];
        }
    };

    /**
     * Sequence is string, five floats, then two strings, mirroring writeToParcel. Reordering
     * either method alone makes the values land in the wrong fields.
     */
    private WorkOrderServiceData(Parcel in) {
        serviceName = in.readString();
        serviceTime = in.readFloat();
        singlePrice = in.readFloat();
        serviceAllPrice = in.readFloat();
        discountRate = in.readFloat();
        discountAfterPrice = in.readFloat();
        technicianName = in.readString();
        serviceMemo = in.readString();
    }

    /**
     * Used by Gson. Any key missing from the JSON leaves the field at null or 0f.
     */
    public WorkOrderServiceData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be repeated in the Parcel constructor at the same position.
        dest.writeString(serviceName);
        dest.writeFloat(serviceTime);
        dest.writeFloat(singlePrice);
        dest.writeFloat(serviceAllPrice);
        dest.writeFloat(discountRate);
        dest.writeFloat(discountAfterPrice);
        dest.writeString(technicianName);
        dest.writeString(serviceMemo);
    }
}
