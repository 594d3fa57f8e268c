/*
 * Reserves the same bottom gap under every grid item, using the first constructor argument as raw
 * pixels with no conversion.
 */
package com.belrimex.cmaintain.recycler.decoration;

import android.graphics.Rect;

import com.melbenia.baselibrary.recycler.BaseItemDecoration;

public class GridItemDividerDecoration extends BaseItemDecoration {
    private final int mLieIntervalThickness;
    private final int mHenIntervalThickness;
    private final int mHowMuchLie;//一行有多少列

    /**
     * Arguments are ordered row gap, column gap, column count, which differs from the field
     * declaration order.
     */
    public GridItemDividerDecoration(int mHenIntervalThickness, int mLieIntervalThickness, int mHowMuchLie) {
        this.mLieIntervalThickness = mLieIntervalThickness;
        this.mHenIntervalThickness = mHenIntervalThickness;
        this.mHowMuchLie = mHowMuchLie;
    }

    @Override
    public void setItemMargin(Rect outRect, int itemPosition) {
        outRect.set(0, 0, 0, mHenIntervalThickness);//行间间距大小
    }
}
