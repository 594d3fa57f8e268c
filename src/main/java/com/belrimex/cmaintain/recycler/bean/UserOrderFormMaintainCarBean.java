/*
 * Holds the counts, prices, product icons, user photos and a text note for an order of the
 * maintain kind. It is nested inside UserOrderFormBean through Parcelable. writeToParcel and the
 * private Parcel constructor handle the same fields in the same order: six numbers, then two
 * string lists, then the note. Numeric fields start at -1 to mark them as unset, while the lists
 * start empty and the note starts as "".
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用来描述订单是保养时，所需信息的对象类
 * */

public class UserOrderFormMaintainCarBean implements Parcelable{

    /**
     * The product count is a float and the service count below is an int, so each needs the
     * matching parcel call, or every later value is misread.
     */
    private float useProductNumber = -1;                                           //使用的保养商品数量
    private int useServiceNumber = -1;                                             //使用的保养服务数量
    /**
     * None of these four prices is derived from the others here; each holds whatever the setter or
     * parcel gave it, and -1 means it was never set.
     */
    private float productAllPrice = -1;                                            //保养商品总价格
    private float serviceAllPrice = -1;                                            //保养服务总价格
    private float productDiscountAfterPrice = -1;                                  //保养商品使用优惠后的总价
    private float serviceDiscountAfterPrice = -1;                                  //保养服务使用优惠后的总价
    /**
     * Both lists start empty, not null, and each getter returns the list itself, so a caller's
     * edits change this bean; a null set here round-trips through the parcel as null.
     */
    private ArrayList<String> useProductIconUrls = new ArrayList<>();              //保养商品的图标列表
    /**
     * The photos are kept as strings only; nothing in this class checks that they point at real
     * files.
     */
    private ArrayList<String> userTakeMaintainPhoto = new ArrayList<>();            //用户拍的保养图片
    /**
     * The note is the only field of its kind and is written and read last in the parcel.
     */
    private String maintainDescribe = "";                                          //保养说明

    public ArrayList<String> getUserTakeMaintainPhoto() {
        return userTakeMaintainPhoto;
    }

    public void setUserTakeMaintainPhoto(ArrayList<String> userTakeMaintainPhoto) {
        this.userTakeMaintainPhoto = userTakeMaintainPhoto;
    }

    public String getMaintainDescribe() {
        return maintainDescribe;
    }

    public void setMaintainDescribe(String maintainDescribe) {
        this.maintainDescribe = maintainDescribe;
    }

    public float getUseProductNumber() {
        return useProductNumber;
    }

    public void setUseProductNumber(float useProductNumber) {
        this.useProductNumber = useProductNumber;
    }

    public int getUseServiceNumber() {
        return useServiceNumber;
    }

    public void setUseServiceNumber(int useServiceNumber) {
        this.useServiceNumber = useServiceNumber;
    }

    public float getProductAllPrice() {
        return productAllPrice;
    }

    public void setProductAllPrice(float productAllPrice) {
        this.productAllPrice = productAllPrice;
    }

    public float getServiceAllPrice() {
        return serviceAllPrice;
    }

    public void setServiceAllPrice(float serviceAllPrice) {
        this.serviceAllPrice = serviceAllPrice;
    }

    public float getProductDiscountAfterPrice() {
        return productDiscountAfterPrice;
    }

    public void setProductDiscountAfterPrice(float productDiscountAfterPrice) {
        this.productDiscountAfterPrice = productDiscountAfterPrice;
    }

    public float getServiceDiscountAfterPrice() {
        return serviceDiscountAfterPrice;
    }

    public void setServiceDiscountAfterPrice(float serviceDiscountAfterPrice) {
        this.serviceDiscountAfterPrice = serviceDiscountAfterPrice;
    }

    public ArrayList<String> getUseProductIconUrls() {
        return useProductIconUrls;
    }

    public void setUseProductIconUrls(ArrayList<String> useProductIconUrls) {
        this.useProductIconUrls = useProductIconUrls;
    }

    /**
     * Reads in the write order. Because the icon list and the photo list are both string lists,
     * swapping their two reads would raise no error but would silently put icons where photos
     * belong.
     */
    private UserOrderFormMaintainCarBean(Parcel in) {
        useProductNumber = in.readFloat();
        useServiceNumber = in.readInt();
        productAllPrice = in.readFloat();
        serviceAllPrice = in.readFloat();
        productDiscountAfterPrice = in.readFloat();
        serviceDiscountAfterPrice = in.readFloat();
        useProductIconUrls = in.createStringArrayList();
        userTakeMaintainPhoto = in.createStringArrayList();
        maintainDescribe = in.readString();
    }

    /**
     * Keeps the -1 markers, the two empty lists and the "" note until setters run.
     */
    public UserOrderFormMaintainCarBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(useProductNumber);
        dest.writeInt(useServiceNumber);
        dest.writeFloat(productAllPrice);
        dest.writeFloat(serviceAllPrice);
        dest.writeFloat(productDiscountAfterPrice);
        dest.writeFloat(serviceDiscountAfterPrice);
        dest.writeStringList(useProductIconUrls);
        dest.writeStringList(userTakeMaintainPhoto);
        dest.writeString(maintainDescribe);
    }

    /**
     * Android reaches the private constructor through this field; newArray returns an array of
     * nulls.
     */
    public static final Creator<UserOrderFormMaintainCarBean> CREATOR = new Creator<UserOrderFormMaintainCarBean>() {
        @Override
        public UserOrderFormMaintainCarBean createFromParcel(Parcel in) {
            return new UserOrderFormMaintainCarBean(in);
        }

        @Override
        public UserOrderFormMaintainCarBean[] newArray(int size) {
            return new UserOrderFormMaintainCarBean[size];
        }
    };
}
