/*
 * Describes one vehicle with nine text fields, from logo and brand through model, plate number and
 * VIN, and lets it be passed through an Android Parcel. An object is built either with just logo
 * and brand or with all nine fields, and setters fill in or change fields later. The parcel
 * constructor and writeToParcel must keep the same field order, because a Parcel holds values by
 * position, not by name.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfoBean implements Parcelable {

    private String autoLogos;//logo
    private String carTrademark;//品牌
    private String carManufacturer;//制造商
    private String carSeries;//车系
    private String carEngineDisplacement;//发动机排量
    private String carYear;//年份
    private String carModel;//车型
    private String licensePlateNumber;//车牌号
    private String carVIN;//VIN码

    /**
     * Short form for when only logo and brand are known. The other seven fields stay null, and
     * they are written to and read back from a parcel as null strings without error.
     */
    public CarInfoBean(String autoLogos, String carTrademark) {
        this.autoLogos = autoLogos;
        this.carTrademark = carTrademark;
    }

    /**
     * Arguments map one to one onto the fields in declaration order, which is also the parcel
     * order. Every parameter is a String, so the compiler cannot catch two swapped arguments.
     * Callers must keep this order.
     */
    public CarInfoBean(String autoLogos, String carTrademark, String carManufacturer, String carSeries,
                       String carEngineDisplacement, String carYear, String carModel, String licensePlateNumber, String carVIN) {
        this.autoLogos = autoLogos;
        this.carTrademark = carTrademark;
        this.carManufacturer = carManufacturer;
        this.carSeries = carSeries;
        this.carEngineDisplacement = carEngineDisplacement;
        this.carYear = carYear;
        this.carModel = carModel;
        this.licensePlateNumber = licensePlateNumber;
        this.carVIN = carVIN;
    }

    public String getAutoLogos() {
        return autoLogos;
    }

    public void setAutoLogos(String autoLogos) {
        this.autoLogos = autoLogos;
    }

    public String getCarTrademark() {
        return carTrademark;
    }

    public void setCarTrademark(String carTrademark) {
        this.carTrademark = carTrademark;
    }

    public String getCarManufacturer() {
        return carManufacturer;
    }

    public void setCarManufacturer(String carManufacturer) {
        this.carManufacturer = carManufacturer;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getCarEngineDisplacement() {
        return carEngineDisplacement;
    }

    public void setCarEngineDisplacement(String carEngineDisplacement) {
        this.carEngineDisplacement = carEngineDisplacement;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getCarVIN() {
        return carVIN;
    }

    public void setCarVIN(String carVIN) {
        this.carVIN = carVIN;
    }


    /**
     * Reads nine strings in the order autoLogos, carTrademark, carManufacturer, carSeries,
     * carEngineDisplacement, carYear, carModel, licensePlateNumber, carVIN. A new field must be
     * added at the same position here and in writeToParcel.
     */
    protected CarInfoBean(Parcel in) {
        autoLogos = in.readString();
        carTrademark = in.readString();
        carManufacturer = in.readString();
        carSeries = in.readString();
        carEngineDisplacement = in.readString();
        carYear = in.readString();
        carModel = in.readString();
        licensePlateNumber = in.readString();
        carVIN = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(autoLogos);
        dest.writeString(carTrademark);
        dest.writeString(carManufacturer);
        dest.writeString(carSeries);
        dest.writeString(carEngineDisplacement);
        dest.writeString(carYear);
        dest.writeString(carModel);
        dest.writeString(licensePlateNumber);
        dest.writeString(carVIN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field the Android framework looks up by name to rebuild instances.
     * createFromParcel delegates to the protected parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<CarInfoBean> CREATOR = new Creator<CarInfoBean>() {
        @Override
        public CarInfoBean createFromParcel(Parcel in) {
            return new CarInfoBean(in);
        }

        @Override
        public CarInfoBean[] newArray(int size) {
            return new CarInfoBean[size];
        }
    };
}
