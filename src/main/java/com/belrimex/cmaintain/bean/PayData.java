/*
 * Describes one payment request and passes it through an Android Parcel. It holds the payment
 * channel, amount, a version number, order id, order number, title, product description and IP
 * address. whichPay is meant to hold one of the two channel constants declared here. The parcel
 * constructor reads the eight instance fields in the same order writeToParcel writes them.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayData implements Parcelable{

    /**
     * 1 selects Alipay and 2 selects WeChat Pay, matching the note on whichPay. The static getters
     * below return these same constants.
     */
    public static final int ALI_PAY = 1;
    public static final int WEI_XIN_PAY = 2;

    /**
     * 0 when never set, which matches neither constant. This class performs no check on the value.
     */
    private int whichPay;//1.支付宝支付 ,2.微信支付
    /**
     * Parceled with writeFloat and read with readFloat, so the amount is restored exactly as it
     * was written.
     */
    private float payPrice;//购买金额
    private int payNeedVersion;

    private String orderId;
    private String orderNumber;
    private String orderTitle;
    private String productDescription;
    private String ipAddress;

    public PayData() {
    }

    public static int getAliPay() {
        return ALI_PAY;
    }

    public static int getWeiXinPay() {
        return WEI_XIN_PAY;
    }

    public int getWhichPay() {
        return whichPay;
    }

    public void setWhichPay(int whichPay) {
        this.whichPay = whichPay;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public int getPayNeedVersion() {
        return payNeedVersion;
    }

    public void setPayNeedVersion(int payNeedVersion) {
        this.payNeedVersion = payNeedVersion;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Reads an int, a float, an int and five strings, in the order writeToParcel writes them.
     * whichPay and payNeedVersion are both ints, so swapping them on one side would raise no error
     * and would silently exchange their values.
     */
    private PayData(Parcel in) {
        whichPay = in.readInt();
        payPrice = in.readFloat();
        payNeedVersion = in.readInt();
        orderId = in.readString();
        orderNumber = in.readString();
        orderTitle = in.readString();
        productDescription = in.readString();
        ipAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(whichPay);
        dest.writeFloat(payPrice);
        dest.writeInt(payNeedVersion);
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(orderTitle);
        dest.writeString(productDescription);
        dest.writeString(ipAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayData> CREATOR = new Creator<PayData>() {
        @Override
        public PayData createFromParcel(Parcel in) {
            return new PayData(in);
        }

        @Override
        public PayData[] newArray(int size) {
            return new PayData[size];
        }
    };
}
