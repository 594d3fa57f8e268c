/*
 * An ArrayList of page items that also carries the Context the adapter passes to each item when it
 * builds a page Fragment.
 */
package com.melbenia.baselibrary.widget.custom.pager_adapter.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * FragmentPagerItem的集合
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context mContext;

    public FragmentPagerItems(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
