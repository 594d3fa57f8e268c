/*
 * Adds a divider after each item of a linear RecyclerView. getItemOffsets reserves the divider's
 * thickness below or to the right of every child, and onDraw paints a rectangle in that reserved
 * gap with the colour given at construction.
 */
package com.belrimex.cmaintain.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的分割线：每个条目后留出指定厚度，并用指定颜色填充
 */
public class ListItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerThickness;
    private final Paint mPaint;

    /**
     * @param context          上下文
     * @param orientation      列表方向 LinearLayoutManager.VERTICAL / HORIZONTAL
     * @param dividerThickness 分割线厚度(px)
     * @param dividerColor     分割线颜色(argb)，透明时只留间距
     */
    public ListItemDividerDecoration(Context context, int orientation, int dividerThickness, int dividerColor) {
        // Any value other than the two LinearLayoutManager constants is rejected at once, because
        // both the offsets and the drawing branch on it.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的方向参数: " + orientation);
        }
        this.mOrientation = orientation;
        this.mDividerThickness = dividerThickness;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the gap too, so the list ends with one divider's worth of space.
            outRect.set(0, 0, 0, mDividerThickness);
        } else {
            outRect.set(0, 0, mDividerThickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A fully transparent colour, or a thickness of zero or less, leaves only the offset and
        // skips the loop over children.
        if (mPaint.getAlpha() == 0 || mDividerThickness <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The bar spans the list's content width between paddings, not the width of the child.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts just past the child's bottom margin so it fills the reserved
                // area. For a child with bottom 200, margin 10 and thickness 2, the bar covers y
                // 210 to 212.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerThickness, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The same rule applies horizontally: the bar starts at the right edge plus the
                // right margin and covers the padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerThickness, bottom, mPaint);
            }
        }
    }
}
