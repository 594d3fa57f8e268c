/*
 * A second-level row whose state lives only in the FoldLinkageData its owning FirstFoldItem
 * attaches to it. Until that happens, the open check returns false and each index or state getter
 * returns -1. Only the base fields are parcelled, and the owner attaches the linkage again after
 * reading.
 */
package com.melbenia.baselibrary.recycler.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondFoldItem extends BaseRecyclerItem implements Parcelable {

    private FoldLinkageData linkageData;

    public SecondFoldItem() {
        // The type tag is fixed to 3, so the adapter always binds these rows as second-level.
        super(BaseRecyclerItem.TYPE_SECOND_LEVEL_ITEM);
    }

    /**
     * Package-private: only FirstFoldItem attaches the linkage data, when it takes ownership of
     * this child.
     */
    void setLinkageData(FoldLinkageData linkageData) {
        this.linkageData = linkageData;
    }

    /**
     * Writes to the state shared with the owner and its other children.
     */
    public void setLinkageState(int linkageState) {
        if (linkageData != null) {
            linkageData.setLinkageState(linkageState);
        }
    }

    public boolean isFirstItemIsOpened() {
        return linkageData != null && linkageData.isFirstItemIsOpened();
    }

    public int getSecondItemState() {
        return linkageData == null ? -1 : linkageData.getSecondItemState();
    }

    public int getFirstItemDataIndex() {
        return linkageData == null ? -1 : linkageData.getFirstItemDataIndex();
    }

    public int getSecondItemDataIndex() {
        // Passes this child so the linkage can find its place in the owner's list.
        return linkageData == null ? -1 : linkageData.getSecondItemDataIndex(this);
    }

    private SecondFoldItem(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Creator<SecondFoldItem> CREATOR = new Creator<SecondFoldItem>() {
        @Override
        public SecondFoldItem createFromParcel(Parcel in) {
            return new SecondFoldItem(in);
        }

        @Override
        public SecondFoldItem[] newArray(int size) {
            return new SecondFoldItem[size];
        }
    };
}
