/*
 * Holds one car trademark: an icon URL, a name, a numeric id and a first letter. Like the other
 * beans it round-trips through a Parcel, and writeToParcel and the Parcel constructor must keep
 * the same field order of String, String, int, String.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车标实体
 */

public class CarTrademarkBean implements Parcelable {
    private String trademarkIconUrl;
    private String trademarkName;
    /**
     * The public constructor does not take this, so it is 0 until setTrademarkId is called.
     */
    private int trademarkId;
    /**
     * Stored as a String and not as a char, so it may be null or longer than one character;
     * nothing here checks it.
     */
    private String firstLetter;

    public CarTrademarkBean(String trademarkIconUrl, String trademarkName, String firstLetter) {
        this.trademarkIconUrl = trademarkIconUrl;
        this.trademarkName = trademarkName;
        this.firstLetter = firstLetter;
    }

    public String getTrademarkIconUrl() {
        return trademarkIconUrl;
    }

    public void setTrademarkIconUrl(String trademarkIconUrl) {
        this.trademarkIconUrl = trademarkIconUrl;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public void setTrademarkName(String trademarkName) {
        this.trademarkName = trademarkName;
    }

    public int getTrademarkId() {
        return trademarkId;
    }

    public void setTrademarkId(int trademarkId) {
        this.trademarkId = trademarkId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Reads the URL, the name, the id, then the letter. This must stay in step with writeToParcel,
     * because the Parcel has no field names.
     */
    protected CarTrademarkBean(Parcel in) {
        trademarkIconUrl = in.readString();
        trademarkName = in.readString();
        trademarkId = in.readInt();
        firstLetter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trademarkIconUrl);
        dest.writeString(trademarkName);
        dest.writeInt(trademarkId);
        dest.writeString(firstLetter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this, and CarTrademarkListBean also uses it to rebuild its typed hotCars
     * list.
     */
    public static final Creator<CarTrademarkBean> CREATOR = new Creator<CarTrademarkBean>() {
        @Override
        public CarTrademarkBean createFromParcel(Parcel in) {
            return new CarTrademarkBean(in);
        }

        @Override
        public CarTrademarkBean[] newArray(int size) {
            return new CarTrademarkBean[size];
        }
    };
}
