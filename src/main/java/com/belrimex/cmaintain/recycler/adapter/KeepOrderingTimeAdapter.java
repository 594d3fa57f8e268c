/*
 * Lays out bookable time slots, each showing hour and minute and styled by its state. Open slots
 * are outlined and clickable, unavailable ones are flat and filled, and the chosen one gets a
 * left-to-right gradient. A click on an open slot scans the data for the chosen slot and reports
 * both the clicked and the earlier chosen position to OnClickAwaitSelectTimeListener. The adapter
 * does not change the beans, so the caller updates states and notifies. The earlier chosen
 * position is also cached in a field while binding.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.KeepOrderingTimeBean;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class KeepOrderingTimeAdapter extends RecyclerView.Adapter<KeepOrderingTimeAdapter.KeepOrderingTimeViewHolder> {

    //        记录点击的 Item 的位置
    private int mClickFormerPosition = -1;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<KeepOrderingTimeBean> mData;
    private OnClickAwaitSelectTimeListener mOnClickAwaitSelectTimeListener;

    public KeepOrderingTimeAdapter(Context context, List<KeepOrderingTimeBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here and in findSelectedPosition, so onBindViewHolder is
        // never reached for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public KeepOrderingTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeepOrderingTimeViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_select_keep_ordering_time,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(final KeepOrderingTimeViewHolder holder, int position) {
        TextView textView = holder.mTime;
        textView.setText(TimeTool.longTimeToTextTime(mData.get(position).getOrderingTime(), "HH:mm"));

        switch (mData.get(position).getTimeState()) {
            case KeepOrderingTimeBean.USER_AWAIT_SELECT_TIME:
                textView.setTextColor(0xFF555555);

                // White fill with an outline 2 scaled units wide and 3dp corners.
                textView.setBackground(CommonTools.getShapeDrawable(
                        ContextCompat.getColor(mContext, R.color.white),
                        0xFFC5C5C5,
                        AutoUtils.getPercentWidthSizeBigger(2),
                        DisplayUtils.dp2px(mContext, 3)
                ));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickAwaitSelectTimeListener != null) {
                            // Recomputed from the data at click time, because the cached field
                            // only reflects whichever chosen row was bound last; gives -1 when no
                            // slot is chosen.
                            mClickFormerPosition = findSelectedPosition();
                            // Example: with slot 2 chosen and slot 5 tapped, the listener gets (5,
                            // 2); with no slot chosen it gets (5, -1).
                            mOnClickAwaitSelectTimeListener.onClickAwaitSelectTimeListener(holder.getAdapterPosition(), mClickFormerPosition);
                        }
                    }
                });

                break;
            case KeepOrderingTimeBean.USER_NOT_CAN_SELECT_TIME:
                textView.setTextColor(0xFFBBBBBB);
                // Fill and border share one colour and the border width is 0 scaled units, so only
                // the rounded fill shows.
                textView.setBackground(CommonTools.getShapeDrawable(0XFFDEDEDE,
                        0XFFDEDEDE,
                        AutoUtils.getPercentWidthSizeBigger(0),
                        DisplayUtils.dp2px(mContext, 3)));

                textView.setClickable(false);
                break;
            case KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME:
                // Cached only when a chosen row is bound, so the field holds the chosen row bound
                // most recently.
                mClickFormerPosition = holder.getAdapterPosition();
                textView.setTextColor(0xFFFFFFFF);
                // A three-stop gradient from left to right with a transparent border of width 0;
                // all eight radius values are 3dp.
                textView.setBackground(CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{0xFFFF994E, 0xFFFF894C, 0xFFFF7549},
                        ContextCompat.getColor(mContext, android.R.color.transparent),
                        AutoUtils.getPercentWidthSizeBigger(0),
                        new float[]{
                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3),

                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3),
                                DisplayUtils.dp2px(mContext, 3)
                        }));

                textView.setClickable(false);
                break;
        }
    }

    class KeepOrderingTimeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTime;

        public KeepOrderingTimeViewHolder(View itemView) {
            super(itemView);

            mTime = (TextView) itemView.findViewById(R.id.tv_select_keep_ordering_time_item_time);
        }
    }

    /**
     * Linear scan that returns the first chosen slot's index, or -1 for a null list or when no
     * slot is chosen; if several are chosen, only the first counts.
     */
    private int findSelectedPosition() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getTimeState() == KeepOrderingTimeBean.USER_ALREADY_SELECT_TIME) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setOnClickAwaitSelectTimeListener(OnClickAwaitSelectTimeListener onClickAwaitSelectTimeListener) {
        mOnClickAwaitSelectTimeListener = onClickAwaitSelectTimeListener;
    }

    public interface OnClickAwaitSelectTimeListener {
        /**
         * clickPosition is the tapped slot's adapter position; formerPosition is the chosen slot's
         * index, or -1 when there is none.
         */
        void onClickAwaitSelectTimeListener(int clickPosition, int formerPosition);
    }
}
