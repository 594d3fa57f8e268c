/*
 * Holds what the server returns after a user registers or logs in: a token, app id, phone number,
 * an external user id, an image source, and the fId and fUserId values, each bound to its JSON key
 * by @SerializedName. Setters let the app change values after parsing, and Parcelable lets the
 * whole result pass between components.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：用户注册结果数据类
 */

public class UserRegisterLoginResult implements Parcelable {
    /**
     * Fields have package access, so classes in this package can change them without the setters.
     */
    @SerializedName("token")
    String  token;

    @SerializedName("appId")
    String  appId;

    @SerializedName("userTel")
    String  userTel;

    @SerializedName("externalUserId")
    int externalUserId;

    @SerializedName("imgSource")
    String  imgSource;

    @SerializedName("fId")
    int fId;

    @SerializedName("fUserId")
    int fUserId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(int externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getfUserId() {
        return fUserId;
    }

    public void setfUserId(int fUserId) {
        this.fUserId = fUserId;
    }

    /**
     * This is the only constructor; it is protected and needs a Parcel, so outside this package
     * and its subclasses instances come from Gson or CREATOR. It reads three strings, an int, a
     * string and two ints (token, appId, userTel, externalUserId, imgSource, fId, fUserId),
     * matching writeToParcel. A missing or extra read on either side misaligns every later value.
     */
    protected UserRegisterLoginResult(Parcel in) {
        token=in.readString();
        appId=in.readString();
        userTel=in.readString();
        externalUserId=in.readInt();
        imgSource=in.readString();
        fId=in.readInt();
        fUserId=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(token);
        dest.writeString(appId);
        dest.writeString(userTel);
        dest.writeInt(externalUserId);
        dest.writeString(imgSource);
        dest.writeInt(fId);
        dest.writeInt(fUserId);
    }
    public static final Creator<UserRegisterLoginResult> CREATOR=new Creator<UserRegisterLoginResult>() {
        @Override
        public UserRegisterLoginResult createFromParcel(Parcel in) {
            return new UserRegisterLoginResult(in);
        }

        @Override
        public UserRegisterLoginResult[] newArray(int size) {
            return new UserRegisterLoginResult[size];
        }
    };
}
