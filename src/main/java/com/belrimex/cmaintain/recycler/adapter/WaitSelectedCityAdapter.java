/*
 * Renders a flat list of city entries in which each bean says whether it is a section title or a
 * selectable city, and reports taps on city names to one optional listener. getItemViewType reads
 * the bean's type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches on the holder class to fill it in.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.WaitSelectedCityBean;

import java.util.List;

public class WaitSelectedCityAdapter extends RecyclerView.Adapter {

    private final List<WaitSelectedCityBean> mData;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public WaitSelectedCityAdapter(Context context,List<WaitSelectedCityBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type number selects both the layout and the holder; 0 and 1 are the only
        // values handled below.
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: title row, 1: normal city row
        if (viewType == 0){
            return new TitleVideoHolder(mLayoutInflater.
                    inflate(R.layout.recycler_item_autonomously_add_car_title, parent, false));
        }else if (viewType == 1){
            return new NormalVideoHolder(mLayoutInflater.
                    inflate(R.layout.recycler_item_select_city_normal, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below can capture it; the listener therefore receives the
        // bean bound to this row, not a position.
        final WaitSelectedCityBean waitSelectedCityBean = mData.get(position);
        // Title rows only get their text and no click listener, so taps on them are not reported.
        if (holder instanceof TitleVideoHolder){
            String titleName = waitSelectedCityBean.getTitleName();
            ((TitleVideoHolder) holder).mCityTitle.setText(titleName);
        }else if (holder instanceof NormalVideoHolder){
            ((NormalVideoHolder) holder).mCityName.setText(waitSelectedCityBean.getCityName());
            ((NormalVideoHolder) holder).mCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener registered after the rows were bound
                    // still receives taps.
                    if (mOnClickNormalItemListener != null){
                        mOnClickNormalItemListener.onClickNormalItem(v,waitSelectedCityBean);
                    }
                }
            });
        }
    }

    private class TitleVideoHolder extends RecyclerView.ViewHolder{

        private final TextView mCityTitle;

        TitleVideoHolder(View itemView) {
            super(itemView);
            mCityTitle = (TextView) itemView.findViewById(R.id.tv_autonomously_add_car_title);
        }
    }

    private class NormalVideoHolder extends RecyclerView.ViewHolder {

        private final TextView mCityName;

        NormalVideoHolder(View itemView) {
            super(itemView);
            mCityName = (TextView) itemView.findViewById(R.id.tv_select_city_show_city_name);
        }
    }

    /**
     * Single callback for city rows; replacing it through the setter also affects rows already
     * bound, because their click handlers read this field when tapped.
     */
    private OnClickNormalItemListener mOnClickNormalItemListener;

    public interface OnClickNormalItemListener {
        void onClickNormalItem(View view, WaitSelectedCityBean waitSelectedCityBean);
    }

    public void setOnClickNormalOrHotCarListener(OnClickNormalItemListener onClickNormalItemListener) {
        mOnClickNormalItemListener = onClickNormalItemListener;
    }
}
