/*
 * Carries a user's uid, name and icon URL between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order (uid, name, iconurl), or
 * the values land in the wrong fields.
 */
package com.melbenia.umeng_share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * QQ登录获取到的用户信息
 */
public class UserQQInfo implements Parcelable {
    public String uid;
    public String name;
    public String iconurl;

    public UserQQInfo() {
    }

    protected UserQQInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        iconurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(iconurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it reads the object from a
     * parcel.
     */
    public static final Creator<UserQQInfo> CREATOR = new Creator<UserQQInfo>() {
        @Override
        public UserQQInfo createFromParcel(Parcel in) {
            return new UserQQInfo(in);
        }

        @Override
        public UserQQInfo[] newArray(int size) {
            return new UserQQInfo[size];
        }
    };
}
