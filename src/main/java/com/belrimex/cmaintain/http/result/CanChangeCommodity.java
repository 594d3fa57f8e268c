/*
 * Represents one commodity line parsed from JSON by Gson. It adds two local fields, the checked
 * state and a quantity, and may hold a waitAmendData of the same type. When the object is
 * parceled, writeParcelable writes the nested value recursively. When it is cloned, the nested
 * value is cloned through its own clone, so the copy gets a new waitAmendData object rather than
 * the original's.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CanChangeCommodity implements Parcelable,Cloneable {
    /**
     * A second instance of this class attached to this one, or null. It may hold another in turn,
     * forming a chain that both parceling and clone follow.
     */
    private CanChangeCommodity waitAmendData;
    /**
     * sellPrice is a float, so Gson reads the JSON number at single precision and the parcel
     * stores it with writeFloat.
     */
    @SerializedName("sellPrice")
    float sellPrice;
    @SerializedName("brand")
    String brand;
    @SerializedName("categoryName")
    String categoryName;
    @SerializedName("customCode")
    String customCode;
    @SerializedName("idMdmPart")
    String idMdmPart;
    @SerializedName("idOwnOrg")
    String idOwnOrg;
    @SerializedName("infoId")
    String infoId;
    @SerializedName("labelName")
    String labelName;
    @SerializedName("name")
    String name;
    @SerializedName("pkId")
    String pkId;
    @SerializedName("showName")
    String showName;
    @SerializedName("spec")
    String spec;
    @SerializedName("supplierCode")
    String supplierCode;
    @SerializedName("unit")
    String unit;
    //自己加字段，用于判断勾选状态
    private boolean isChecked;
    //自己加字段，用于记录商品数量
    private int number=1;

    /**
     * Gson uses this public no-argument constructor, so the field initializers run. number
     * therefore starts at 1 and isChecked at false whenever the JSON has no keys with those names.
     */
    public CanChangeCommodity() {
    }




    public float getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getIdMdmPart() {
        return idMdmPart;
    }

    public void setIdMdmPart(String idMdmPart) {
        this.idMdmPart = idMdmPart;
    }

    public String getIdOwnOrg() {
        return idOwnOrg;
    }

    public void setIdOwnOrg(String idOwnOrg) {
        this.idOwnOrg = idOwnOrg;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getNumber() {
        return number;
    }

    /**
     * No range check is made, so zero or negative counts are stored as given.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public CanChangeCommodity getWaitAmendData() {
        return waitAmendData;
    }

    public void setWaitAmendData(CanChangeCommodity waitAmendData) {
        this.waitAmendData = waitAmendData;
    }

    /**
     * Reads in the same order writeToParcel writes: the float, thirteen strings, a byte for
     * isChecked, the int quantity, then the nested commodity. readParcelable rebuilds that last
     * value through CREATOR using this class's loader, and returns null if a null was written.
     */
    private CanChangeCommodity(Parcel in) {
        sellPrice=in.readFloat();
        brand = in.readString();
        categoryName = in.readString();
        customCode = in.readString();
        idMdmPart = in.readString();
        idOwnOrg = in.readString();
        infoId = in.readString();
        labelName = in.readString();
        name = in.readString();
        pkId = in.readString();
        showName = in.readString();
        spec = in.readString();
        supplierCode = in.readString();
        unit = in.readString();
        // Any nonzero byte counts as checked, while writeToParcel only ever writes 1 or 0.
        isChecked= in.readByte() != 0;
        number=in.readInt();
        waitAmendData=in.readParcelable(CanChangeCommodity.class.getClassLoader());
    }

    /**
     * Object.clone copies every field, which would leave waitAmendData pointing at the original's
     * instance. It is therefore replaced with a recursive clone. For a chain of two, the copy
     * holds new objects at both levels, while the String fields are shared.
     */
    @Override
    public CanChangeCommodity clone() {
        CanChangeCommodity commodity=null;
        try {
            commodity = ( CanChangeCommodity) super.clone();
            if(waitAmendData!=null){
                commodity.waitAmendData=waitAmendData.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            if(commodity!=null){
                commodity.waitAmendData=null;
            }
        }
        return commodity;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(sellPrice);
        out.writeString(brand);
        out.writeString(categoryName);
        out.writeString(customCode);
        out.writeString(idMdmPart);
        out.writeString(idOwnOrg);
        out.writeString(infoId);
        out.writeString(labelName);
        out.writeString(name);
        out.writeString(pkId);
        out.writeString(showName);
        out.writeString(spec);
        out.writeString(supplierCode);
        out.writeString(unit);
        // isChecked is stored as one byte, 1 for true and 0 for false, which matches the nonzero
        // test in the constructor.
        out.writeByte((byte) (isChecked?1:0));
        out.writeInt(number);
        // writeParcelable writes the nested commodity's class name followed by its own
        // writeToParcel output, or a null marker, and passes flags down unchanged.
        out.writeParcelable(waitAmendData,flags);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Used by Android when unparceling this class, and by readParcelable for the nested
     * waitAmendData.
     */
    public static final Creator<CanChangeCommodity> CREATOR = new Creator<CanChangeCommodity>() {
        @Override
        public CanChangeCommodity createFromParcel(Parcel in) {
            return new CanChangeCommodity(in);
        }

        @Override
        public CanChangeCommodity[] newArray(int size) {
            return new CanChangeCommodity[size];
        }
    };
}
