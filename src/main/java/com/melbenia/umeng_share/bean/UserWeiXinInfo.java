/*
 * Parcelable holder for a user's uid, name and icon URL. The three strings are written and read
 * back in the same order (uid, then name, then iconurl), and any change to one side must be
 * matched on the other.
 */
package com.melbenia.umeng_share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信登录获取到的用户信息
 */
public class UserWeiXinInfo implements Parcelable {
    public String uid;
    public String name;
    public String iconurl;

    public UserWeiXinInfo() {
    }

    protected UserWeiXinInfo(Parcel in) {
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
     * Parcel readers look this field up under the name CREATOR, so it must stay public and static.
     */
    public static final Creator<UserWeiXinInfo> CREATOR = new Creator<UserWeiXinInfo>() {
        @Override
        public UserWeiXinInfo createFromParcel(Parcel in) {
            return new UserWeiXinInfo(in);
        }

        @Override
        public UserWeiXinInfo[] newArray(int size) {
            return new UserWeiXinInfo[size];
        }
    };
}
