/*
 * Parcelable check item from a detection sheet, created by Gson with an integer result code, a
 * location and a note. DetectionDetailData rebuilds it from a Parcel through its typed-list read.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：车辆检测单中的单个检测项，checkResult：3故障，2建议，1正常
 */

public class MalfunctionItemInfo implements Parcelable {

    /**
     * A result code missing from the JSON stays 0, which is none of the codes listed in the class
     * comment.
     */
    @SerializedName("checkResult")
    int checkResult;//检测结果

    @SerializedName("checkLocation")
    String checkLocation;//检测部位

    @SerializedName("checkResultMemo")
    String checkResultMemo;//检测结果说明

    public int getCheckResult() {
        return checkResult;
    }

    public String getCheckLocation() {
        return checkLocation;
    }

    public String getCheckResultMemo() {
        return checkResultMemo;
    }

    /**
     * Reads the int before the two strings, matching the write order.
     */
    protected MalfunctionItemInfo(Parcel in) {
        checkResult = in.readInt();
        checkLocation = in.readString();
        checkResultMemo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkResult);
        dest.writeString(checkLocation);
        dest.writeString(checkResultMemo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MalfunctionItemInfo> CREATOR = new Creator<MalfunctionItemInfo>() {
        @Override
        public MalfunctionItemInfo createFromParcel(Parcel in) {
            return new MalfunctionItemInfo(in);
        }

        @Override
        public MalfunctionItemInfo[] newArray(int size) {
            return new MalfunctionItemInfo[size];
        }
    };
}
