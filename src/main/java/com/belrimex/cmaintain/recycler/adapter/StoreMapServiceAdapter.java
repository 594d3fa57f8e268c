/*
 * Binds a list of store wash-service records into RecyclerView rows, one row per list element,
 * each showing an icon, name, description and price. onCreateViewHolder inflates the row layout,
 * and the holder looks up its child views once. onBindViewHolder then fills those views from the
 * record at the given position. The list is held by reference, so after changing it the caller has
 * to notify the adapter.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.StoreWashServiceContent;

import java.util.List;

public class StoreMapServiceAdapter extends RecyclerView.Adapter<StoreMapServiceAdapter.StoreMapServiceViewHolder> {

    private final Context mContext;
    private final List<StoreWashServiceContent> mData;
    private final LayoutInflater mLayoutInflater;

    public StoreMapServiceAdapter(Context mContext, List<StoreWashServiceContent> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StoreMapServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.recycler_item_store_map_service_content, parent, false);
        return new StoreMapServiceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(StoreMapServiceViewHolder holder, int position) {
        // The divider under a row is hidden only on the last row. With 3 services, rows 0 and 1
        // show it and row 2 does not. The VISIBLE branch is needed because a recycled holder may
        // have been the last row before.
        if (position == mData.size() - 1) {
            holder.mItemCutOffRule.setVisibility(View.GONE);
        } else {
            holder.mItemCutOffRule.setVisibility(View.VISIBLE);
        }
        // The icon URI is a fixed download prefix with the record's service image value appended
        // as the id query parameter.
        holder.mServiceIcon.setImageURI(Uri.parse("https://images.example/download?id=" + mData.get(position).getServiceImage()));
        holder.mServiceName.setText(mData.get(position).getServiceName());
        holder.mServiceDescribe.setText(mData.get(position).getServiceDescribe());
        // The price text is the currency string resource, then a space, then the price value
        // exactly as the record returns it.
        holder.mServicePrice.setText(mContext.getResources().getString(R.string.rmb) + " " + mData.get(position).getServicePrice());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class StoreMapServiceViewHolder extends RecyclerView.ViewHolder {
        private final View mItemCutOffRule;
        private final SimpleDraweeView mServiceIcon;
        private final TextView mServiceName;
        private final TextView mServiceDescribe;
        private final TextView mServicePrice;

        public StoreMapServiceViewHolder(View itemView) {
            super(itemView);
            mServiceIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_store_map_service_content_icon);
            mServiceName = (TextView) itemView.findViewById(R.id.tv_store_map_service_content_name);
            mServiceDescribe = (TextView) itemView.findViewById(R.id.tv_store_map_service_content_describe);
            mServicePrice = (TextView) itemView.findViewById(R.id.tv_store_map_service_content_price);
            mItemCutOffRule = itemView.findViewById(R.id.store_map_service_content_cut_off_rule);
        }
    }
}
