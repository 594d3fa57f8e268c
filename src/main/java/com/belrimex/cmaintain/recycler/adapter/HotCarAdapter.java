/*
 * Shows popular car brands as tiles with an icon and a name, loading each icon from a fixed image
 * host joined with the brand's icon path. A tile click passes the clicked view and the whole
 * CarTrademarkBean to the listener type declared by AutonomouslyAddCarAdapter. That lets the same
 * listener type be used for this list and for that adapter.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkBean;

import java.util.List;

public class HotCarAdapter extends RecyclerView.Adapter<HotCarAdapter.HotCarVideoHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<CarTrademarkBean> mData;
    /**
     * Optional; while it is null, tile clicks do nothing.
     */
    private AutonomouslyAddCarAdapter.OnClickNormalOrHotCarListener mOnClickNormalOrHotCarListener;

    public HotCarAdapter(Context context, List<CarTrademarkBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public HotCarVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotCarVideoHolder(mLayoutInflater.inflate(R.layout.recycler_item_autonomously_add_car_hot_car,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(HotCarVideoHolder holder, int position) {
        // The click handler captures this bean, so a click reports the object directly instead of
        // looking up a position.
        final CarTrademarkBean hotCarInfo = mData.get(position);

        // 设置图标
        holder.mHotCarIcon.setImageURI(Uri.parse("https://image-cdn.example" + mData.get(position).getTrademarkIconUrl()));

        // 设置车名称
        holder.mHotCarName.setText(mData.get(position).getTrademarkName());

        // Attached to the tile's FrameLayout and replaced on every bind, so a recycled tile
        // reports its newest bean.
        holder.mHotCarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickNormalOrHotCarListener != null) {
                    mOnClickNormalOrHotCarListener.onClickNormalOrHotCar(v, hotCarInfo);
                }
            }
        });
    }

    class HotCarVideoHolder extends RecyclerView.ViewHolder {

        private final FrameLayout mHotCarItem;
        private final SimpleDraweeView mHotCarIcon;
        private final TextView mHotCarName;

        HotCarVideoHolder(View itemView) {
            super(itemView);

            mHotCarItem = (FrameLayout) itemView.findViewById(R.id.fl_autonomously_add_car_hot_car_item);
            mHotCarIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_autonomously_add_car_hot_car_icon);
            mHotCarName = (TextView) itemView.findViewById(R.id.tv_autonomously_add_car_hot_car_name);
        }
    }

    /**
     * Read at click time, so tiles bound before this call also use the new listener.
     */
    public void setOnClickNormalOrHotCarListener(AutonomouslyAddCarAdapter.OnClickNormalOrHotCarListener onClickNormalOrHotCarListener) {
        mOnClickNormalOrHotCarListener = onClickNormalOrHotCarListener;
    }
}
