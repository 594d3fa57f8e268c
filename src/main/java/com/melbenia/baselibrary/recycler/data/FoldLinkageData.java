/*
 * Holds the state a first-level item shares with its children: the open flag, a pair of state ints
 * that setLinkageState always sets together, a back-reference to the owning item, and the
 * first-level list used to find that item's index. Both indices are found by lookup in a list
 * rather than stored. Given first-level items [A, B, C], B's index is 1, and a child's index is
 * its place in the owner's children list. Only the flag and the two ints are parcelled, so the
 * owner must set the references again after reading.
 */
package com.melbenia.baselibrary.recycler.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述 联动类
 */
class FoldLinkageData implements Parcelable {

    private boolean firstItemIsOpened = false;
    /**
     * Both states start at -1, the same value used when resetting.
     */
    private int firstItemState = -1;
    private int secondItemState = -1;
    private FirstFoldItem firstFoldItem;
    private List<FirstFoldItem> firstFoldItems;

    FoldLinkageData() {
    }

    boolean isFirstItemIsOpened() {
        return firstItemIsOpened;
    }

    void setFirstItemIsOpened(boolean firstItemIsOpened) {
        this.firstItemIsOpened = firstItemIsOpened;
    }

    int getFirstItemState() {
        return firstItemState;
    }

    int getSecondItemState() {
        return secondItemState;
    }

    void setLinkageState(int linkageState) {
        firstItemState = linkageState;
        secondItemState = linkageState;
    }

    public void setFirstFoldItem(FirstFoldItem firstFoldItem) {
        this.firstFoldItem = firstFoldItem;
    }

    int getFirstItemDataIndex() {
        // Uses equals-based lookup and gives -1 if either reference is unset or the owner is
        // missing from the list.
        return firstFoldItems != null && firstFoldItem != null && firstFoldItems.contains(firstFoldItem) ? firstFoldItems.indexOf(firstFoldItem) : -1;
    }

    void setFirstFoldItems(List<FirstFoldItem> firstFoldItems) {
        this.firstFoldItems = firstFoldItems;
    }

    int getSecondItemDataIndex(SecondFoldItem secondFoldItem) {
        List<SecondFoldItem> secondFoldItems = null;

        // With no owner set, there is no child list and the result is -1.
        if (firstFoldItem != null) {
            secondFoldItems = firstFoldItem.getSecondFoldItems();
        }

        return secondFoldItems != null && secondFoldItem != null && secondFoldItems.contains(secondFoldItem) ? secondFoldItems.indexOf(secondFoldItem) : -1;
    }

    /**
     * The two references stay null here; FirstFoldItem's parcel constructor sets the owner again.
     */
    FoldLinkageData(Parcel in) {
        firstItemIsOpened = in.readByte() != 0;
        firstItemState = in.readInt();
        secondItemState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the parcel constructor: flag byte, first state, second state.
        dest.writeByte((byte) (firstItemIsOpened ? 1 : 0));
        dest.writeInt(firstItemState);
        dest.writeInt(secondItemState);
    }

    public static final Creator<FoldLinkageData> CREATOR = new Creator<FoldLinkageData>() {
        @Override
        public FoldLinkageData createFromParcel(Parcel in) {
            return new FoldLinkageData(in);
        }

        @Override
        public FoldLinkageData[] newArray(int size) {
            return new FoldLinkageData[size];
        }
    };
}
