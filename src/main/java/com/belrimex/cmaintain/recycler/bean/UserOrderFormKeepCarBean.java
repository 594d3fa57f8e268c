/*
 * Holds the counts, prices and product icon list for an order of the keep kind, and is nested
 * inside UserOrderFormBean through Parcelable. writeToParcel and the private Parcel constructor
 * mirror each other field by field, so both must change together. Every numeric field starts at
 * -1, which lets a real 0 count or price be told apart from a value that was never filled in.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用来描述订单是保管时，所需信息的对象类
 * */

public class UserOrderFormKeepCarBean implements Parcelable{

    /**
     * This product count is a float while the service count below is an int; the parcel calls must
     * use readFloat and writeFloat here and readInt and writeInt there, or every later value is
     * misread.
     */
    private float useProductNumber = -1;                                           //使用的保管商品数量
    private int useServiceNumber = -1;                                             //使用的保管服务数量
    /**
     * The two totals and the two after-discount totals are independent fields; nothing here
     * computes one from another or checks that a discounted price is not higher than the full
     * price.
     */
    private float productAllPrice = -1;                                            //保管商品总价格
    private float serviceAllPrice = -1;                                            //保管服务总价格
    private float productDiscountAfterPrice = -1;                                  //保管商品使用优惠后的总价
    private float serviceDiscountAfterPrice = -1;                                  //保管服务使用优惠后的总价
    /**
     * Starts as an empty list, not null. The getter returns this same list object, so changes made
     * through it alter the bean. A null stored by the setter is written as a null list and read
     * back as null.
     */
    private ArrayList<String> useProductIconUrls = new ArrayList<>();              //保管商品的图标列表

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
     * Reads in the same order writeToParcel writes: one float, one int, four floats, then the
     * list; createStringArrayList builds a new ArrayList instead of reusing the old one.
     */
    private UserOrderFormKeepCarBean(Parcel in) {
        useProductNumber = in.readFloat();
        useServiceNumber = in.readInt();
        productAllPrice = in.readFloat();
        serviceAllPrice = in.readFloat();
        productDiscountAfterPrice = in.readFloat();
        serviceDiscountAfterPrice = in.readFloat();
        useProductIconUrls = in.createStringArrayList();
    }

    /**
     * Keeps the -1 markers and the empty icon list until the setters run.
     */
    public UserOrderFormKeepCarBean() {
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
    }

    /**
     * Found by Android under the name CREATOR; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<UserOrderFormKeepCarBean> CREATOR = new Creator<UserOrderFormKeepCarBean>() {
        @Override
        public UserOrderFormKeepCarBean createFromParcel(Parcel in) {
            return new UserOrderFormKeepCarBean(in);
        }

        @Override
        public UserOrderFormKeepCarBean[] newArray(int size) {
            return new UserOrderFormKeepCarBean[size];
        }
    };
}
