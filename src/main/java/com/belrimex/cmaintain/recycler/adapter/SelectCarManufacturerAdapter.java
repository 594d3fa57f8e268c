/*
 * Displays a flat list that mixes manufacturer header rows and series rows. Both kinds come from
 * CarManufacturerBean and share one item layout. onBindViewHolder chooses which of the two text
 * views to show from the bean's item type. Only series rows respond to taps, and they pass the
 * whole bean to the optional OnClickSeriesListener.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarManufacturerBean;

import java.util.List;

/**
 * 选择汽车车系的数据Adapter
 */

public class SelectCarManufacturerAdapter extends RecyclerView.Adapter<SelectCarManufacturerAdapter.CarManufacturerViewHolder> {


    private final Context mContext;
    private final List<CarManufacturerBean> mData;
    private final LayoutInflater mLayoutInflater;
    /**
     * Stays null until setOnClickSeriesListener is called; series taps do nothing while it is
     * null.
     */
    private OnClickSeriesListener mOnClickSeriesListener;

    public SelectCarManufacturerAdapter(Context context, List<CarManufacturerBean> data) {
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public CarManufacturerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_select_car_manufacturer, parent, false);
        return new CarManufacturerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CarManufacturerViewHolder holder, int position) {

        final CarManufacturerBean carManufacturerBean = mData.get(position);
        // Type 0 shows the manufacturer name and type 1 the series name. One view is made visible
        // and the other GONE, so a recycled holder never shows both. Any other type falls through,
        // leaving the holder as its previous bind set it.
        switch (carManufacturerBean.getItemType()) {
            // 厂商
            case 0:
                holder.mManufacturerName.setVisibility(View.VISIBLE);
                holder.mSeriesName.setVisibility(View.GONE);
                holder.mManufacturerName.setText(carManufacturerBean.getCarManufacturerName());
                break;
            // 车系
            case 1:
                holder.mSeriesName.setVisibility(View.VISIBLE);
                holder.mManufacturerName.setVisibility(View.GONE);
                holder.mSeriesName.setText(carManufacturerBean.getCarSeriesName());
                // The listener captures the bean itself, so the callback gets the tapped series
                // data without an index lookup. A header row keeps whatever listener an earlier
                // bind left on the series view, but that view is GONE and cannot be tapped.
                holder.mSeriesName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickSeriesListener != null) {
                            mOnClickSeriesListener.onClickSeries(v, carManufacturerBean);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Both text views live in one item layout, and only their visibility decides which kind of row
     * is drawn.
     */
    class CarManufacturerViewHolder extends RecyclerView.ViewHolder {

        private final TextView mManufacturerName;
        private final TextView mSeriesName;

        public CarManufacturerViewHolder(View itemView) {
            super(itemView);
            mManufacturerName = (TextView) itemView.findViewById(R.id.tv_select_car_manufacturer_item_manufacturer_name);
            mSeriesName = (TextView) itemView.findViewById(R.id.tv_select_car_manufacturer_item_manufacturer_bottom_series_name);
        }
    }

    public void setOnClickSeriesListener(OnClickSeriesListener onClickSeriesListener) {
        this.mOnClickSeriesListener = onClickSeriesListener;
    }

    /**
     * Receives the tapped view and the bean of the series row.
     */
    public interface OnClickSeriesListener {
        void onClickSeries(View v, CarManufacturerBean carManufacturerBean);
    }
}
