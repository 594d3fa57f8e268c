/*
 * Holds one user's vehicle record (model, brand, manufacturer, series, configuration, VIN and
 * plate, mileage, registration time and a default flag) as plain fields with getters and setters,
 * and flattens it to an Android Parcel so it can be passed between components. writeToParcel and
 * the protected Parcel constructor must list the same twenty-one fields in the same order with
 * matching read and write types, and CREATOR links the framework to that constructor. Every field
 * starts with a non-null value, but setters and the parcel constructor can replace any string with
 * null.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于存储用户车port车辆的车型信息.
 */

public class SingleCarInfo implements Parcelable {

    /**
     * 车型.
     */
    private String carModelId = ""; // 车型id.
    private String firstLetter = ""; // 首字母.

    /**
     * 品牌.
     */
    private String carBrandLogo = ""; // 品牌logo.
    private String carBrandName = ""; // 品牌名称.
    /**
     * The numeric ids, carRunMileage and registerTime start at -1 rather than Java's default 0, so
     * an instance built with the no-argument constructor reports -1 for them until a setter or the
     * Parcel constructor assigns a value.
     */
    private int carBrandId = -1; // 品牌id.

    /**
     * 制造厂商.
     */
    private String manufacturerName = ""; // 制造厂商名称.
    private int manufacturerId = -1; // 制造厂商id.

    /**
     * 车系.
     */
    private String seriesName = ""; // 车系名称.
    private int seriesId = -1; // 车系id.

    /**
     * 配置.
     */
    private String onMarketYear = ""; // 上市年份.
    private String onMarketMonth = ""; // 上市月份.
    private String engineDisplacement = ""; // 排量信息;
    private String transmissionDesc = ""; //变速箱.
    private String transmissionEn = ""; // 英文缩写变速箱.
    private String vehicleModelName = ""; // 车型名称.

    /**
     * vin&车牌号.
     */
    private String vin = ""; // vin码.
    private String licensePlateNumber = ""; // 车牌号.

    /**
     * 里程.
     */
    private int carRunMileage = -1;  // 车子行驶的里程.

    /**
     * 注册时间.
     */
    private long registerTime = -1; // 用户车port车辆上牌时间.

    /**
     * 是否为默认车辆.
     */
    public static final int IS_DEFAULT_BUS = 1;
    public static final int NO_DEFAULT_BUS = 0;
    /**
     * Starts at 0, which equals NO_DEFAULT_BUS; the setter does not limit input to the two
     * constants, so any int is stored and parceled unchanged.
     */
    private int isDefaultBus = 0; // 是否为默认车辆.

    /**
     * 用户车port上的bus id.
     */
    private int userCarId = -1;



    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCarBrandLogo() {
        return carBrandLogo;
    }

    public void setCarBrandLogo(String carBrandLogo) {
        this.carBrandLogo = carBrandLogo;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public int getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(int carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getOnMarketYear() {
        return onMarketYear;
    }

    public void setOnMarketYear(String onMarketYear) {
        this.onMarketYear = onMarketYear;
    }

    public String getOnMarketMonth() {
        return onMarketMonth;
    }

    public void setOnMarketMonth(String onMarketMonth) {
        this.onMarketMonth = onMarketMonth;
    }

    public String getEngineDisplacement() {
        return engineDisplacement;
    }

    public void setEngineDisplacement(String engineDisplacement) {
        this.engineDisplacement = engineDisplacement;
    }

    public String getTransmissionDesc() {
        return transmissionDesc;
    }

    public void setTransmissionDesc(String transmissionDesc) {
        this.transmissionDesc = transmissionDesc;
    }

    public String getTransmissionEn() {
        return transmissionEn;
    }

    public void setTransmissionEn(String transmissionEn) {
        this.transmissionEn = transmissionEn;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public int getCarRunMileage() {
        return carRunMileage;
    }

    public void setCarRunMileage(int carRunMileage) {
        this.carRunMileage = carRunMileage;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public int getIsDefaultBus() {
        return isDefaultBus;
    }

    public void setIsDefaultBus(int isDefaultBus) {
        this.isDefaultBus = isDefaultBus;
    }

    public int getUserCarId() {
        return userCarId;
    }

    public void setUserCarId(int userCarId) {
        this.userCarId = userCarId;
    }

    /**
     * Leaves every field at its initializer (strings empty, ids and counters at -1, the default
     * flag at 0), ready to be filled through the setters.
     */
    public SingleCarInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carModelId);
        dest.writeString(firstLetter);
        dest.writeString(carBrandLogo);
        dest.writeString(carBrandName);
        dest.writeInt(carBrandId);
        dest.writeString(manufacturerName);
        dest.writeInt(manufacturerId);
        dest.writeString(seriesName);
        dest.writeInt(seriesId);
        dest.writeString(onMarketYear);
        dest.writeString(onMarketMonth);
        dest.writeString(engineDisplacement);
        dest.writeString(transmissionDesc);
        dest.writeString(transmissionEn);
        dest.writeString(vehicleModelName);
        dest.writeString(vin);
        dest.writeString(licensePlateNumber);
        dest.writeInt(carRunMileage);
        // registerTime is written as a long, so the reader must use readLong; readInt would
        // consume only four of the eight bytes and shift isDefaultBus and userCarId.
        dest.writeLong(registerTime);
        dest.writeInt(isDefaultBus);
        dest.writeInt(userCarId);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors, which fits because only strings
        // and primitives are written.
        return 0;
    }

    /**
     * The framework finds this public static field by its name to recreate instances;
     * createFromParcel hands the parcel to the protected constructor, and newArray only allocates
     * an array of the given size filled with nulls.
     */
    public static final Creator<SingleCarInfo> CREATOR = new Creator<SingleCarInfo>() {
        @Override
        public SingleCarInfo createFromParcel(Parcel in) {
            return new SingleCarInfo(in);
        }

        @Override
        public SingleCarInfo[] newArray(int size) {
            return new SingleCarInfo[size];
        }
    };

    /**
     * Field initializers run first and are then overwritten, so a string that was null when
     * written comes back null rather than empty; the reads mirror writeToParcel one for one.
     */
    protected SingleCarInfo(Parcel in) {
        carModelId = in.readString();
        firstLetter = in.readString();
        carBrandLogo = in.readString();
        carBrandName = in.readString();
        carBrandId = in.readInt();
        manufacturerName = in.readString();
        manufacturerId = in.readInt();
        seriesName = in.readString();
        seriesId = in.readInt();
        onMarketYear = in.readString();
        onMarketMonth = in.readString();
        engineDisplacement = in.readString();
        transmissionDesc = in.readString();
        transmissionEn = in.readString();
        vehicleModelName = in.readString();
        vin = in.readString();
        licensePlateNumber = in.readString();
        carRunMileage = in.readInt();
        registerTime = in.readLong();
        isDefaultBus = in.readInt();
        userCarId = in.readInt();
    }
}
