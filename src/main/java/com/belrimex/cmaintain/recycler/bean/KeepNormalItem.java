/*
 * Marks a list row that carries only a type code, such as add new service, bottom hint, empty data
 * or network error. The code is fixed at construction and is the only value written to the Parcel.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app常规item实体
 */

public class KeepNormalItem implements Parcelable {
    /**
     * The four codes are distinct, so a view can switch on getItemType; the constructor does not
     * check that a value is one of them.
     */
    public static final int NORMAL_ITEM_TYPE_ADD_NEW_SERVICE = 0;                      //常规item类型：添加新的保养服务
    public static final int NORMAL_ITEM_TYPE_BOTTOM_HINT = 1;                           //常规item类型：底部提示
    public static final int NORMAL_ITEM_TYPE_EMPTY_DATA = 2;                            //常规item类型：暂无数据
    public static final int NORMAL_ITEM_TYPE_NETWORK_ERROR = 3;                         //常规item类型：网络请求失败

    /**
     * Has no setter, so the type cannot change after construction, and a parcelled copy keeps it.
     */
    private int itemType;

    public KeepNormalItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    private KeepNormalItem(Parcel in) {
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeepNormalItem> CREATOR = new Creator<KeepNormalItem>() {
        @Override
        public KeepNormalItem createFromParcel(Parcel in) {
            return new KeepNormalItem(in);
        }

        @Override
        public KeepNormalItem[] newArray(int size) {
            return new KeepNormalItem[size];
        }
    };
}
