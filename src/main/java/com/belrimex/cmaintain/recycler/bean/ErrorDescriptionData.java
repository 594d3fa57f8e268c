/*
 * Holds a fault description made of free text plus a list of picture strings. It round-trips
 * through a Parcel as a String followed by a String list.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障描述实体
 */

public class ErrorDescriptionData implements Parcelable {
    /**
     * Defaults to an empty string, so a new instance returns non-null text until
     * setTextDescription stores something else, which may be null.
     */
    private String textDescription = "";
    /**
     * Final and without a setter. Callers add or remove pictures through the reference that
     * getPictureDescription returns, and the no-argument constructor starts it empty.
     */
    private final List<String> pictureDescription;

    public ErrorDescriptionData() {
        pictureDescription = new ArrayList<>();
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR. createStringArrayList builds
     * a new list from what writeStringList wrote.
     */
    private ErrorDescriptionData(Parcel in) {
        textDescription = in.readString();
        pictureDescription = in.createStringArrayList();
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public List<String> getPictureDescription() {
        return pictureDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textDescription);
        dest.writeStringList(pictureDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorDescriptionData> CREATOR = new Creator<ErrorDescriptionData>() {
        @Override
        public ErrorDescriptionData createFromParcel(Parcel in) {
            return new ErrorDescriptionData(in);
        }

        @Override
        public ErrorDescriptionData[] newArray(int size) {
            return new ErrorDescriptionData[size];
        }
    };
}
