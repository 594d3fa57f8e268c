/*
 * Defines how the indicator's left and right edges move as a page scroll goes from 0 to 1,
 * returning for each edge the fraction of its way to the next tab. The smart variant gives the
 * left edge an accelerating curve and the right edge a decelerating one, so the right edge leads
 * and the left trails, stretching the indicator mid-move. The linear variant moves both edges in
 * step.
 */
package com.melbenia.baselibrary.widget.custom.smart_tab;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 指示器移动时左右边缘的插值<p>
 * offset为页面滑动的偏移（0~1），返回该边缘从当前页移向下一页的比例（0~1）
 */
public abstract class SmartTabIndicationInterpolator {

    public abstract float getLeftEdge(float offset);

    public abstract float getRightEdge(float offset);

    /**
     * 智能指示器：前沿先走、后沿后跟，移动中指示器被拉长
     */
    public static class SmartIndicationInterpolator extends SmartTabIndicationInterpolator {

        private static final float DEFAULT_INDICATOR_INTERPOLATION_FACTOR = 3.0f;

        private final Interpolator mLeftEdgeInterpolator;
        private final Interpolator mRightEdgeInterpolator;

        public SmartIndicationInterpolator() {
            this(DEFAULT_INDICATOR_INTERPOLATION_FACTOR);
        }

        public SmartIndicationInterpolator(float factor) {
            // With factor 3 at offset 0.5, the left edge has moved 0.5^6 ≈ 0.016 of the way and
            // the right edge 1 − 0.5^6 ≈ 0.984, so mid-swipe the indicator spans almost both tabs.
            mLeftEdgeInterpolator = new AccelerateInterpolator(factor);
            mRightEdgeInterpolator = new DecelerateInterpolator(factor);
        }

        @Override
        public float getLeftEdge(float offset) {
            return mLeftEdgeInterpolator.getInterpolation(offset);
        }

        @Override
        public float getRightEdge(float offset) {
            return mRightEdgeInterpolator.getInterpolation(offset);
        }
    }

    /**
     * 线性指示器：左右边缘同步移动
     */
    public static class LinearIndicationInterpolator extends SmartTabIndicationInterpolator {

        @Override
        public float getLeftEdge(float offset) {
            return offset;
        }

        @Override
        public float getRightEdge(float offset) {
            return offset;
        }
    }
}
