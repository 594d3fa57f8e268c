/*
 * Renders detection records as cards, each showing its record time to the minute. A card with
 * detail entries shows an arrow and a nested list of problem rows; a card without them shows a
 * hint text instead. Problem rows are inflated by hand into the card's LinearLayout on every bind.
 * Each problem row shows a name cut to eight characters, a level icon and a status text. A click
 * anywhere on the card goes to an optional OnClickItemListener with the position it was bound at.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.DetectionRecordBean;
import com.belrimex.cmaintain.recycler.bean.RecordDetailListBean;
import com.melbenia.baselibrary.tool.TimeTool;

import java.util.List;

public class DetectionRecordAdapter extends RecyclerView.Adapter<DetectionRecordAdapter.DetectionRecordViewHolder> {

    private final Context mContext;
    /**
     * Created once from the context and reused to inflate both cards and detail rows.
     */
    private final LayoutInflater mLayoutInflater;
    private final List<DetectionRecordBean> mData;
    private OnClickItemListener mOnClickItemListener;

    public DetectionRecordAdapter(Context context, List<DetectionRecordBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public DetectionRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the RecyclerView, and the RecyclerView itself attaches it.
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_detection_record,
                parent,
                false);
        return new DetectionRecordViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final DetectionRecordViewHolder holder, final int position) {

        holder.mRecordTimeView.setText(TimeTool.longTimeToTextTime(mData.get(position).getRecordTime(), "yyyy年MM月dd日 HH:mm"));

        List<RecordDetailListBean> recordDetailList = mData.get(position).getRecordDetailList();

        // getRecordDetailList must not return null; an empty list takes the hint branch.
        if (recordDetailList.size() > 0) {
            holder.mRecordArrowsView.setVisibility(View.VISIBLE);
            holder.mRecordHintView.setVisibility(View.GONE);

            holder.mRecordShowDetailView.setVisibility(View.VISIBLE);

            addViewToDetailList(holder.mRecordShowDetailView, recordDetailList);
        } else {
            holder.mRecordArrowsView.setVisibility(View.GONE);
            holder.mRecordHintView.setVisibility(View.VISIBLE);

            // Hiding the container is enough here; any rows left from an earlier bind stay
            // invisible and are cleared the next time the record has details.
            holder.mRecordShowDetailView.setVisibility(View.GONE);
        }

        // Captured for the click handler as the position at bind time; it is refreshed only when
        // the row is bound again.
        final int itemPosition = position;

        holder.mItemOverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItemListener(v, itemPosition);
                }
            }
        });
    }

    class DetectionRecordViewHolder extends RecyclerView.ViewHolder {

        private final View mItemOverall;
        private final TextView mRecordTimeView;
        private final TextView mRecordHintView;
        private final ImageView mRecordArrowsView;

        private final LinearLayout mRecordShowDetailView;

        public DetectionRecordViewHolder(View itemView) {
            super(itemView);

            mItemOverall = itemView.findViewById(R.id.rl_detection_record_item_overall);

            mRecordTimeView = (TextView) itemView.findViewById(R.id.tv_detection_record_item_top_time);
            mRecordHintView = (TextView) itemView.findViewById(R.id.tv_detection_record_item_top_hint);
            mRecordArrowsView = (ImageView) itemView.findViewById(R.id.iv_detection_record_item_right_arrows);

            mRecordShowDetailView = (LinearLayout) itemView.findViewById(R.id.ll_detection_record_item_bottom_show_detail);
        }
    }

    @SuppressLint("SetTextI18n")
    private void addViewToDetailList(LinearLayout linearLayout, List<RecordDetailListBean> recordDetailList) {
        // A recycled holder still carries the rows of its previous record
        linearLayout.removeAllViews();
        // One detail view is inflated for each entry and appended in list order.
        for (int i = 0; i < recordDetailList.size(); ++i) {
            View inflate = mLayoutInflater.inflate(R.layout.custom_detection_record_detail_item,
                    null);

            TextView problemName = (TextView) inflate.findViewById(R.id.tv_detection_record_problem_place_name);
            String problemPlaceName = recordDetailList.get(i).getProblemPlaceName();
            // Names longer than eight characters keep their first eight plus an ellipsis: a
            // ten-character name shows eight characters then "...", while a name of exactly eight
            // shows whole.
            if (problemPlaceName.length() > 8) {
                problemName.setText(problemPlaceName.substring(0, 8) + "...");
            } else {
                problemName.setText(problemPlaceName);
            }

            ImageView problemLevel = (ImageView) inflate.findViewById(R.id.iv_detection_record_problem_level);
            // Levels 0, 1 and 2 pick the warning, exigence and safe icons; any other value leaves
            // the freshly inflated view's layout image.
            switch (recordDetailList.get(i).getProblemLevel()) {
                case 0:
                    problemLevel.setImageResource(R.mipmap.detection_item_state_warning);
                    break;
                case 1:
                    problemLevel.setImageResource(R.mipmap.detection_item_state_exigence);
                    break;
                case 2:
                    problemLevel.setImageResource(R.mipmap.detection_item_state_safe);
                    break;
            }

            boolean problemIsSolve = recordDetailList.get(i).isProblemIsSolve();
            boolean problemIsNewAdd = recordDetailList.get(i).isProblemIsNewAdd();
            boolean problemIsLeave = recordDetailList.get(i).isProblemIsLeave();

            TextView problemSolveResult = (TextView) inflate.findViewById(R.id.tv_detection_record_problem_solve_result);
            // The flags are checked in priority order: solved beats new, and new beats left over.
            // If none is set, the text keeps its layout default.
            if (problemIsSolve) {
                problemSolveResult.setText(mContext.getResources().getString(R.string.processing_is_complete));
                problemSolveResult.setTextColor(ContextCompat.getColor(mContext, R.color.main_me_function_remark_text_color));
            } else if (problemIsNewAdd) {
                problemSolveResult.setText(mContext.getResources().getString(R.string.new_add));
                problemSolveResult.setTextColor(ContextCompat.getColor(mContext, R.color.custom_detection_record_detail_item_problem_solve_result_color));
            } else if (problemIsLeave) {
                problemSolveResult.setText(mContext.getResources().getString(R.string.leave_over));
                problemSolveResult.setTextColor(ContextCompat.getColor(mContext, R.color.user_order_top_state_tab_text_color));
            }

            linearLayout.addView(inflate);
        }
    }

    /**
     * Read when a click happens, so it can be set after the cards are bound.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }
}
