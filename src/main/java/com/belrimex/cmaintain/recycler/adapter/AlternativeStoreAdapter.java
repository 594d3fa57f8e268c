/*
 * Lists candidate stores with name, address and distance. When a search keyword is set, its first
 * match is coloured red in the name and, separately, in the address. Taps on the row container go
 * to an OnClickItemListener with the adapter position at the moment of the tap. The backing list
 * is the caller's own, held by reference.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.StoreMapMarkerInfo;
import com.melbenia.baselibrary.tool.CommonTools;

import java.util.List;

/**
 * Description: 可供选择的门店适配器
 * <p>
 */

public class AlternativeStoreAdapter extends RecyclerView.Adapter<AlternativeStoreAdapter.AlternativeStoreViewHolder> {
    private final Context mContext;
    private final List<StoreMapMarkerInfo> mData;
    private final LayoutInflater mLayoutInflater;
    private String mSearchKeyword;
    private OnClickItemListener mOnClickItemListener;

    public AlternativeStoreAdapter(Context context, List<StoreMapMarkerInfo> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty keyword disables highlighting. Rows already on screen keep their old
     * colouring until they are bound again.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.mSearchKeyword = searchKeyword;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public AlternativeStoreAdapter.AlternativeStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlternativeStoreViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_alternative_search, parent, false));
    }

    @Override
    public void onBindViewHolder(AlternativeStoreAdapter.AlternativeStoreViewHolder holder, int position) {
        String storeName = mData.get(position).getStoreName();
        String storeAddress = mData.get(position).getStoreAddress();

        holder.mStoreName.setText(storeName);
        holder.mStoreAddress.setText(storeAddress);
        // The distance is shown as the bean gives it and is never highlighted.
        holder.mStoreDistance.setText(mData.get(position).getDistance());

        if (!TextUtils.isEmpty(mSearchKeyword)) {
            // Each field is searched on its own, so the keyword may be coloured in both, one or
            // neither. For example, keyword "路" in address "中山路" gives index 2 and colours the
            // range 2 to 3, while a name without it stays plain.
            int storeNameIndex = storeName.indexOf(mSearchKeyword);
            if (storeNameIndex != -1) {
                CommonTools.setTextForColor(holder.mStoreName, Color.RED, storeNameIndex, ((mSearchKeyword.length() + storeNameIndex)));
            }

            int storeAddressIndex = storeAddress.indexOf(mSearchKeyword);
            if (storeAddressIndex != -1) {
                CommonTools.setTextForColor(holder.mStoreAddress, Color.RED, storeAddressIndex, ((mSearchKeyword.length() + storeAddressIndex)));
            }
        }

        holder.mWaitSelectStoreItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    // getAdapterPosition is read at tap time, so moved rows report their current
                    // index. A row being removed reports NO_POSITION.
                    mOnClickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    /**
     * Holds the three text views and the row container, looked up once per inflated view so that
     * binding does not search the view hierarchy again.
     */
    class AlternativeStoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView mStoreName;
        private final TextView mStoreAddress;
        private final TextView mStoreDistance;
        private final RelativeLayout mWaitSelectStoreItem;

        public AlternativeStoreViewHolder(View itemView) {
            super(itemView);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_alternative_search_item_store_name);
            mStoreAddress = (TextView) itemView.findViewById(R.id.tv_alternative_search_item_store_address);
            mStoreDistance = (TextView) itemView.findViewById(R.id.tv_alternative_search_item_store_distance);
            mWaitSelectStoreItem = (RelativeLayout) itemView.findViewById(R.id.rl_alternative_search_item);
        }
    }
}
