/*
 * Configures a ViewPager for a banner look: Builder collects the pager, a side-page scale and a
 * page margin, and build() applies the margin and installs ZoomPageTransformer. The transformer
 * scales each page by its distance from the center, so the centered page is full size and its
 * neighbours shrink toward the given scale. build() throws IllegalStateException unless
 * setViewPager was called before it.
 */
package com.melbenia.baselibrary.widget.custom.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * banner的切换效果：页面间距 + 两侧页面缩放
 */
public class BannerTransBuilder {

    private BannerTransBuilder() {
    }

    public static class Builder {
        private ViewPager mViewPager;
        // 两侧页面的缩放比例，1为不缩放
        private float mZoomScale = 1f;
        // 页面之间的间距，可以为负数（页面重叠）
        private int mPagerMargin;

        public Builder setViewPager(ViewPager viewPager) {
            this.mViewPager = viewPager;
            return this;
        }

        public Builder setZoomScale(float zoomScale) {
            this.mZoomScale = zoomScale;
            return this;
        }

        public Builder setPagerMargin(int pagerMargin) {
            this.mPagerMargin = pagerMargin;
            return this;
        }

        /**
         * Settings are read only here, so setters called after build() change nothing until
         * build() runs again.
         */
        public void build() {
            if (mViewPager == null) {
                throw new IllegalStateException("BannerTransBuilder: 没有设置ViewPager");
            }
            mViewPager.setPageMargin(mPagerMargin);
            mViewPager.setPageTransformer(false, new ZoomPageTransformer(mZoomScale));
        }
    }

    /**
     * 居中的页面为原大小，离开中心时线性缩小到zoomScale
     */
    private static class ZoomPageTransformer implements ViewPager.PageTransformer {
        private final float mZoomScale;

        ZoomPageTransformer(float zoomScale) {
            this.mZoomScale = zoomScale;
        }

        @Override
        public void transformPage(View page, float position) {
            float scale;
            // More than one page width from the center, a page is off to the side and simply takes
            // the side scale.
            if (position < -1 || position > 1) {
                scale = mZoomScale;
            } else {
                // Linear blend by distance: with zoomScale 0.8, position 0 gives 1.0, position
                // ±0.5 gives 0.8 + 0.2 × 0.5 = 0.9, and position ±1 gives 0.8.
                scale = mZoomScale + (1 - mZoomScale) * (1 - Math.abs(position));
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
