/*
 * Holds the reply to a signed payment request as Gson reads it: a status code and message, order
 * text, a return URL, the amount, an id and a set of signing fields, each bound to its JSON key by
 * @SerializedName. The only constructor is private and reads a Parcel, and there are no setters.
 * Values are therefore set only by Gson or when the object is unparcelled through CREATOR.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：签名支付数据解析类
 */

public class SignPayInfo implements Parcelable {
    public int getPlatform() {
        return platform;
    }

    @SerializedName("platform")
    private int platform;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    @SerializedName("orderInfoText")
    private String orderInfo;

    @SerializedName("backUrl")
    private String backUrl;

    /**
     * The amount is kept as the server's text, so any arithmetic needs a parse first; nothing here
     * rounds or checks it.
     */
    @SerializedName("money")
    private String money;

    @SerializedName("id")
    private String id;

    @SerializedName("sign")
    private String sign;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getMoney() {
        return money;
    }

    public String getId() {
        return id;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("appid")
    private String appId;

    /**
     * "package" is a Java keyword and can't be a field name, so the JSON key is bound to
     * packageValue instead.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("noncestr")
    private String nonceStr;

    @SerializedName("prepayid")
    private String prepayId;




    /**
     * Reads two ints (platform, code) and then twelve strings, in exactly the order writeToParcel
     * writes them. Parcel keeps no field names, so inserting or moving a field on one side only
     * makes every following value land in the wrong field.
     */
    private SignPayInfo(Parcel in){
        platform=in.readInt();
        code=in.readInt();
        message=in.readString();
        orderInfo=in.readString();
        backUrl=in.readString();
        money=in.readString();
        id=in.readString();
        sign=in.readString();
        timestamp=in.readString();
        appId=in.readString();
        packageValue=in.readString();
        partnerId=in.readString();
        nonceStr=in.readString();
        prepayId=in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(orderInfo);
        dest.writeString(backUrl);
        dest.writeString(money);
        dest.writeString(id);
        dest.writeString(sign);
        dest.writeString(timestamp);
        dest.writeString(appId);
        dest.writeString(packageValue);
        dest.writeString(partnerId);
        dest.writeString(nonceStr);
        dest.writeString(prepayId);
    }

    public static final Creator<SignPayInfo> CREATOR=new Creator<SignPayInfo>() {
        @Override
        public SignPayInfo createFromParcel(Parcel in) {
            return new SignPayInfo(in);
        }

        @Override
        public SignPayInfo[] newArray(int size) {
            return new SignPayInfo[size];
        }
    };
}
