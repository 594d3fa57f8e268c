/*
 * Wraps a ViewPager that it creates itself to fill the frame, and turns off child clipping in both
 * so neighbouring pages can be drawn past the pager's bounds. The container listens to its own
 * pager, redraws itself on each scroll step and forwards every page-change callback to one
 * optional outside listener. Callers reach the pager through getViewPager() to set its adapter,
 * margin or transformer.
 */
package com.melbenia.baselibrary.widget.custom.banner;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包含一个ViewPager的容器：不裁剪子View，两侧页面可以显示在ViewPager之外
 */
public class ViewPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnViewPagerChangeListener;

    public ViewPagerContainer(Context context) {
        this(context, null);
    }

    public ViewPagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both this container and the pager must leave clipping off; if either clipped, the side
        // pages would be cut at the pager's edge.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        // The pager is built in code rather than inflated, so it gets a unique id here instead of
        // View.NO_ID.
        mViewPager.setId(ViewCompat.generateViewId());
        mViewPager.setClipChildren(false);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(this);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Only one forwarded listener is kept: a new call replaces the previous one, and null stops
     * forwarding.
     */
    public void setOnViewPagerChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnViewPagerChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 两侧页面画在ViewPager之外，滑动时需要重绘容器
        invalidate();
        if (mOnViewPagerChangeListener != null) {
            mOnViewPagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mOnViewPagerChangeListener != null) {
            mOnViewPagerChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnViewPagerChangeListener != null) {
            mOnViewPagerChangeListener.onPageScrollStateChanged(state);
        }
    }
}
