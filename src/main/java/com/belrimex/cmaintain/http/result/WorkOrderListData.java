/*
 * Wraps the "list" array of a work-order list reply as WorkOrderListItem objects. The only
 * constructor reads a Parcel, so instances come from Gson or from CREATOR.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * funcation：数据返回根实体对象
 */

public class WorkOrderListData implements Parcelable {
    public List<WorkOrderListItem> getListData() {
        return listData;
    }

    @SerializedName("list")
    private List<WorkOrderListItem> listData;

    protected WorkOrderListData(Parcel in) {
        listData=in.createTypedArrayList(WorkOrderListItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList in the constructor
        // turns it back into null, not an empty list.
        dest.writeTypedList(listData);
    }

    public static final Creator<WorkOrderListData> CREATOR=new Creator<WorkOrderListData>() {
        @Override
        public WorkOrderListData createFromParcel(Parcel in) {
            return new WorkOrderListData(in);
        }

        @Override
        public WorkOrderListData[] newArray(int size) {
            return new WorkOrderListData[size];
        }
    };
}
