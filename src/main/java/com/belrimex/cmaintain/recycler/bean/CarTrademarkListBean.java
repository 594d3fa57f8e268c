/*
 * Holds one row of a trademark list: a row type, a title, a single CarTrademarkBean, a list of
 * CarTrademarkBeans, and a flag for the last entry that shares a letter. When parcelled it nests
 * its trademark beans, writing the single one with its class name and the list as a typed list.
 * The reads in the Parcel constructor mirror those writes in order.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 车标列表实体
 */

public class CarTrademarkListBean implements Parcelable {
    private int itemType;
    private String titleName;
    private CarTrademarkBean normalCar;
    private List<CarTrademarkBean> hotCars;
    /**
     * Starts false and is not set by the public constructor; only setSameLetterLastOne or the
     * Parcel constructor change it.
     */
    private boolean isSameLetterLastOne = false;

    public CarTrademarkListBean(int itemType, String titleName,
                                CarTrademarkBean normalCar, List<CarTrademarkBean> hotCars) {
        this.itemType = itemType;
        this.titleName = titleName;
        this.normalCar = normalCar;
        this.hotCars = hotCars;
    }

    protected CarTrademarkListBean(Parcel in) {
        itemType = in.readInt();
        titleName = in.readString();
        // readParcelable is given CarTrademarkBean's class loader so it can resolve the class name
        // that writeParcelable stored. A null normalCar round-trips as null.
        normalCar = in.readParcelable(CarTrademarkBean.class.getClassLoader());
        // writeTypedList stores no class names, so the reader must be given
        // CarTrademarkBean.CREATOR here. A null hotCars is written with a length of -1 and comes
        // back as null, not as an empty list.
        hotCars = in.createTypedArrayList(CarTrademarkBean.CREATOR);
        isSameLetterLastOne = in.readByte() != 0;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public CarTrademarkBean getNormalCar() {
        return normalCar;
    }

    public void setNormalCar(CarTrademarkBean normalCar) {
        this.normalCar = normalCar;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public List<CarTrademarkBean> getHotCars() {
        return hotCars;
    }

    public void setHotCars(List<CarTrademarkBean> hotCars) {
        this.hotCars = hotCars;
    }

    public boolean isSameLetterLastOne() {
        return isSameLetterLastOne;
    }

    public void setSameLetterLastOne(boolean sameLetterLastOne) {
        isSameLetterLastOne = sameLetterLastOne;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(titleName);
        dest.writeParcelable(normalCar, flags);
        // Must stay paired with createTypedArrayList in the Parcel constructor; a plain writeList
        // here would not match that read.
        dest.writeTypedList(hotCars);
        dest.writeByte((byte) (isSameLetterLastOne ? 1 : 0));
    }

    public static final Parcelable.Creator<CarTrademarkListBean> CREATOR = new Parcelable.Creator<CarTrademarkListBean>() {
        @Override
        public CarTrademarkListBean createFromParcel(Parcel in) {
            return new CarTrademarkListBean(in);
        }

        @Override
        public CarTrademarkListBean[] newArray(int size) {
            return new CarTrademarkListBean[size];
        }
    };
}
