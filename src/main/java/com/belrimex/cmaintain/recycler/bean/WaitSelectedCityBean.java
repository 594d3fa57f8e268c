/*
 * Row model for a letter-grouped city list, where itemType marks each row as a letter header or a
 * city. It is Parcelable, and the last-in-group flag is the only field with a setter. A list
 * builder can therefore mark the final city of each letter after it has been added.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待选城市列表实体
 */
public class WaitSelectedCityBean implements Parcelable {
    // 条目类型：0 字母标题，1 城市
    private int itemType;
    // 所属字母
    private String titleName;
    // 是否是同一字母下的最后一个
    private boolean isSameLetterLastOne;
    // 城市名
    private String cityName;

    public WaitSelectedCityBean(int itemType, String titleName, boolean isSameLetterLastOne, String cityName) {
        this.itemType = itemType;
        this.titleName = titleName;
        this.isSameLetterLastOne = isSameLetterLastOne;
        this.cityName = cityName;
    }

    /**
     * Reads an int, a string, one byte for the boolean and then a string, the same order
     * writeToParcel uses.
     */
    protected WaitSelectedCityBean(Parcel in) {
        itemType = in.readInt();
        titleName = in.readString();
        isSameLetterLastOne = in.readByte() != 0;
        cityName = in.readString();
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isSameLetterLastOne() {
        return isSameLetterLastOne;
    }

    public void setSameLetterLastOne(boolean sameLetterLastOne) {
        isSameLetterLastOne = sameLetterLastOne;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(titleName);
        dest.writeByte((byte) (isSameLetterLastOne ? 1 : 0));
        dest.writeString(cityName);
    }

    public static final Creator<WaitSelectedCityBean> CREATOR = new Creator<WaitSelectedCityBean>() {
        @Override
        public WaitSelectedCityBean createFromParcel(Parcel in) {
            return new WaitSelectedCityBean(in);
        }

        @Override
        public WaitSelectedCityBean[] newArray(int size) {
            return new WaitSelectedCityBean[size];
        }
    };
}
