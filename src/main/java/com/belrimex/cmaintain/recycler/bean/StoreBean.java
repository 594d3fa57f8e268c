/*
 * Holds one dealer store: a unique number, an image URL, a name, an address, a status, a phone
 * number, a distance text, coordinates, and two flags for last chosen and nearest. All eleven
 * fields are set by one constructor and round-trip through a Parcel in a fixed order: int, six
 * Strings, two doubles, two bytes. The getters and setters only store and return values, so
 * nothing checks that the coordinates lie in range.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店面实体
 */

public class StoreBean implements Parcelable {
    /**
     * An int that the bean stores as given; it does not check that the number is unique.
     */
    private int uniquenessNum;                                                  //唯一码
    private String storeImageUrl;                                               //背景图片链接
    private String storeName;                                                   //经销店名称
    private String storeAddress;                                                //经销店地址
    /**
     * Stored as text, so any status wording passes through unchanged.
     */
    private String storeState;                                                  //经销店状态
    private String storePhone;                                                  //经销店电话
    /**
     * Kept as a ready-made String, so no distance is worked out here; arithmetic on it would first
     * need parsing.
     */
    private String howFawFromStore;                                             //离门店的距离
    /**
     * Longitude comes before latitude in the constructor, the Parcel writes and the Parcel reads.
     */
    private double storeLongitude;                                              //经度
    private double storeLatitude;                                               //纬度
    /**
     * Set only through the constructor, setLastGo or the Parcel; nothing here keeps just one store
     * marked.
     */
    private boolean isLastGo;                                                   //是否是最后一次选择
    /**
     * Like isLastGo, this is a stored flag; no distance comparison happens in this class.
     */
    private boolean isRecently;                                                 //是否是最近的门店

    /**
     * The constructor takes eleven arguments, including two doubles and two booleans side by side.
     * A swapped pair compiles fine, so a call such as (..., lat, lng, ...) silently stores the
     * latitude as the longitude.
     */
    public StoreBean(int uniquenessNum, String storeImageUrl, String storeName,
                     String storeAddress, String storeState, String storePhone, String howFawFromStore,
                     double storeLongitude, double storeLatitude, boolean isLastGo, boolean isRecently) {
        this.uniquenessNum = uniquenessNum;
        this.storeImageUrl = storeImageUrl;
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.storeState = storeState;
        this.storePhone = storePhone;
        this.howFawFromStore = howFawFromStore;
        this.storeLongitude = storeLongitude;
        this.storeLatitude = storeLatitude;
        this.isLastGo = isLastGo;
        this.isRecently = isRecently;
    }

    public int getUniquenessNum() {
        return uniquenessNum;
    }

    public void setUniquenessNum(int uniquenessNum) {
        this.uniquenessNum = uniquenessNum;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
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

    public String getStoreState() {
        return storeState;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getHowFawFromStore() {
        return howFawFromStore;
    }

    public void setHowFawFromStore(String howFawFromStore) {
        this.howFawFromStore = howFawFromStore;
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

    public boolean isLastGo() {
        return isLastGo;
    }

    public void setLastGo(boolean lastGo) {
        isLastGo = lastGo;
    }

    public boolean isRecently() {
        return isRecently;
    }

    public void setRecently(boolean recently) {
        isRecently = recently;
    }

    /**
     * Reads back in write order: the int, then the image URL, name, address, status, phone and
     * distance Strings, then the two doubles and the two bytes.
     */
    protected StoreBean(Parcel in) {
        uniquenessNum = in.readInt();
        storeImageUrl = in.readString();
        storeName = in.readString();
        storeAddress = in.readString();
        storeState = in.readString();
        storePhone = in.readString();
        howFawFromStore = in.readString();
        // Longitude is read first to match writeToParcel, which writes storeLongitude before
        // storeLatitude.
        storeLongitude = in.readDouble();
        storeLatitude = in.readDouble();
        // A nonzero byte reads as true. The two flags are read as isLastGo and then isRecently, in
        // the order they were written.
        isLastGo = in.readByte() != 0;
        isRecently = in.readByte() != 0;
    }

    /**
     * Must keep the same field order as the Parcel constructor; adding a field means adding it at
     * the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uniquenessNum);
        dest.writeString(storeImageUrl);
        dest.writeString(storeName);
        dest.writeString(storeAddress);
        dest.writeString(storeState);
        dest.writeString(storePhone);
        dest.writeString(howFawFromStore);
        dest.writeDouble(storeLongitude);
        dest.writeDouble(storeLatitude);
        dest.writeByte((byte) (isLastGo ? 1 : 0));
        dest.writeByte((byte) (isRecently ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this so stores can be rebuilt through the protected Parcel constructor.
     */
    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel in) {
            return new StoreBean(in);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };
}
