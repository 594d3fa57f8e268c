/*
 * Holds the display values for one vehicle card in the user's car list, split into a top banner
 * (icon URL, trademark, plate, mileage text, default flag) and a bottom detail area (description,
 * displacement, production year, registration time, VIN), plus the UserCRUDBusResult it was built
 * from. The ten display values come in through the constructor, while dataSource is attached
 * afterwards with setDataSource. writeToParcel and the protected Parcel constructor must keep the
 * same order, with the boolean sent as a byte and dataSource as a nested Parcelable at the end.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.result.UserCRUDBusResult;

/**
 * 用户车port车辆bean.
 */

public class UserCarportBean implements Parcelable{

    /**
     * top banner数据区.
     */
    private String topBannerBusIconUrl; // 车品牌图标url.
    private String topBannerBusTrademark; // 车品牌.
    private String topBannerBusLicensePlateNumber; // 车牌号.
    /**
     * Mileage is kept as a String ready for display, unlike the registration time below, which is
     * a long.
     */
    private String topBannerBusRunMileage; // 车已经行驶的里程数.
    private boolean topBannerIsDefaultBus; // 是否为默认车辆.



    /**
     * bottom 车辆信息——详细信息区.
     */
    private String bottomBusInfoDetailBusInfo; // 车的详细信息.
    private String bottomBusInfoEngineDisplacement; // 车的发动机排量.
    private String bottomBusInfoProductionYear; // 车的生产年份.
    private long bottomBusInfoRegisterTime; // 车上牌时间.
    private String busInfoVin;

    /**
     * Not set by the public constructor, so it stays null until setDataSource is called; the
     * getter returns that same object, not a copy.
     */
    private UserCRUDBusResult dataSource;

    /**
     * Ten arguments, most of them Strings, are assigned by position, so swapping two arguments of
     * the same type at a call site still compiles; no value is checked or given a default.
     */
    public UserCarportBean(String topBannerBusIconUrl, String topBannerBusTrademark, String topBannerBusLicensePlateNumber, String topBannerBusRunMileage, boolean topBannerIsDefaultBus, String bottomBusInfoDetailBusInfo, String bottomBusInfoEngineDisplacement, String bottomBusInfoProductionYear, long bottomBusInfoRegisterTime, String busInfoVin) {
        this.topBannerBusIconUrl = topBannerBusIconUrl;
        this.topBannerBusTrademark = topBannerBusTrademark;
        this.topBannerBusLicensePlateNumber = topBannerBusLicensePlateNumber;
        this.topBannerBusRunMileage = topBannerBusRunMileage;
        this.topBannerIsDefaultBus = topBannerIsDefaultBus;
        this.bottomBusInfoDetailBusInfo = bottomBusInfoDetailBusInfo;
        this.bottomBusInfoEngineDisplacement = bottomBusInfoEngineDisplacement;
        this.bottomBusInfoProductionYear = bottomBusInfoProductionYear;
        this.bottomBusInfoRegisterTime = bottomBusInfoRegisterTime;
        this.busInfoVin = busInfoVin;
    }

    public String getTopBannerBusIconUrl() {
        return topBannerBusIconUrl;
    }

    public void setTopBannerBusIconUrl(String topBannerBusIconUrl) {
        this.topBannerBusIconUrl = topBannerBusIconUrl;
    }

    public String getTopBannerBusTrademark() {
        return topBannerBusTrademark;
    }

    public void setTopBannerBusTrademark(String topBannerBusTrademark) {
        this.topBannerBusTrademark = topBannerBusTrademark;
    }

    public String getTopBannerBusLicensePlateNumber() {
        return topBannerBusLicensePlateNumber;
    }

    public void setTopBannerBusLicensePlateNumber(String topBannerBusLicensePlateNumber) {
        this.topBannerBusLicensePlateNumber = topBannerBusLicensePlateNumber;
    }

    public String getTopBannerBusRunMileage() {
        return topBannerBusRunMileage;
    }

    public void setTopBannerBusRunMileage(String topBannerBusRunMileage) {
        this.topBannerBusRunMileage = topBannerBusRunMileage;
    }

