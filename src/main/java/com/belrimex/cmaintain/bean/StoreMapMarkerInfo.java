/*
 * Carries the data for one store marker on a map (name, address, coordinates, display distance,
 * id, state, type, opening time, remark and temporary parking count) and moves it between
 * components as a Parcel. The public constructor fills seven fields; state, type, opening time,
 * remark and the service list keep their initializers unless a setter changes them. writeToParcel
 * and the protected Parcel constructor share a fixed order of eleven values.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.result.StoreWashServiceContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图marker门店信息.
 */

public class StoreMapMarkerInfo implements Parcelable {

    private String storeName; // 门店名称.
    private String storeAddress; // 门店地址.
    private double storeLongitude; // 经度.
    private double storeLatitude; // 纬度.
    private String distance; // 距离.
    private int storeId; // 门店id.
    /**
     * The default -1 matches none of BUSY_STATE, LEISURE_STATE or CLOSE_STATE, so code comparing
     * against those constants treats an unset state as none of them; the setter accepts any int.
     */
    private int storeState = -1; // 门店状态.
    public static final int BUSY_STATE = 1;
    public static final int LEISURE_STATE = 0;
    public static final int CLOSE_STATE = 2;
    /**
     * Likewise -1 matches neither MAINTAIN_STORE nor KEEP_STORE until setStoreType or the parcel
     * supplies a value.
     */
    private int storeType = -1; // 门店类型.
    public static final int MAINTAIN_STORE = 0;
    public static final int KEEP_STORE = 1;
    private long storeNewOpenTime = -1; // 开店时间.
    private List<StoreWashServiceContent> serviceList = new ArrayList<>(); // 服务列表, 不写入Parcel.
    private String storeRemark = ""; // 描述/备注.
    private int temporaryNumber; // 临停车位个数.

    /**
     * Coordinates are stored as given with no range check, and distance is kept as a String, so
     * its formatting and units come from the caller.
     */
    public StoreMapMarkerInfo(String storeName, String storeAddress, double storeLongitude, double storeLatitude, String distance, int storeId, int temporaryNumber) {
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.storeLongitude = storeLongitude;
        this.storeLatitude = storeLatitude;
        this.distance = distance;
        this.storeId = storeId;
        this.temporaryNumber = temporaryNumber;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(double storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public double getStoreLatitude() {
        return storeLatitude;
    }

    public void setStoreLatitude(double storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public long getStoreNewOpenTime() {
        return storeNewOpenTime;
    }

    public void setStoreNewOpenTime(long storeNewOpenTime) {
        this.storeNewOpenTime = storeNewOpenTime;
    }

    public List<StoreWashServiceContent> getServiceList() {
        return serviceList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getServiceList; passing null replaces the empty default list.
     */
    public void setServiceList(List<StoreWashServiceContent> serviceList) {
        this.serviceList = serviceList;
    }

    public String getStoreRemark() {
        return storeRemark;
    }

    public void setStoreRemark(String storeRemark) {
        this.storeRemark = storeRemark;
    }

    public int getTemporaryNumber() {
        return temporaryNumber;
    }

    public void setTemporaryNumber(int temporaryNumber) {
        this.temporaryNumber = temporaryNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeName);
        dest.writeString(storeAddress);
        dest.writeDouble(storeLongitude);
        dest.writeDouble(storeLatitude);
        dest.writeString(distance);
        dest.writeInt(storeId);
        dest.writeInt(storeState);
        dest.writeInt(storeType);
        dest.writeLong(storeNewOpenTime);
        dest.writeString(storeRemark);
        dest.writeInt(temporaryNumber);
    }

    public static final Creator<StoreMapMarkerInfo> CREATOR = new Creator<StoreMapMarkerInfo>() {
        @Override
        public StoreMapMarkerInfo createFromParcel(Parcel in) {
            return new StoreMapMarkerInfo(in);
        }

        @Override
        public StoreMapMarkerInfo[] newArray(int size) {
            return new StoreMapMarkerInfo[size];
        }
    };

    /**
     * serviceList is never read here, so its field initializer leaves a recreated instance with an
     * empty list whatever the sender held; a storeRemark written as null comes back null rather
     * than empty.
     */
    protected StoreMapMarkerInfo(Parcel in) {
        storeName = in.readString();
        storeAddress = in.readString();
        storeLongitude = in.readDouble();
        storeLatitude = in.readDouble();
        distance = in.readString();
        storeId = in.readInt();
        storeState = in.readInt();
        storeType = in.readInt();
        storeNewOpenTime = in.readLong();
        storeRemark = in.readString();
        temporaryNumber = in.readInt();
    }

}
