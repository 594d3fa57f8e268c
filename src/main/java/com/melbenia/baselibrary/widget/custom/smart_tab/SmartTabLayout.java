/*
 * A horizontally scrolling row of tabs tied to a ViewPager: setViewPager builds one equally
 * weighted TextView per adapter page title and subscribes a private page listener. As the pager
 * scrolls, the listener passes position and offset to TabStrip, which draws the indicator between
 * the current and next tab, and scrolls this view to keep the moving tab centered. A selection
 * change recolours the tabs, and a jump made while the pager is idle moves the indicator straight
 * to the new page. Tabs are built only in setViewPager, so a later change to the adapter's pages
 * needs another setViewPager call.
 */
package com.melbenia.baselibrary.widget.custom.smart_tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的页签栏：每个页面标题一个页签，点击页签切换页面，当前页签下方显示指示器
 */
public class SmartTabLayout extends HorizontalScrollView {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF6756D8;
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_INDICATOR_THICKNESS_DP = 2;
    private static final int DEFAULT_TAB_PADDING_DP = 12;
    private static final int DEFAULT_TEXT_SIZE_SP = 14;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private final InternalViewPagerListener mPageListener = new InternalViewPagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // 页签较少时平分宽度
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定ViewPager，按适配器的页面标题生成页签
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs and the previous pager's listener are removed first, so switching pagers leaves
        // no stale tabs and no old listener still driving this view.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // With a null pager or one without an adapter, the strip stays empty and nothing is
        // listened to; the adapter must be set before this call.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = dp2px(DEFAULT_TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(adapter.getPageTitle(i));
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
            tabView.setPadding(padding, padding, padding, padding);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width evenly across the tabs.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Shows the indicator and highlight on the pager's current page at once, instead of
        // waiting for the first scroll callback.
        int current = mViewPager.getCurrentItem();
        mTabStrip.onViewPagerPageChanged(current, 0f);
        selectTab(current);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? DEFAULT_INDICATOR_COLOR : DEFAULT_TEXT_COLOR);
            }
        }
    }

    /**
     * Target x is the tab's left edge plus the part of its width already scrolled past, minus half
     * the spare width to center it: left 300, width 100, offset 0.5 and a 400 px wide view give
     * 300 + 50 − 150 = 200.
     */
    private void scrollToTab(int tabIndex, float positionOffset) {
        if (tabIndex < 0 || tabIndex >= mTabStrip.getChildCount()) {
            return;
        }
        View selectedTab = mTabStrip.getChildAt(tabIndex);
        int x = selectedTab.getLeft() + (int) (positionOffset * selectedTab.getWidth());
        // 当前页签尽量居中
        x -= (getWidth() - selectedTab.getWidth()) / 2;
        // HorizontalScrollView clamps scrollTo to its range, so tabs near either end stop at the
        // edge instead of centering.
        scrollTo(x, 0);
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 +
        // 0.5, giving 6 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager, used to tell a swipe from a jump with no
         * scrolling; it starts at 0, which is SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < 0 || position >= mTabStrip.getChildCount()) {
                return;
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                // 不经过滑动直接切换（如setCurrentItem(i, false)）
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Tab colours follow the selected page whether it was reached by a swipe or a jump.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    }

    /**
     * 放置页签并绘制指示器的条
     */
    private class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint;
        private final int mIndicatorThickness;
        private final SmartTabIndicationInterpolator mIndicationInterpolator;
        /**
         * Page the indicator starts from and how far, 0 to 1, it has moved toward the next page;
         * both are set only through onViewPagerPageChanged.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this the indicator would never be
            // drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            mIndicatorThickness = dp2px(DEFAULT_INDICATOR_THICKNESS_DP);
            mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mIndicatorPaint.setColor(DEFAULT_INDICATOR_COLOR);
            mIndicationInterpolator = IndicationUtils.selectIndicationType(IndicationUtils.ID_SMART);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            // Guards against a selected position left over from an earlier, longer set of tabs.
            if (childCount == 0 || mSelectedPosition >= childCount) {
                return;
            }
            View selectedTab = getChildAt(mSelectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            // The last tab has no next tab, so the indicator stays under it.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View nextTab = getChildAt(mSelectedPosition + 1);
                float leftOffset = mIndicationInterpolator.getLeftEdge(mSelectionOffset);
                float rightOffset = mIndicationInterpolator.getRightEdge(mSelectionOffset);
                // Each edge blends toward the next tab's edge by its own fraction: a left fraction
                // of 0.25 moving from 100 toward 200 gives 125.
                left = (int) (leftOffset * nextTab.getLeft() + (1.0f - leftOffset) * left);
                right = (int) (rightOffset * nextTab.getRight() + (1.0f - rightOffset) * right);
            }
            int height = getHeight();
            // The indicator is a bar of the set thickness along the strip's bottom edge, spanning
            // the computed left and right.
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
        }
    }
}
