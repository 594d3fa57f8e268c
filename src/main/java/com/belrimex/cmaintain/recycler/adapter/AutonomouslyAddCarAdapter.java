/*
 * Drives a mixed list for choosing a car trademark, where each entry's item type picks a title
 * row, a hot-brands row or a normal brand row. Title rows only show text. Normal rows show one
 * brand and report taps with that brand's bean. The hot row hosts a nested five-column grid fed by
 * HotCarAdapter, whose taps go to the same outer listener, so callers get one callback carrying a
 * CarTrademarkBean whichever kind of row was tapped.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkBean;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkListBean;

import java.util.List;

/**
 * Description: 手动增加车辆适配器
 * <p>
 */

public class AutonomouslyAddCarAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<CarTrademarkListBean> mData;
    private final LayoutInflater mLayoutInflater;

    private OnClickNormalOrHotCarListener mOnClickNormalOrHotCarListener;

    public AutonomouslyAddCarAdapter(Context context, List<CarTrademarkListBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's item type is used directly as the view type: 0 for title, 1 for hot, 2 for
        // normal, matching onCreateViewHolder below.
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleVideoHolder(mLayoutInflater.inflate(R.layout.recycler_item_autonomously_add_car_title, parent, false));
        } else if (viewType == 1) {
            return new HotVideoHolder(mLayoutInflater.inflate(R.layout.recycler_item_autonomously_add_car_hot, parent, false));
        } else if (viewType == 2) {
            return new NormalVideoHolder(mLayoutInflater.inflate(R.layout.recycler_item_autonomously_add_car_normal, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarTrademarkListBean carTrademarkListBean = mData.get(position);
        // Binding branches on the holder class rather than the view type. This works because each
        // view type always creates its own holder class.
        if (holder instanceof TitleVideoHolder) {
            String titleName = carTrademarkListBean.getTitleName();
            ((TitleVideoHolder) holder).mCarTrademarkTitle.setText(titleName);
        } else if (holder instanceof NormalVideoHolder) {
            String trademarkIconUrl = carTrademarkListBean.getNormalCar().getTrademarkIconUrl();
            String trademarkName = carTrademarkListBean.getNormalCar().getTrademarkName();

            ((NormalVideoHolder) holder).mNormalCarIcon.setImageURI(Uri.parse("https://onlineshop.b0.upaiyun.com" + trademarkIconUrl));
            ((NormalVideoHolder) holder).mNormalCarName.setText(trademarkName);

            // The bean is captured instead of the position, so the callback hands the listener the
            // brand object itself. The listener field is checked at tap time, so a listener set
            // after binding still receives taps.
            final CarTrademarkBean carTrademarkBean = carTrademarkListBean.getNormalCar();
            ((NormalVideoHolder) holder).mNormalCarItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickNormalOrHotCarListener != null) {
                        mOnClickNormalOrHotCarListener.onClickNormalOrHotCar(v, carTrademarkBean);
                    }
                }
            });
        } else if (holder instanceof HotVideoHolder) {
            List<CarTrademarkBean> hotCars = carTrademarkListBean.getHotCars();

            RecyclerView mHotCarContainer = ((HotVideoHolder) holder).mHotCarContainer;
            // A new grid manager and HotCarAdapter are built each time this row is bound, so the
            // nested list always shows the entry's current hotCars.
            mHotCarContainer.setLayoutManager(new GridLayoutManager(mContext, 5));
            HotCarAdapter hotCarAdapter = new HotCarAdapter(mContext, hotCars);
            // Taps from the nested adapter pass through this wrapper. It reads the outer listener
            // when the tap happens, so hot and normal brands reach the caller through the same
            // callback.
            hotCarAdapter.setOnClickNormalOrHotCarListener(new OnClickNormalOrHotCarListener() {
                @Override
                public void onClickNormalOrHotCar(View v, CarTrademarkBean carTrademarkBean) {
                    if (mOnClickNormalOrHotCarListener != null) {
                        mOnClickNormalOrHotCarListener.onClickNormalOrHotCar(v, carTrademarkBean);
                    }
                }
            });
            mHotCarContainer.setAdapter(hotCarAdapter);
        }
    }

    public void setOnClickNormalOrHotCarListener(OnClickNormalOrHotCarListener onClickNormalOrHotCarListener) {
        this.mOnClickNormalOrHotCarListener = onClickNormalOrHotCarListener;
    }

    /**
     * Receives the tapped view and the brand bean, whether the tap came from a normal row or from
     * the hot grid.
     */
    public interface OnClickNormalOrHotCarListener {
        void onClickNormalOrHotCar(View view, CarTrademarkBean carTrademarkBean);
    }

    private class TitleVideoHolder extends RecyclerView.ViewHolder {
        private final TextView mCarTrademarkTitle;

        TitleVideoHolder(View itemView) {
            super(itemView);
            mCarTrademarkTitle = (TextView) itemView.findViewById(R.id.tv_autonomously_add_car_title);
        }
    }

    /**
     * Holds a RecyclerView rather than plain views. Its layout manager and adapter are only
     * attached during binding.
     */
    private class HotVideoHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mHotCarContainer;

        HotVideoHolder(View itemView) {
            super(itemView);
            mHotCarContainer = (RecyclerView) itemView.findViewById(R.id.rv_autonomously_add_car_hot_car_container);
        }
    }

    private class NormalVideoHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mNormalCarItem;
        private final SimpleDraweeView mNormalCarIcon;
        private final TextView mNormalCarName;

        NormalVideoHolder(View itemView) {
            super(itemView);
            mNormalCarItem = (RelativeLayout) itemView.findViewById(R.id.rl_autonomously_add_car_normal_car_item);
            mNormalCarIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_autonomously_add_car_normal_car_icon);
            mNormalCarName = (TextView) itemView.findViewById(R.id.tv_autonomously_add_car_normal_car_name);
        }
    }
}
