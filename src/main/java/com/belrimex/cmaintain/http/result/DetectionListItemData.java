/*
 * One row of the detection-sheet list. Gson fills the server fields, callers fill createTime, and
 * the whole object, createTime included, crosses components as a Parcelable whose constructor
 * mirrors writeToParcel field for field.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：检测单列表数据项，detectionType为"YJD"预检单或"CCD"车辆检测单
 */

public class DetectionListItemData implements Parcelable {

    @SerializedName("pkId")
    String pkId;//检测单id

    @SerializedName("idOwnOrg")
    String idOwnOrg;//检测门店id

    @SerializedName("detectionType")
    String detectionType;//检测类型

    @SerializedName("licensePlateNumber")
    String licensePlateNumber;//车牌号

    @SerializedName("enterFactoryTime")
    String enterFactoryTime;//进厂时间 yyyy-MM-dd HH:mm:ss

    @SerializedName("abbreviatedStoreName")
    String abbreviatedStoreName;//门店简称

    @SerializedName("technicianName")
    String technicianName;//技师名称

    //自己加字段，由进厂时间换算的毫秒值，用于排序和显示
    private long createTime;

    public String getPkId() {
        return pkId;
    }

    public String getIdOwnOrg() {
        return idOwnOrg;
    }

    public String getDetectionType() {
        return detectionType;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public String getEnterFactoryTime() {
        return enterFactoryTime;
    }

    public String getAbbreviatedStoreName() {
        return abbreviatedStoreName;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Takes a millisecond value computed by the caller. Because Gson also maps unannotated fields
     * by name, the value stays 0 after parsing unless the JSON has a createTime key.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Eight reads in write order, with createTime last as a long; a new field has to be added at
     * the same position in both methods.
     */
    protected DetectionListItemData(Parcel in) {
        pkId = in.readString();
        idOwnOrg = in.readString();
        detectionType = in.readString();
        licensePlateNumber = in.readString();
        enterFactoryTime = in.readString();
        abbreviatedStoreName = in.readString();
        technicianName = in.readString();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkId);
        dest.writeString(idOwnOrg);
        dest.writeString(detectionType);
        dest.writeString(licensePlateNumber);
        dest.writeString(enterFactoryTime);
        dest.writeString(abbreviatedStoreName);
        dest.writeString(technicianName);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectionListItemData> CREATOR = new Creator<DetectionListItemData>() {
        @Override
        public DetectionListItemData createFromParcel(Parcel in) {
            return new DetectionListItemData(in);
        }

        @Override
        public DetectionListItemData[] newArray(int size) {
            return new DetectionListItemData[size];
        }
    };
}
