/*
 * Adapts a FragmentPagerItems list to a ViewPager: the page count and titles come from the list,
 * and getItem builds each page's Fragment from its item using the list's Context. It also keeps a
 * weak reference to each fragment the base adapter hands back, keyed by position, so
 * getItemPositionFragment can return a live page; the entry is dropped when that page is
 * destroyed.
 */
package com.melbenia.baselibrary.widget.custom.pager_adapter.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 由FragmentPagerItems提供页面的适配器，记录已创建的Fragment
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems mPages;
    /**
     * Weak references mean this map never keeps a fragment alive after the FragmentManager lets it
     * go.
     */
    private final SparseArray<WeakReference<Fragment>> mHolder;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.mPages = pages;
        this.mHolder = new SparseArray<>(pages.size());
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).instantiate(mPages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back an already existing fragment without calling getItem, so
        // recording here catches both new and reattached pages.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mHolder.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mHolder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    /**
     * 取得该页已创建的Fragment，还没有创建时为null
     */
    public Fragment getItemPositionFragment(int position) {
        WeakReference<Fragment> reference = mHolder.get(position);
        // Also null once the fragment has been garbage collected.
        return reference == null ? null : reference.get();
    }
}
