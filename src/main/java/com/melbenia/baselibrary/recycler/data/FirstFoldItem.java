/*
 * A first-level row that owns a list of second-level rows and a FoldLinkageData object it hands to
 * each of them. The open flag and the linkage state are kept only in that shared object, so
 * setting them on the header is seen at once by all its children. The item's data index is not
 * stored: it is found by looking the item up in the first-level list given through
 * setFirstItemDataIndex. Parcelling writes the base fields, the linkage data and the children, and
 * reading them back re-attaches the linkage data to the owner and to each child.
 */
package com.melbenia.baselibrary.recycler.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  折叠列表3级结构一级类
 */
public class FirstFoldItem extends BaseRecyclerItem implements Parcelable {

    private final FoldLinkageData linkageData;
    private final List<SecondFoldItem> secondFoldItems;

    /**
     * @param signItemType {@link BaseRecyclerItem#TYPE_FIRST_LEVEL_ITEM}
     */
    public FirstFoldItem(int signItemType, List<FirstFoldItem> firstFoldItems, List<SecondFoldItem> secondFoldItems) {
        super(signItemType);

        linkageData = new FoldLinkageData();

        linkageData.setFirstFoldItem(this);

        // Records the list whose lookup gives this item's data index; null leaves the index at -1.
        setFirstItemDataIndex(firstFoldItems);

        // The children are copied into a new list owned by this item, and each one is pointed at
        // the shared linkage data.
        this.secondFoldItems = new ArrayList<>();
        if (secondFoldItems != null && secondFoldItems.size() > 0) {
            for (int i = 0; i < secondFoldItems.size(); i++) {
                SecondFoldItem secondFoldItem = secondFoldItems.get(i);
                secondFoldItem.setLinkageData(linkageData);
                this.secondFoldItems.add(secondFoldItem);
            }
        }

    }

    public List<SecondFoldItem> getSecondFoldItems() {
        return secondFoldItems;
    }

    public void setFirstItemIsOpened(boolean firstItemIsOpened) {
        if (linkageData != null) {
            linkageData.setFirstItemIsOpened(firstItemIsOpened);
        }
    }

    //状态发生改变，需要更改联动变量的值成或者-1，才能更新
    public void setLinkageState(int linkageState) {
        if (linkageData != null) {
            linkageData.setLinkageState(linkageState);
        }
    }

    public void setFirstItemDataIndex(List<FirstFoldItem> firstFoldItems) {
        if (linkageData != null) {
            linkageData.setFirstFoldItems(firstFoldItems);
        }
    }

    public boolean isFirstItemIsOpened() {
        return linkageData != null && linkageData.isFirstItemIsOpened();
    }

    /**
     * Reads the state shared with the children; -1 after any reset.
     */
    public int getFirstItemState() {
        return linkageData == null ? -1 : linkageData.getFirstItemState();
    }

    public int getFirstItemDataIndex() {
        return linkageData == null ? -1 : linkageData.getFirstItemDataIndex();
    }

    private FirstFoldItem(Parcel in) {
        super(in);
        linkageData = in.readParcelable(FoldLinkageData.class.getClassLoader());
        // The parcel does not carry the owner reference or the first-level list, so the owner is
        // set again here. The data index reads -1 until setFirstItemDataIndex is called.
        linkageData.setFirstFoldItem(this);
        ArrayList<SecondFoldItem> secondFoldItems = in.createTypedArrayList(SecondFoldItem.CREATOR);
        if (secondFoldItems != null && secondFoldItems.size() > 0) {
            for (int i = 0; i < secondFoldItems.size(); i++) {
                SecondFoldItem secondFoldItem = secondFoldItems.get(i);
                // Each child is tied to the same restored linkage object, so open state stays
                // shared.
                secondFoldItem.setLinkageData(linkageData);
            }
        }
        this.secondFoldItems = secondFoldItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, base fields, then linkage, then children, must match the read
        // order in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(linkageData, flags);
        dest.writeTypedList(secondFoldItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstFoldItem> CREATOR = new Creator<FirstFoldItem>() {
        @Override
        public FirstFoldItem createFromParcel(Parcel in) {
            return new FirstFoldItem(in);
        }

        @Override
        public FirstFoldItem[] newArray(int size) {
            return new FirstFoldItem[size];
        }
    };
}
