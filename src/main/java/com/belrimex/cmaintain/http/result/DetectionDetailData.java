/*
 * Holds a detection sheet's detail as two Gson-mapped lists, one of checked items and one of
 * photos, and carries both across components as a Parcelable. Each list is written with
 * writeTypedList and rebuilt with its element type's CREATOR, so the nested MalfunctionImageInfo
 * and the separate MalfunctionItemInfo must each stay Parcelable.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * funcation：检测单详情，预检单（YJD）带检测照片，车辆检测单（CCD）带检测项
 */

public class DetectionDetailData implements Parcelable {

    @SerializedName("malfunctionItemData")
    List<MalfunctionItemInfo> malfunctionItemData;//检测项

    @SerializedName("malfunctionImageData")
    List<MalfunctionImageInfo> malfunctionImageData;//检测照片

    /**
     * Returns null when the response had no such key.
     */
    public List<MalfunctionItemInfo> getMalfunctionItemData() {
        return malfunctionItemData;
    }

    public List<MalfunctionImageInfo> getMalfunctionImageData() {
        return malfunctionImageData;
    }

    /**
     * Order must match writeToParcel, with items first and images second. A list that was null on
     * write comes back null, because writeTypedList records a null list as length -1 and
     * createTypedArrayList turns that back into null.
     */
    protected DetectionDetailData(Parcel in) {
        malfunctionItemData = in.createTypedArrayList(MalfunctionItemInfo.CREATOR);
        malfunctionImageData = in.createTypedArrayList(MalfunctionImageInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(malfunctionItemData);
        dest.writeTypedList(malfunctionImageData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectionDetailData> CREATOR = new Creator<DetectionDetailData>() {
        @Override
        public DetectionDetailData createFromParcel(Parcel in) {
            return new DetectionDetailData(in);
        }

        @Override
        public DetectionDetailData[] newArray(int size) {
            return new DetectionDetailData[size];
        }
    };

    /**
     * 检测照片
     */
    public static class MalfunctionImageInfo implements Parcelable {

        @SerializedName("photoUrl")
        String photoUrl;//照片地址

        public String getPhotoUrl() {
            return photoUrl;
        }

        protected MalfunctionImageInfo(Parcel in) {
            photoUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each photo entry.
         */
        public static final Creator<MalfunctionImageInfo> CREATOR = new Creator<MalfunctionImageInfo>() {
            @Override
            public MalfunctionImageInfo createFromParcel(Parcel in) {
                return new MalfunctionImageInfo(in);
            }

            @Override
            public MalfunctionImageInfo[] newArray(int size) {
                return new MalfunctionImageInfo[size];
            }
        };
    }
}
