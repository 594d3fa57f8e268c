/*
 * Binds the flattened row list of SecondLevelListData to a RecyclerView, using each row's type tag
 * as the view type and handing creation and binding of first-level, second-level and other rows to
 * subclasses. A tap on a first-level row asks the data layer to splice that item's children in or
 * out of the row list. The data layer returns the changed range as {start, count}, and the adapter
 * then flips the item's open flag and reports the header change and the range to RecyclerView. The
 * add and delete methods follow the same pattern: mutate through the data layer first, then notify
 * with the range it returns.
 */
package com.melbenia.baselibrary.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.recycler.data.FirstFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondLevelListData;

import java.util.ArrayList;

/**
 * 描述  基础二级列表适配器
 */
public abstract class SecondLevelListAdapter<NVH extends RecyclerView.ViewHolder, FVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public final Context mContext;

    /**
     * Shared with the caller; every change made here happens in place on its lists.
     */
    protected final SecondLevelListData mSecondLevelListData;

    public SecondLevelListAdapter(Context context, SecondLevelListData listData) {
        mContext = context;
        mSecondLevelListData = listData;
    }

    @Override
    public int getItemCount() {
        // Counts visible rows, so each closed item's children are not counted.
        return mSecondLevelListData.getListUseData().size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseRecyclerItem baseRecyclerItem = mSecondLevelListData.getListUseData().get(position);
        return baseRecyclerItem.getSignItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 goes to the first-level factory, type 3 to the second-level factory, and any
        // other type to the normal factory.
        return viewType == BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM ? onCreateFirstItemViewHolder(parent, viewType) : viewType == BaseRecyclerItem.TYPE_SECOND_LEVEL_ITEM ? onCreateSecondItemViewHolder(parent, viewType) : onCreateNormalItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Read through the holder's current adapter position so the row matches what the holder
        // shows now.
        final BaseRecyclerItem baseRecyclerItem = mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
        int viewType = baseRecyclerItem.getSignItemType();

        if (viewType == BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM) {

            // The data index is the item's position among first-level items, not its row; with one
            // open item above it holding 3 children, row 4 has index 1.
            onBindFirstItemViewHolder(holder, viewType, ((FirstFoldItem) baseRecyclerItem).getFirstItemDataIndex());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state decides the direction: an open item is closed and a closed
                    // item is opened.
                    boolean firstItemIsOpened = ((FirstFoldItem) baseRecyclerItem).isFirstItemIsOpened();
                    // The position is read at tap time, because inserts or removals above this row
                    // may have moved it since binding. The data layer changes the row list before
                    // the flag is flipped, since it reads the old state from the argument.
                    int[] openFirstItemNeedIndex = mSecondLevelListData.getOpenOrCloseFirstItemNeedIndex(holder.getAdapterPosition(), firstItemIsOpened);
                    // null means the row is not a first-level item or has no children, so nothing
                    // changes and the flag stays as it was.
                    if (openFirstItemNeedIndex == null) {
                        return;
                    }

                    if (firstItemIsOpened) {
                        ((FirstFoldItem) baseRecyclerItem).setFirstItemIsOpened(false);
                        ((FirstFoldItem) baseRecyclerItem).setLinkageState(-1);
                        notifyItemChanged(holder.getAdapterPosition());
                        // Closing a header at row 2 with 3 children yields {3, 3}, removing rows 3
                        // to 5.
                        notifyItemRangeRemoved(openFirstItemNeedIndex[0], openFirstItemNeedIndex[1]);
                    } else {
                        ((FirstFoldItem) baseRecyclerItem).setFirstItemIsOpened(true);
                        ((FirstFoldItem) baseRecyclerItem).setLinkageState(-1);
                        notifyItemChanged(holder.getAdapterPosition());
                        // Opening the same header inserts its 3 children at rows 3 to 5.
                        notifyItemRangeInserted(openFirstItemNeedIndex[0], openFirstItemNeedIndex[1]);
                    }
                }
            });

        } else if (viewType == BaseRecyclerItem.TYPE_SECOND_LEVEL_ITEM) {
            // Both indices come from the shared linkage data: the owner's place among first-level
            // items and this child's place in its owner's list.
            onBindSecondItemViewHolder(holder, viewType, ((SecondFoldItem) baseRecyclerItem).getFirstItemDataIndex(), ((SecondFoldItem) baseRecyclerItem).getSecondItemDataIndex());
        } else {
            onBindNormalItemViewHolder(holder, viewType, ((FirstFoldItem) baseRecyclerItem).getFirstItemDataIndex());
        }
    }

    /**
     * 内容发生改变提示
     */
    public void addFirstItem(FirstFoldItem firstFoldItem) {
        int[] addFirstItemNeedIndex = mSecondLevelListData.addDataToSource(firstFoldItem);
        // Appends at the end of the row list; an open item with 2 children added after 6 rows
        // gives {6, 3}.
        notifyItemRangeInserted(addFirstItemNeedIndex[0], addFirstItemNeedIndex[1]);
    }

    /**
     * index must lie between 0 and the number of first-level items.
     */
    public void addFirstItem(int index, FirstFoldItem firstFoldItem) {
        int[] addFirstItemNeedIndex = mSecondLevelListData.addDataToSource(index, firstFoldItem);
        notifyItemRangeInserted(addFirstItemNeedIndex[0], addFirstItemNeedIndex[1]);
    }

    /**
     * Inserts the items one after another from index on, so they keep their list order and their
     * rows form one contiguous block. An empty list leaves listAddStart at -1 and sends no
     * notification.
     */
    public void addFirstItem(int index, ArrayList<FirstFoldItem> firstFoldItems) {
        int listAddStart = -1;
        int listAddNumber = 0;
        for (int i = 0; i < firstFoldItems.size(); i++) {
            FirstFoldItem firstFoldItem = firstFoldItems.get(i);
            int[] addFirstItemNeedIndex = mSecondLevelListData.addDataToSource(index, firstFoldItem);
            if (i == 0) {
                // The block starts where the first item landed, since each later item goes just
                // after the one before.
                listAddStart = addFirstItemNeedIndex[0];
            }
            // Counts each item's header plus any children shown: a closed item adds 1, an open
            // item with 2 children adds 3.
            listAddNumber = listAddNumber + addFirstItemNeedIndex[1];
            index++;
        }
        if (listAddStart != -1) {
            // 一次性提交局部界面修改，防止多次修改造成内容混乱
            notifyItemRangeInserted(listAddStart, listAddNumber);
        }
    }

    public void deleteFirstItem(FirstFoldItem firstFoldItem) {
        // Removes the header together with its visible children as a single range.
        int[] deleteFirstItemNeedIndex = mSecondLevelListData.removeDataFromSource(firstFoldItem);
        notifyItemRangeRemoved(deleteFirstItemNeedIndex[0], deleteFirstItemNeedIndex[1]);
    }

    public abstract NVH onCreateNormalItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindNormalItemViewHolder(final RecyclerView.ViewHolder holder, int viewType, int firstItemDataIndex);

    public abstract FVH onCreateFirstItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindFirstItemViewHolder(final RecyclerView.ViewHolder holder, int viewType, int firstItemDataIndex);

    public abstract SVH onCreateSecondItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSecondItemViewHolder(final RecyclerView.ViewHolder holder, int viewType, int firstItemDataIndex, int secondItemDataIndex);
}
