/*
 * Shows selectable city names and colours the first match of the search keyword red. Taps on the
 * name go to an OnClickItemListener with the row's current adapter position. The keyword and
 * listener are set separately after construction.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.WaitSelectedCityBean;
import com.melbenia.baselibrary.tool.CommonTools;

import java.util.List;

/**
 * Description: 可供选择的城市适配器
 * <p>
 */

public class AlternativeCityAdapter extends RecyclerView.Adapter<AlternativeCityAdapter.AlternativeCityViewHolder> {
    private final Context mContext;
    private final List<WaitSelectedCityBean> mData;
    private final LayoutInflater mLayoutInflater;
    private String mSearchKeyword;
    private OnClickItemListener mOnClickItemListener;

    public AlternativeCityAdapter(Context context, List<WaitSelectedCityBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty keyword turns highlighting off. Only rows bound after the change show the
     * new keyword.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.mSearchKeyword = searchKeyword;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public AlternativeCityAdapter.AlternativeCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlternativeCityViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_alternative_city, parent, false));
    }

    @Override
    public void onBindViewHolder(AlternativeCityAdapter.AlternativeCityViewHolder holder, int position) {
        String cityString = mData.get(position).getCityName();

        // The name is set fresh on every bind, so a recycled row loses any earlier highlight
        // before a new one may be applied.
        holder.mCityName.setText(mData.get(position).getCityName());
        if (!TextUtils.isEmpty(mSearchKeyword)) {
            // This is a case-sensitive, first-match search. For example, "南京" with keyword "京"
            // gives index 1, so the range 1 to 2 is coloured.
            int index = cityString.indexOf(mSearchKeyword);
            if (index != -1) {
                CommonTools.setTextForColor(holder.mCityName, Color.RED, index, ((mSearchKeyword.length() + index)));
            }
        }

        // The listener sits on the name view. Its position is looked up at tap time, so it stays
        // valid after the list shifts.
        holder.mCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    mOnClickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    class AlternativeCityViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCityName;

        public AlternativeCityViewHolder(View itemView) {
            super(itemView);
            mCityName = (TextView) itemView.findViewById(R.id.tv_alternative_city_show_city_name);
        }
    }
}
