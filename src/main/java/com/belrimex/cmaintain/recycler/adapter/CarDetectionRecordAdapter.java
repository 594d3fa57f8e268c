/*
 * Shows a list of detection records as rows, each with the store name and technician joined by a
 * dash and the creation time formatted as a full date with seconds. The list passed in is held by
 * reference and read on each bind. A click on a row goes to an optional OnClickItemListener,
 * together with the row's current adapter position.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.melbenia.baselibrary.tool.TimeTool;

import java.util.List;

public class CarDetectionRecordAdapter extends RecyclerView.Adapter<CarDetectionRecordAdapter.CarDetectionRecordViewHolder> {

    private final Context mContext;
    /**
     * Held as given, not copied; getItemCount and onBindViewHolder read it live, so any change to
     * it must be followed by a notify call on this adapter.
     */
    private final List<DetectionListItemData> mData;

    private OnClickItemListener onClickItemListener;

    public CarDetectionRecordAdapter(Context context, List<DetectionListItemData> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public CarDetectionRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarDetectionRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_second_detection_record,
                null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CarDetectionRecordViewHolder holder, int position) {

        // Reads by the holder's adapter position rather than the position argument; both agree
        // while a normal bind runs.
        DetectionListItemData itemData = mData.get(holder.getAdapterPosition());

        holder.mStoreNameTechnician.setText(itemData.getAbbreviatedStoreName() + " - "
                + itemData.getTechnicianName());

        holder.mDetectionTime.setText(TimeTool.longTimeToTextTime(itemData.getCreateTime(), "yyyy年MM月dd日 HH:mm:ss"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is looked up when the click happens, so a row that has moved
                    // since binding reports its new index.
                    onClickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    class CarDetectionRecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView mStoreNameTechnician;
        private final TextView mDetectionTime;

        CarDetectionRecordViewHolder(View itemView) {
            super(itemView);

            mStoreNameTechnician = (TextView) itemView.findViewById(R.id.tv_second_detection_record_store_name_and_technician);
            mDetectionTime = (TextView) itemView.findViewById(R.id.tv_second_detection_record_time);

        }
    }

    /**
     * May be set or replaced at any time; click handlers read the field when they fire, so rows
     * bound earlier also use the latest listener.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
