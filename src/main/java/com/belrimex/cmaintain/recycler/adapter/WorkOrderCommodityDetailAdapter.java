/*
 * Lists the goods of a work order, one row per item. Each row shows a thumbnail, brand and part
 * number, specification, total price, quantity and an optional discount line. The discount amount
 * is derived at bind time from the item's total price and its price after discount. A constructor
 * flag, fixed for the adapter's lifetime, decides whether that line shows on every row.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.WorkOrderCommodityData;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.NumberTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class WorkOrderCommodityDetailAdapter extends RecyclerView.Adapter<WorkOrderCommodityDetailAdapter.CommodityDetailViewHolder> {

    private final Context mContext;
    private final List<WorkOrderCommodityData> mDataSource;
    /**
     * Final, so changing whether discounts are shown requires a new adapter.
     */
    private final boolean isShowDiscounts;

    public WorkOrderCommodityDetailAdapter(Context context, List<WorkOrderCommodityData> commodityListData,boolean isShowDiscounts) {
        mContext = context;
        mDataSource = commodityListData;
        this.isShowDiscounts = isShowDiscounts;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public CommodityDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityDetailViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_order_commodity_detail_item, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CommodityDetailViewHolder holder, int position) {
        WorkOrderCommodityData workOrderCommodityData = mDataSource.get(position);
        // The image address is a fixed prefix followed by the item's custom code. A base size of
        // 160 is scaled by the width helper for the width argument and by the height helper for
        // the height argument.
        FrescoTool.showThumbnailImage(holder.mCommodityImage, "https://www.shop.example/api/f6-app/download/" + workOrderCommodityData.getCustomCode(), AutoUtils.getPercentWidthSizeBigger(160), AutoUtils.getPercentHeightSizeBigger(160));
        // Brand and part number joined by one space, e.g. brand X and part 123 show as "X 123".
        holder.mBrandDescribe.setText(workOrderCommodityData.getBrandName() + " " + workOrderCommodityData.getPartNumber());
        holder.mSpecificationsDescribe.setText(workOrderCommodityData.getSpecification());
        holder.mAllPrice.setText(mContext.getResources().getString(R.string.rmb) + " " + workOrderCommodityData.getCommodityAllPrice());
        holder.mCommodityNumber.setText("数量 : " + workOrderCommodityData.getCommodityNumber());
        // Discount is total price minus price after discount, passed to
        // NumberTool.retainFloatDecimals with 2. For example, a total of 120.5 and an
        // after-discount price of 100 give 20.5, shown after "- " and the rmb string. The text is
        // set even when the line is hidden.
        holder.mDiscountsPrice.setText("- " + mContext.getResources().getString(R.string.rmb) + " " + NumberTool.retainFloatDecimals((workOrderCommodityData.getCommodityAllPrice() - workOrderCommodityData.getDiscountAfterPrice()), 2));
        // Both branches set visibility because a recycled holder keeps whatever the previous bind
        // left.
        if ( isShowDiscounts ){
            holder.mDiscountsPrice.setVisibility(View.VISIBLE);
        }else {
            holder.mDiscountsPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the six child views, looked up once per inflated row.
     */
    class CommodityDetailViewHolder extends RecyclerView.ViewHolder{

        private final SimpleDraweeView mCommodityImage;
        private final TextView mBrandDescribe;
        private final TextView mSpecificationsDescribe;
        private final TextView mAllPrice;
        private final TextView mDiscountsPrice;
        private final TextView mCommodityNumber;

        CommodityDetailViewHolder(View itemView) {
            super(itemView);
            mCommodityImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_work_order_commodity_detail_item_commodity_image);
            mBrandDescribe = (TextView) itemView.findViewById(R.id.tv_work_order_commodity_detail_item_commodity_brand_describe);
            mSpecificationsDescribe = (TextView) itemView.findViewById(R.id.tv_work_order_commodity_detail_item_commodity_specifications_describe);
            mAllPrice = (TextView) itemView.findViewById(R.id.tv_work_order_commodity_detail_item_commodity_all_price);
            mDiscountsPrice = (TextView) itemView.findViewById(R.id.tv_work_order_commodity_detail_item_commodity_discounts_price);
            mCommodityNumber = (TextView) itemView.findViewById(R.id.tv_work_order_commodity_detail_item_commodity_number);
        }
    }
}
