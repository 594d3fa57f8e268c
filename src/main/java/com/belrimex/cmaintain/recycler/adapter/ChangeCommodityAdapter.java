/*
 * Lists commodities that can replace the user's current one, showing each item's thumbnail, brand
 * with supplier code, spec, price and a fixed quantity of one. The custom code given to the
 * constructor marks the current choice. That row's button shows the default label on a filled
 * background and takes no clicks. Every other row gets a select button whose press look comes from
 * a selector; its click goes to OnClickSelectCommodityListener with the row's adapter position.
 * The list and code are held by reference and checked on every bind.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class ChangeCommodityAdapter extends RecyclerView.Adapter<ChangeCommodityAdapter.ChangeCommodityViewHolder> {

    private final Context mContext;
    private final List<CanChangeCommodity> mData;
    /**
     * Custom code of the commodity the user already has; each bind calls equals on it, so it must
     * not be null.
     */
    private final String mUserSelectedCommodity;

    private OnClickSelectCommodityListener onClickSelectCommodityListener;

    public ChangeCommodityAdapter(Context context, List<CanChangeCommodity> data, String commodityCustomCode) {
        mContext = context;
        mData = data;
        mUserSelectedCommodity = commodityCustomCode;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ChangeCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChangeCommodityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_select_commodity,
                null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ChangeCommodityViewHolder holder, int position) {

        CanChangeCommodity canChangeCommodity = mData.get(position);

        // The image address is a fixed download path with the row's custom code appended, and both
        // thumbnail sides are 160 units scaled by AutoUtils.
        FrescoTool.showThumbnailImage(holder.mCommodityImage,
                "https://www.shop-host.example/api/f6-app/download/" + canChangeCommodity.getCustomCode(),
                AutoUtils.getPercentWidthSizeBigger(160),
                AutoUtils.getPercentHeightSizeBigger(160));

        // 品牌 + 供应商代码
        holder.mCommodityBrand.setText(canChangeCommodity.getBrand() + " " + canChangeCommodity.getSupplierCode());
        holder.mCommoditySpecifications.setText(canChangeCommodity.getSpec());
        holder.mCommoditySinglePrice.setText(mContext.getString(R.string.rmb) + " " + canChangeCommodity.getSellPrice());
        // The quantity always shows as one; no count is read from the data.
        holder.mCommodityNumber.setText("x1");

        // Matching is by custom code string, so every row sharing the user's code is drawn as the
        // current choice.
        if (mUserSelectedCommodity.equals(canChangeCommodity.getCustomCode())) {
            holder.mUserSelectButton.setText(mContext.getString(R.string.default_text));
            holder.mUserSelectButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mUserSelectButton.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.user_order_top_state_tab_indicator_color));
            // Holders are recycled, so clearing the listener stops a holder that last showed a
            // selectable row from keeping that row's click handler.
            holder.mUserSelectButton.setOnClickListener(null);
        } else {
            holder.mUserSelectButton.setText(mContext.getString(R.string.select));
            holder.mUserSelectButton.setTextColor(ContextCompat.getColor(mContext,
                    R.color.user_order_top_state_tab_indicator_color));
            // The selector is built from two outlined shapes with the same white fill, differing
            // only in border colour, each with a border of 2 scaled units and zero corner radius;
            // CommonTools decides which shape shows in which state.
            holder.mUserSelectButton.setBackground(CommonTools.getSelectorDrawable(CommonTools.getShapeDrawable(
                    ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.main_activity_action_bar_color),
                    AutoUtils.getPercentWidthSizeBigger(2), DisplayUtils.dp2px(mContext, 0f)
            ), CommonTools.getShapeDrawable(
                    ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.product_image_border_color),
                    AutoUtils.getPercentWidthSizeBigger(2), DisplayUtils.dp2px(mContext, 0f)
            )));
            holder.mUserSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSelectCommodityListener != null) {
                        // The position is looked up at click time, so it stays correct after rows
                        // above this one are inserted or removed.
                        onClickSelectCommodityListener.setOnClickSelectCommodity(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    class ChangeCommodityViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView mCommodityImage;
        private final TextView mUserSelectButton;
        private final TextView mCommodityBrand;
        private final TextView mCommoditySpecifications;
        private final TextView mCommoditySinglePrice;
        private final TextView mCommodityNumber;

        ChangeCommodityViewHolder(View itemView) {
            super(itemView);

            mCommodityImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_select_commodity_item_commodity_image);
            mUserSelectButton = (TextView) itemView.findViewById(R.id.tv_select_commodity_item_user_select_button);
            mCommodityBrand = (TextView) itemView.findViewById(R.id.tv_select_commodity_item_commodity_brand_describe);
            mCommoditySpecifications = (TextView) itemView.findViewById(R.id.tv_select_commodity_item_commodity_specifications_describe);
            mCommoditySinglePrice = (TextView) itemView.findViewById(R.id.tv_select_commodity_item_commodity_single_price);
            mCommodityNumber = (TextView) itemView.findViewById(R.id.tv_select_commodity_item_commodity_number);

        }
    }

    public void setOnClickSelectCommodityListener(OnClickSelectCommodityListener onClickSelectCommodityListener) {
        this.onClickSelectCommodityListener = onClickSelectCommodityListener;
    }

    /**
     * Called only for rows other than the current choice, with the clicked button and that row's
     * adapter position.
     */
    public interface OnClickSelectCommodityListener {
        void setOnClickSelectCommodity(View v, int location);
    }
}
