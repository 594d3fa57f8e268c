/*
 * Holds what one list row shows for a single car, together with a selection flag and the server
 * record the row was built from. All state is plain mutable fields that are read and written
 * through matching getters and setters. Nothing is checked, derived or copied, so whatever a
 * caller passes in is what later readers get back, nulls included.
 */
package com.belrimex.cmaintain.recycler.bean;

import com.belrimex.cmaintain.http.result.UserCRUDBusResult;

/**
 * 用来描述一个人的一辆爱车资料对象类
 * */

public class UserLoveCarBean {

    /**
     * The constructor does not take this value, so it is false on every new bean until
     * setLoveCarIsChecked changes it; it is kept apart from the default-car flag.
     */
    private boolean loveCarIsChecked = false;               //标识是否选择
    private String loveCarIconUrl;                          //爱车的图标
    private String loveCarTrademarkName;                    //爱车的商标名字
    private String loveCarDetailInfo;                       //爱车的详细信息描述
    private String loveCarLicensePlateNumber;               //爱车的车牌号
    /**
     * Stored as text rather than a number, so any unit or formatting in the value passes through
     * unchanged and is never parsed here.
     */
    private String loveCarRunMileage;                         //爱车的行驶里程
    private boolean loveCarIsDefault;                       //爱车是否是默认爱车

    /**
     * No constructor fills this field, so it stays null until setDataSource is called; code
     * reading getDataSource must handle null for beans created without that call.
     */
    private UserCRUDBusResult dataSource = null;            //这辆爱车对应的原始数据

    /**
     * Takes every display field but neither the checked flag nor the data source, and stores the
     * arguments as given with no null or format checks.
     */
    public UserLoveCarBean(String loveCarIconUrl, String loveCarTrademarkName, String loveCarDetailInfo, String loveCarLicensePlateNumber, String loveCarRunMileage, boolean loveCarIsDefault) {
        this.loveCarIconUrl = loveCarIconUrl;
        this.loveCarTrademarkName = loveCarTrademarkName;
        this.loveCarDetailInfo = loveCarDetailInfo;
        this.loveCarLicensePlateNumber = loveCarLicensePlateNumber;
        this.loveCarRunMileage = loveCarRunMileage;
        this.loveCarIsDefault = loveCarIsDefault;
    }

    public String getLoveCarIconUrl() {
        return loveCarIconUrl;
    }

    public void setLoveCarIconUrl(String loveCarIconUrl) {
        this.loveCarIconUrl = loveCarIconUrl;
    }

    public String getLoveCarTrademarkName() {
        return loveCarTrademarkName;
    }

    public void setLoveCarTrademarkName(String loveCarTrademarkName) {
        this.loveCarTrademarkName = loveCarTrademarkName;
    }

    public String getLoveCarDetailInfo() {
        return loveCarDetailInfo;
    }

    public void setLoveCarDetailInfo(String loveCarDetailInfo) {
        this.loveCarDetailInfo = loveCarDetailInfo;
    }

    public String getLoveCarLicensePlateNumber() {
        return loveCarLicensePlateNumber;
    }

    public void setLoveCarLicensePlateNumber(String loveCarLicensePlateNumber) {
        this.loveCarLicensePlateNumber = loveCarLicensePlateNumber;
    }

    public String getLoveCarRunMileage() {
        return loveCarRunMileage;
    }

    public void setLoveCarRunMileage(String loveCarRunMileage) {
        this.loveCarRunMileage = loveCarRunMileage;
    }

    public boolean isLoveCarIsDefault() {
        return loveCarIsDefault;
    }

    public void setLoveCarIsDefault(boolean loveCarIsDefault) {
        this.loveCarIsDefault = loveCarIsDefault;
    }

    public boolean isLoveCarIsChecked() {
        return loveCarIsChecked;
    }

    public void setLoveCarIsChecked(boolean loveCarIsChecked) {
        this.loveCarIsChecked = loveCarIsChecked;
    }

    public UserCRUDBusResult getDataSource() {
        return dataSource;
    }

    public void setDataSource(UserCRUDBusResult dataSource) {
        this.dataSource = dataSource;
    }
}
