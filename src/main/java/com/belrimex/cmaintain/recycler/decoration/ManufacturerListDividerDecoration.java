/*
 * Separates rows of a car manufacturer list. setItemMargin gives header placeholders (type 0) no
 * space and gives series rows (type 1) a one-unit hairline below them, except the last series of a
 * manufacturer. onDraw paints that hairline in light grey, indented from the left. Both methods
 * look up mData by adapter position, so it must stay in step with the adapter.
 */
package com.belrimex.cmaintain.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarManufacturerBean;
import com.melbenia.baselibrary.recycler.BaseItemDecoration;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class ManufacturerListDividerDecoration extends BaseItemDecoration {
    private final List<CarManufacturerBean> mData;
    /**
     * Base thickness, converted by AutoUtils.getPercentHeightSizeBigger, so the pixel height
     * depends on what that method returns.
     */
    private final int DIVIDER_THICKNESS_ONE = 1;
    private final Paint mPaint;
    private final Context mContext;

    public ManufacturerListDividerDecoration(Context context, List<CarManufacturerBean> data) {
        this.mContext = context;
        this.mData = data;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFF2F2F2);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setItemMargin(Rect outRect, int i) {
        // Item types other than 0 and 1 leave outRect as passed in.
        switch (mData.get(i).getItemType()) {
            case 0:
                //头部占位区域
                outRect.set(0, 0, 0, 0);
                break;
            case 1:
                if (mData.get(i).isInManufacturerLastSeries()) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE));
                }
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);

            int index = parent.getChildAdapterPosition(child);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The line begins at the child's bottom plus its margin, where the space from
            // setItemMargin starts.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = 0;
            int left = paddingLeft;
            int right = paddingRight;

            // Only series rows that are not the last of their manufacturer are painted, which
            // matches the rows given space in setItemMargin.
            switch (mData.get(index).getItemType()) {
                case 1:
                    if (!mData.get(index).isInManufacturerLastSeries()) {
                        // Only the left side is indented, using the series-name padding dimension,
                        // so the line starts under the series name and runs to the inner right
                        // edge.
                        left = left + AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.select_car_manufacturer_item_manufacturer_bottom_series_name_padding_left));
                        bottom = top + AutoUtils.getPercentHeightSizeBigger(DIVIDER_THICKNESS_ONE);
                        if (mPaint != null) {
                            canvas.drawRect(left, top, right, bottom, mPaint);
                        }
                    }
                    break;
            }
        }
    }
}
