/*
 * Gson-mapped record of vehicle data from a query on the F6 vehicle library. It has only getters
 * and is not Parcelable, so it is read as parsed.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：从F6车型库按条件查询到的车型数据（品牌、厂家车系、排量、年款变速箱）
 */

public class CarDetailInfoFromF6 {

    @SerializedName("firstLetter")
    String firstLetter;//品牌首字母

    @SerializedName("brandName")
    String brandName;//品牌名称

    @SerializedName("imageSrc")
    String imageSrc;//品牌图标

    @SerializedName("manufacturerName")
    String manufacturerName;//厂家名称

    /**
     * The Java name differs from the JSON key. Renaming the field keeps the mapping, but changing
     * the key string breaks it.
     */
    @SerializedName("eVehicleSystems")
    String evehicleSystems;//该厂家下的车系，逗号分隔

    @SerializedName("exhaustVolume")
    String exhaustVolume;//排量

    @SerializedName("year")
    String year;//年款

    @SerializedName("transmissionDesc")
    String transmissionDesc;//变速箱描述

    @SerializedName("transmissionEn")
    String transmissionEn;//变速箱英文

    /**
     * The int ids stay 0 when their key is missing from the JSON, while mid is a String and stays
     * null in that case.
     */
    @SerializedName("pbid")
    int pbid;//品牌id

    @SerializedName("mid")
    String mid;//车型id

    @SerializedName("sbid")
    int sbid;//厂家id

    @SerializedName("sid")
    int sid;//车系id

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getEvehicleSystems() {
        return evehicleSystems;
    }

    public String getExhaustVolume() {
        return exhaustVolume;
    }

    public String getYear() {
        return year;
    }

    public String getTransmissionDesc() {
        return transmissionDesc;
    }

    public String getTransmissionEn() {
        return transmissionEn;
    }

    public int getPbid() {
        return pbid;
    }

    public String getMid() {
        return mid;
    }

    public int getSbid() {
        return sbid;
    }

    public int getSid() {
        return sid;
    }
}
