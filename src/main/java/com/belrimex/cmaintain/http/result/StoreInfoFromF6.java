/*
 * Describes a store parsed from JSON: contact numbers, ids, address, code, picture and a position
 * given as two strings, plus a distance that the app fills in itself. Gson sets the annotated
 * fields, and the setters let the app build or adjust a store. Parcelable carries every field,
 * distance included, between components.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：从f6返回的json构成的门店对象
 */

public class StoreInfoFromF6 implements Parcelable {

    /**
     * Fields have package access, so classes in this package can read and write them without going
     * through the accessors.
     */
    @SerializedName("clientUserId")
    int clientUserId;//客户方用户id

    @SerializedName("stationTel")
    String stationTel;//门店联系电话

    @SerializedName("clientAppId")
    String clientAppId;//客户方app id

    @SerializedName("stationId")
    int stationId;//门店id

    @SerializedName("responserTel")
    String responserTel;//响应者电话

    @SerializedName("stationAddress")
    String stationAddress;//门店地址

    @SerializedName("stationCode")
    String stationCode;//门店二维码

    @SerializedName("stationName")
    String stationName;//门店名称

    @SerializedName("stationPic")
    String stationPic;//门店图片

    /**
     * Longitude and latitude arrive as strings, so any numeric use needs a parse first, and null
     * or non-numeric text will not parse.
     */
    @SerializedName("stationPositionX")
    String stationPositionX;//门店位置经度

    @SerializedName("stationPositionY")
    String stationPositionY;//门店位置纬度

    float distance=-1;//门店位置距离，注意该字段并非请求返回所得，在android端添加计算距离字段，以便显示。

    public int getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(int clientUserId) {
        this.clientUserId = clientUserId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getClientAppId() {
        return clientAppId;
    }

    public void setClientAppId(String clientAppId) {
        this.clientAppId = clientAppId;
    }

    public String getResponserTel() {
        return responserTel;
    }

    public void setResponserTel(String responserTel) {
        this.responserTel = responserTel;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationPic() {
        return stationPic;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public String getStationPositionX() {
        return stationPositionX;
    }

    public void setStationPositionX(String stationPositionX) {
        this.stationPositionX = stationPositionX;
    }

    public String getStationPositionY() {
        return stationPositionY;
    }

    public void setStationPositionY(String stationPositionY) {
        this.stationPositionY = stationPositionY;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public StoreInfoFromF6() {
    }

    /**
     * Reads an int, two strings, an int, seven strings and then the float distance, matching
     * writeToParcel field for field. A distance computed before parcelling survives the trip, and
     * a -1 stays -1. The constructor is protected, so a subclass can chain to it with its own
     * Parcel.
     */
    protected StoreInfoFromF6(Parcel in) {
        this.clientUserId=in.readInt();
        this.stationTel=in.readString();
        this.clientAppId=in.readString();
        this.stationId=in.readInt();
        this.responserTel=in.readString();
        this.stationAddress=in.readString();
        this.stationCode=in.readString();
        this.stationName=in.readString();
        this.stationPic=in.readString();
        this.stationPositionX=in.readString();
        this.stationPositionY=in.readString();
        this.distance=in.readFloat();
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Stores any float, negative included; no unit or range is checked here.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientUserId);
        dest.writeString(stationTel);
        dest.writeString(clientAppId);
        dest.writeInt(stationId);
        dest.writeString(responserTel);
        dest.writeString(stationAddress);
        dest.writeString(stationCode);
        dest.writeString(stationName);
        dest.writeString(stationPic);
        dest.writeString(stationPositionX);
        dest.writeString(stationPositionY);
        dest.writeFloat(distance);
    }

    /**
     * Parcel and Intent extras use this to rebuild an instance, and it calls the protected
     * constructor above.
     */
    public static final Creator<StoreInfoFromF6> CREATOR=new Creator<StoreInfoFromF6>() {
        @Override
        public StoreInfoFromF6 createFromParcel(Parcel in) {
            return new StoreInfoFromF6(in);
        }

        @Override
        public StoreInfoFromF6[] newArray(int size) {
            return new StoreInfoFromF6[size];
        }
    };
}
