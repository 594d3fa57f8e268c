/*
 * Supplies per-item spacing to a RecyclerView by passing each child's adapter position to the
 * subclass's setItemMargin, which writes the offsets into outRect. The two draw passes walk the
 * visible children, reading each one's adapter position and the parent's horizontal span inside
 * its padding.
 */
package com.melbenia.baselibrary.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述 RecyclerView 基础分割线帮助类
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Subclasses fill outRect for the given adapter position, which can be
     * RecyclerView.NO_POSITION (-1) for a view that is being removed or is not yet bound to an
     * adapter row.
     */
    public abstract void setItemMargin(Rect outRect, int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setItemMargin(outRect, parent.getChildAdapterPosition(view));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds leave out the parent's padding: with width 1080 and 16 padding on
        // each side, left is 16 and right is 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Adapter position rather than child index, since child 0 is only the first visible
            // row.
            int currentPosition = parent.getChildAdapterPosition(child);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The y just below the child, past its bottom layout margin.
            int top = child.getBottom() + params.bottomMargin;

        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取可视子View的数量
        int childCount = parent.getChildCount();
        //获取第一个可视子View
        View canSeeFirstChildView = parent.getChildAt(0);
        //获取第二个可视子View
        View canSeeSecondChildView = parent.getChildAt(1);
        // getChildAt returns null past the last child, so with fewer than two visible children the
        // pass ends here.
        if (canSeeFirstChildView == null || canSeeSecondChildView == null) {
            return;
        }
        //获取第一个可视子View的位置
        int firstPosition = parent.getChildAdapterPosition(canSeeFirstChildView);
        //获取第二个可视子View的位置
        int secondPosition = parent.getChildAdapterPosition(canSeeSecondChildView);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

    }
}
