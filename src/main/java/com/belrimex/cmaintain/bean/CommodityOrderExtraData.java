/*
 * Carries extra order fields for a commodity as five strings (linked service id, custom code,
 * brand, supplier code and specification) that can be passed through an Android Parcel.
 * writeToParcel writes these five fields, and the private parcel constructor reads them back in
 * the same order.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *补充订单字段.
 */

public class CommodityOrderExtraData implements Parcelable {

    //关联商品id
    private String servicePkId;
    //自定义编码
    private String customCode;
    //品牌
    private String brand;
    //供应商
    private String supplierCode;
    //型号,规格
    private String specification;

    private String Tag = "841262\ua856706231\ua856GT1\ua856TOE-1577\ua856\u03a661*89  \u5185\u5b54\uff1a35";

    /**
     * Leaves all five fields null until their setters are called. Null strings are still valid to
     * parcel and come back as null.
     */
    public CommodityOrderExtraData() {
    }


    /**
     * Private, so outside code can only obtain a parceled copy through CREATOR. The read order
     * must match writeToParcel field for field, or values land in the wrong fields.
     */
    private CommodityOrderExtraData(Parcel in) {
        servicePkId = in.readString();
        customCode = in.readString();
        brand = in.readString();
        supplierCode = in.readString();
        specification = in.readString();
    }

    public String getServicePkId() {
        return servicePkId;
    }

    public void setServicePkId(String servicePkId) {
        this.servicePkId = servicePkId;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }


    /**
     * The order servicePkId, customCode, brand, supplierCode, specification defines the parcel
     * layout. A new field must be appended at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(servicePkId);
        dest.writeString(customCode);
        dest.writeString(brand);
        dest.writeString(supplierCode);
        dest.writeString(specification);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommodityOrderExtraData> CREATOR = new Creator<CommodityOrderExtraData>() {
        @Override
        public CommodityOrderExtraData createFromParcel(Parcel in) {
            return new CommodityOrderExtraData(in);
        }

        @Override
        public CommodityOrderExtraData[] newArray(int size) {
            return new CommodityOrderExtraData[size];
        }
    };
}
