/*
 * Holds the app version data the server returns. Gson fills the three fields from the JSON keys
 * named in SerializedName, and the Parcelable methods let an instance pass between Android
 * components. writeToParcel and the private constructor must keep the same order: string, string,
 * then int.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppVersion implements Parcelable {
    @SerializedName("appUrl")
    String appUrl;
    @SerializedName("code")
    String versionCode;
    /**
     * Kept as a raw int, and this class gives no meaning to any particular value.
     */
    @SerializedName("isForce")
    int isForceUpdate;

    public String getAppUrl() {
        return appUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    /**
     * Private, so instances come only from Gson or from CREATOR. The reads mirror writeToParcel
     * exactly.
     */
    private AppVersion(Parcel in) {
        appUrl = in.readString();
        versionCode = in.readString();
        isForceUpdate=in.readInt();
    }

    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appUrl);
        parcel.writeString(versionCode);
        parcel.writeInt(isForceUpdate);
    }
}
