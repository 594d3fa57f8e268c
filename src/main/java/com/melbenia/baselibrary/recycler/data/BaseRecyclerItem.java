/*
 * The base row type for the fold list, holding an int type tag and an optional Parcelable content
 * object. Parcelling writes the tag, then the content's class name (null when there is no
 * content), then the content itself. Unparcelling uses that name to find the class loader for
 * reading the content back, and subclasses extend the same order.
 */
package com.melbenia.baselibrary.recycler.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 基础数据，也就是实体类父类
 */
public class BaseRecyclerItem implements Parcelable {

    /**
     * 正常的recyclerItem
     */
    public static final int TYPE_NORMAL_ITEM = 0X00000001;
    /**
     * 一级折叠列表 RecyclerItem
     */
    public static final int TYPE_FIRST_LEVEL_ITEM = 2;
    /**
     * 二级折叠列表 RecyclerItem
     */
    public static final int TYPE_SECOND_LEVEL_ITEM = 3;
    /**
     * 1 for normal rows, 2 for first-level and 3 for second-level; the adapter chooses view
     * holders by this value.
     */
    private int signItemType = TYPE_NORMAL_ITEM;
    private Parcelable itemContentData = null;

    /**
     * @param signItemType See {@link #TYPE_NORMAL_ITEM}, {@link #TYPE_FIRST_LEVEL_ITEM}.
     */
    public BaseRecyclerItem(int signItemType) {
        this.signItemType = signItemType;
    }

    /**
     * Package-private so that subclasses in this package can read the shared prefix through
     * super(in). If the named class cannot be loaded, the content stays null.
     */
    BaseRecyclerItem(Parcel in) {
        signItemType = in.readInt();
        String dataClassName = in.readString();
        try {
            // A null name selects a null loader, matching the null written when there was no
            // content.
            itemContentData = in.readParcelable(dataClassName == null ? null : Class.forName(dataClassName).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getSignItemType() {
        return signItemType;
    }

    public Parcelable getItemContentData() {
        return itemContentData;
    }

    /**
     * 设置item内容填充数据
     */
    public void setItemContentData(Parcelable itemContentData) {
        this.itemContentData = itemContentData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signItemType);
        // The class name must come before the content so the reader can pick a class loader.
        dest.writeString(itemContentData == null ? null : itemContentData.getClass().getName());
        dest.writeParcelable(itemContentData, flags);
    }

    public static final Creator<BaseRecyclerItem> CREATOR = new Creator<BaseRecyclerItem>() {
        @Override
        public BaseRecyclerItem createFromParcel(Parcel in) {
            return new BaseRecyclerItem(in);
        }

        @Override
        public BaseRecyclerItem[] newArray(int size) {
            return new BaseRecyclerItem[size];
        }
    };
}
