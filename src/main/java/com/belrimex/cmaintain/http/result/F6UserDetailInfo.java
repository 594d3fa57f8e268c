/*
 * Parcelable user profile mapped from F6 JSON. Only nickname and avatar have setters, so those are
 * the two fields a caller can change on an instance before passing it on.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：F6中的用户详细信息，修改时整条记录提交，以服务器返回的记录为准
 */

public class F6UserDetailInfo implements Parcelable {

    @SerializedName("nickName")
    String nickName;//昵称

    @SerializedName("imgSource")
    String imgSource;//头像地址

    @SerializedName("userTel")
    String userTel;//手机号

    @SerializedName("userName")
    String userName;//姓名

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads nickName, imgSource, userTel and userName in the order writeToParcel writes them; a
     * change to one of these two methods needs the same change in the other.
     */
    protected F6UserDetailInfo(Parcel in) {
        nickName = in.readString();
        imgSource = in.readString();
        userTel = in.readString();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(imgSource);
        dest.writeString(userTel);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<F6UserDetailInfo> CREATOR = new Creator<F6UserDetailInfo>() {
        @Override
        public F6UserDetailInfo createFromParcel(Parcel in) {
            return new F6UserDetailInfo(in);
        }

        @Override
        public F6UserDetailInfo[] newArray(int size) {
            return new F6UserDetailInfo[size];
        }
    };
}
