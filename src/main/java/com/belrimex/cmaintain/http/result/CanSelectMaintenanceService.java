/*
 * Gson fills the annotated fields from a service response, while serviceTag and checked are local
 * state set by screens for labelling and selection. The object crosses components as a Parcelable
 * that also carries the local fields, so the checked state survives the trip. clone gives a copy
 * whose part can be edited without touching the original.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：根据车辆和里程推荐的可选保养服务，partInfo为该服务关联的配件
 */

public class CanSelectMaintenanceService implements Parcelable, Cloneable {

    @SerializedName("code")
    String code;//服务编码

    @SerializedName("customCode")
    String customCode;//自定义编码，含"TJ"为常规保养

    @SerializedName("name")
    String name;//服务名称

    @SerializedName("pkId")
    String pkId;//服务id

    @SerializedName("amount")
    float amount;//服务费

    @SerializedName("partInfo")
    CanChangeCommodity partInfo;//关联配件

    //自己加字段，服务标签（常规、推荐）
    private String serviceTag;
    //自己加字段，用于判断勾选状态
    private boolean checked;

    /**
     * No-argument constructor used when Gson or a caller creates an empty instance.
     */
    public CanSelectMaintenanceService() {
    }

    public String getCode() {
        return code;
    }

    public String getCustomCode() {
        return customCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public CanChangeCommodity getPartInfo() {
        return partInfo;
    }

    public void setPartInfo(CanChangeCommodity partInfo) {
        this.partInfo = partInfo;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Copies every field through Object.clone, which shares the strings, then replaces partInfo
     * with its own clone so the two services never share one part object; a null partInfo stays
     * null in the copy. If the superclass call throws, the trace is printed and null is returned.
     */
    @Override
    public CanSelectMaintenanceService clone() {
        CanSelectMaintenanceService service = null;
        try {
            service = (CanSelectMaintenanceService) super.clone();
            if (partInfo != null) {
                service.partInfo = partInfo.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * Reads the eight values in the order writeToParcel writes them; the boolean travels as one
     * byte, where any nonzero value means true.
     */
    protected CanSelectMaintenanceService(Parcel in) {
        code = in.readString();
        customCode = in.readString();
        name = in.readString();
        pkId = in.readString();
        amount = in.readFloat();
        // CanChangeCommodity's class loader lets the Parcel find that class; a null part written
        // by writeParcelable comes back as null.
        partInfo = in.readParcelable(CanChangeCommodity.class.getClassLoader());
        serviceTag = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(customCode);
        dest.writeString(name);
        dest.writeString(pkId);
        dest.writeFloat(amount);
        dest.writeParcelable(partInfo, flags);
        dest.writeString(serviceTag);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CanSelectMaintenanceService> CREATOR = new Creator<CanSelectMaintenanceService>() {
        @Override
        public CanSelectMaintenanceService createFromParcel(Parcel in) {
            return new CanSelectMaintenanceService(in);
        }

        @Override
        public CanSelectMaintenanceService[] newArray(int size) {
            return new CanSelectMaintenanceService[size];
        }
    };
}
