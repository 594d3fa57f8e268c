/*
 * Holds one row of a manufacturer and series list: a row type, the manufacturer and series names,
 * a series id, and a flag that marks the last series under its manufacturer. Instances can be
 * passed between Android components as Parcelables. writeToParcel writes the five fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order, so any change to
 * one must be mirrored in the other.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车系实体
 */

public class CarManufacturerBean implements Parcelable {
    /**
     * A plain row type code that is stored unchanged; the bean neither checks nor limits its
     * value.
     */
    private int itemType;
    private String carManufacturerName;
    private String carSeriesName;
    private int carSeriesId;
    /**
     * The public constructor does not set this, so it stays false until
     * setInManufacturerLastSeries is called, yet it is still carried through the parcel.
     */
    private boolean isInManufacturerLastSeries;

    public CarManufacturerBean(int itemType, String carManufacturerName, String carSeriesName, int carSeriesId) {
        this.itemType = itemType;
        this.carManufacturerName = carManufacturerName;
        this.carSeriesName = carSeriesName;
        this.carSeriesId = carSeriesId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCarManufacturerName() {
        return carManufacturerName;
    }

    public void setCarManufacturerName(String carManufacturerName) {
        this.carManufacturerName = carManufacturerName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public boolean isInManufacturerLastSeries() {
        return isInManufacturerLastSeries;
    }

    public void setInManufacturerLastSeries(boolean inManufacturerLastSeries) {
        isInManufacturerLastSeries = inManufacturerLastSeries;
    }

    public int getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(int carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    /**
     * Reads int, String, String, int, then a byte. A missing or reordered read here would shift
     * every later field.
     */
    protected CarManufacturerBean(Parcel in) {
        itemType = in.readInt();
        carManufacturerName = in.readString();
        carSeriesName = in.readString();
        carSeriesId = in.readInt();
        // A boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isInManufacturerLastSeries = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(carManufacturerName);
        dest.writeString(carSeriesName);
        dest.writeInt(carSeriesId);
        dest.writeByte((byte) (isInManufacturerLastSeries ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild instances, and it hands the Parcel straight to the
     * protected constructor.
     */
    public static final Creator<CarManufacturerBean> CREATOR = new Creator<CarManufacturerBean>() {
        @Override
        public CarManufacturerBean createFromParcel(Parcel in) {
            return new CarManufacturerBean(in);
        }

        @Override
        public CarManufacturerBean[] newArray(int size) {
            return new CarManufacturerBean[size];
        }
    };
}
