/*
 * Lays out and paints a car trademark list that groups rows under letter headers. setItemMargin
 * reserves space below each row from its item type and from whether it is the last row of its
 * letter group. onDraw fills that space in light grey under every attached child. onDrawOver
 * paints a white pinned header with the current group title, which the next header row pushes
 * upward. mData is indexed by adapter position, and headHeight carries over between frames.
 */
package com.belrimex.cmaintain.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkListBean;
import com.melbenia.baselibrary.recycler.BaseItemDecoration;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class CarTrademarkListDividerDecoration extends BaseItemDecoration {
    private List<CarTrademarkListBean> mData;
    /**
     * Base thicknesses, converted by AutoUtils.getPercentHeightSizeBigger before use: ONE is the
     * gap after the last row of a letter group, TWO is the hairline between rows inside a group.
     */
    private final int DIVIDER_THICKNESS_ONE = 10;
    private final int DIVIDER_THICKNESS_TWO = 1;
    private Context mContext;
    private Paint mPaint;
    private Paint mHeadPaint;
    private Paint mHeadTextPaint;//头部文字画笔
    /**
     * Reused every frame and cleared before the title is measured, so drawing allocates no Rect.
     */
    private Rect mRect = new Rect();
    private String headTitleName;
    /**
     * Set only when the topmost visible row is a header, so it starts at 0 and keeps its last
     * measured value while ordinary rows are on top.
     */
    private int headHeight;//头的高

    public CarTrademarkListDividerDecoration(Context context, List<CarTrademarkListBean> data) {
        this.mContext = context;
        this.mData = data;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFF2F2F2);
        mPaint.setStyle(Paint.Style.FILL);

        mHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeadPaint.setColor(0xFFFFFFFF);
        mHeadPaint.setStyle(Paint.Style.FILL);

        mHeadTextPaint = new Paint();
        mHeadTextPaint.setAntiAlias(true);
        // The dimension is truncated to int before conversion, so fractional pixels are dropped.
        mHeadTextPaint.setTextSize(AutoUtils.getPercentHeightSizeBigger((int) mContext.getResources().getDimension(R.dimen.autonomously_add_car_title_text_size)));
        mHeadTextPaint.setColor(ContextCompat.getColor(mContext, R.color.autonomously_add_car_title_text_color));
    }

    @Override
    public void setItemMargin(Rect outRect, int i) {
        // i is an adapter position, so mData must hold the same items in the same order as the
        // adapter. Types other than 0, 1 and 2 leave outRect as passed in.
        switch (mData.get(i).getItemType()) {
            case 0:
                //头部占位区域
                outRect.set(0, 0, 0, 0);
                break;
            case 1:
                // A type 1 row gets space only when it ends its letter group; otherwise outRect is
                // left untouched and onDraw paints a zero-height rect for it.
                if (mData.get(i).isSameLetterLastOne()) {
                    outRect.set(0, 0, 0, AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE));
                }
                break;
            // A type 2 row always gets space: the wide gap when it ends its group, the hairline
            // otherwise.
            case 2:
                if (mData.get(i).isSameLetterLastOne()) {
                    outRect.set(0, 0, 0, AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE));
                } else {
                    outRect.set(0, 0, 0, AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_TWO));
                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        // Despite the name, this is the x coordinate of the inner right edge, not a padding width.
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);

            int index = parent.getChildAdapterPosition(child);

            int itemViewType = mData.get(index).getItemType();

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The rect starts at the child's bottom edge plus its margin, which is where the space
            // reserved in setItemMargin begins.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = 0;
            int left = paddingLeft;
            int right = paddingRight;

            // Heights here must match setItemMargin, or the grey would spill onto the next row or
            // leave part of the gap empty.
            switch (itemViewType) {
                case 0:
                    //头部占位区域
                    bottom = top;
                    break;
                case 1:
                    if (mData.get(index).isSameLetterLastOne()) {
                        bottom = top + AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE);
                    } else {
                        bottom = top;
                    }
                    break;
                case 2:
                    if (mData.get(index).isSameLetterLastOne()) {
                        bottom = top + AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE);
                    } else {
                        // Only the in-group hairline is inset on both sides, so the wide group gap
                        // spans the full width. Example: width 1080, no padding and an inset of 30
                        // give a line from x=30 to x=1050.
                        left = left + AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.activity_left_right_interval));
                        right = right - AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.activity_left_right_interval));
                        bottom = top + AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_TWO);
                    }
                    break;
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The first two attached children are taken as the top two visible rows. With fewer than
        // two rows attached, no pinned header is drawn.
        View canSeeFirstChildView = parent.getChildAt(0);
        View canSeeSecondChildView = parent.getChildAt(1);

        if (canSeeFirstChildView == null || canSeeSecondChildView == null) {
            return;
        }

        int canSeeFirstViewPosition = parent.getChildAdapterPosition(canSeeFirstChildView);
        int canSeeSecondViewPosition = parent.getChildAdapterPosition(canSeeSecondChildView);

        System.out.println(canSeeFirstViewPosition + " --- " + canSeeSecondViewPosition);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = 0;
        int bottom = 0;

        if (mData.get(canSeeFirstViewPosition).getItemType() == 0) {
            headHeight = canSeeFirstChildView.getHeight();
        }

        // The title comes from whichever row is on top, so every row's bean must carry its group's
        // title, not just the header rows.
        headTitleName = mData.get(canSeeFirstViewPosition).getTitleName();

        // the next header pushes the pinned header up when it reaches it
        if (mData.get(canSeeSecondViewPosition).getItemType() == 0 && canSeeSecondChildView.getTop() <= headHeight) {
            // Example: headHeight 60 and the next header's top at 40 give a rect from -20 to 40,
            // so the pinned header's lower 40 px sit directly on top of the incoming header.
            top = canSeeSecondChildView.getTop() - headHeight;
            bottom = canSeeSecondChildView.getTop();
        } else {
            // Otherwise the header is pinned flush at the top with its full learned height.
            bottom = top + headHeight;
        }
        c.drawRect(left, top, right, bottom, mHeadPaint);

        mRect.setEmpty();
        mHeadTextPaint.getTextBounds(headTitleName, 0, headTitleName.length(), mRect);
        int headTextHeight = mRect.height();
        // Centres the text's bounds vertically. Example: headHeight 60 and text height 24 give a
        // margin of 18, so the baseline is at top+42, with the bounds height treated as the
        // distance from top to baseline.
        int headTextTopMargin = (headHeight - headTextHeight) / 2;


        // The text is indented by the same interval dimension used for the hairline insets, so the
        // title lines up with the dividers.
        c.drawText(headTitleName, left + AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.activity_left_right_interval)), top + headTextTopMargin + headTextHeight, mHeadTextPaint);
    }

}