    public boolean isTopBannerIsDefaultBus() {
        return topBannerIsDefaultBus;
    }

    public void setTopBannerIsDefaultBus(boolean topBannerIsDefaultBus) {
        this.topBannerIsDefaultBus = topBannerIsDefaultBus;
    }

    public String getBottomBusInfoDetailBusInfo() {
        return bottomBusInfoDetailBusInfo;
    }

    public void setBottomBusInfoDetailBusInfo(String bottomBusInfoDetailBusInfo) {
        this.bottomBusInfoDetailBusInfo = bottomBusInfoDetailBusInfo;
    }

    public String getBottomBusInfoEngineDisplacement() {
        return bottomBusInfoEngineDisplacement;
    }

    public void setBottomBusInfoEngineDisplacement(String bottomBusInfoEngineDisplacement) {
        this.bottomBusInfoEngineDisplacement = bottomBusInfoEngineDisplacement;
    }

    public String getBottomBusInfoProductionYear() {
        return bottomBusInfoProductionYear;
    }

    public void setBottomBusInfoProductionYear(String bottomBusInfoProductionYear) {
        this.bottomBusInfoProductionYear = bottomBusInfoProductionYear;
    }

    public long getBottomBusInfoRegisterTime() {
        return bottomBusInfoRegisterTime;
    }

    public void setBottomBusInfoRegisterTime(long bottomBusInfoRegisterTime) {
        this.bottomBusInfoRegisterTime = bottomBusInfoRegisterTime;
    }

    public String getBusInfoVin() {
        return busInfoVin;
    }

    public void setBusInfoVin(String busInfoVin) {
        this.busInfoVin = busInfoVin;
    }

    public UserCRUDBusResult getDataSource() {
        return dataSource;
    }

    public void setDataSource(UserCRUDBusResult dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topBannerBusIconUrl);
        dest.writeString(topBannerBusTrademark);
        dest.writeString(topBannerBusLicensePlateNumber);
        dest.writeString(topBannerBusRunMileage);
        // The flag goes out as one byte, true as 1 and false as 0; the Parcel constructor turns
        // any nonzero byte back into true.
        dest.writeByte((byte) (topBannerIsDefaultBus ? 1 : 0));
        dest.writeString(bottomBusInfoDetailBusInfo);
        dest.writeString(bottomBusInfoEngineDisplacement);
        dest.writeString(bottomBusInfoProductionYear);
        dest.writeLong(bottomBusInfoRegisterTime);
        dest.writeString(busInfoVin);
        // Written last with the same flags; UserCRUDBusResult must itself be Parcelable for this
        // call to compile, and a null dataSource is written as a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(dataSource, flags);
    }

    /**
     * The framework finds this field by its name; createFromParcel delegates to the protected
     * constructor and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UserCarportBean> CREATOR = new Creator<UserCarportBean>() {
        @Override
        public UserCarportBean createFromParcel(Parcel in) {
            return new UserCarportBean(in);
        }

        @Override
        public UserCarportBean[] newArray(int size) {
            return new UserCarportBean[size];
        }
    };

    /**
     * Reads mirror writeToParcel one for one; a new field has to go in at the same position in
     * both places, or every later value, dataSource included, is read from the wrong bytes.
     */
    protected UserCarportBean(Parcel in) {
        topBannerBusIconUrl = in.readString();
        topBannerBusTrademark = in.readString();
        topBannerBusLicensePlateNumber = in.readString();
        topBannerBusRunMileage = in.readString();
        topBannerIsDefaultBus = in.readByte() != 0;
        bottomBusInfoDetailBusInfo = in.readString();
        bottomBusInfoEngineDisplacement = in.readString();
        bottomBusInfoProductionYear = in.readString();
        bottomBusInfoRegisterTime = in.readLong();
        busInfoVin = in.readString();
        // The class loader of UserCRUDBusResult is passed so Parcel can load that class and use
        // its CREATOR to rebuild the nested object.
        dataSource = in.readParcelable(UserCRUDBusResult.class.getClassLoader());
    }
}
