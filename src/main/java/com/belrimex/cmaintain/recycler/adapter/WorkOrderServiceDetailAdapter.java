/*
 * Lists the services of a work order, one row per service, with its name, the technician beneath
 * it, the total price and an optional discount line. The discount is total price minus price after
 * discount. A flag fixed at construction shows or hides that line on all rows.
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
import com.belrimex.cmaintain.http.result.WorkOrderServiceData;
import com.melbenia.baselibrary.tool.NumberTool;

import java.util.List;

public class WorkOrderServiceDetailAdapter extends RecyclerView.Adapter<WorkOrderServiceDetailAdapter.ServiceDetailViewHolder> {

    private final Context mContext;
    private final List<WorkOrderServiceData> mDataSource;
    private final boolean isShowDiscounts;

    public WorkOrderServiceDetailAdapter(Context context, List<WorkOrderServiceData> serviceListData , boolean isShowDiscounts) {
        mContext = context;
        mDataSource = serviceListData;
        this.isShowDiscounts = isShowDiscounts;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public ServiceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceDetailViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_order_service_detail_item, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServiceDetailViewHolder holder, int position) {
        WorkOrderServiceData workOrderServiceData = mDataSource.get(position);
        holder.mServiceName.setText(workOrderServiceData.getServiceName());
        // The technician name goes in the remark line under the service name, after the fixed
        // label "技师 : ".
        holder.mBottomRemark.setText("技师 : " + workOrderServiceData.getTechnicianName());
        holder.mAllPrice.setText(mContext.getString(R.string.rmb) + " " + workOrderServiceData.getServiceAllPrice());
        // Example: a total of 300 and an after-discount price of 270 give 30, which is passed to
        // retainFloatDecimals with 2 and prefixed with " - " and the rmb string. Unlike the goods
        // rows, this prefix starts with a space.
        holder.mDiscountsPrice.setText(" - " + mContext.getString(R.string.rmb) + " " + NumberTool.retainFloatDecimals((workOrderServiceData.getServiceAllPrice() - workOrderServiceData.getDiscountAfterPrice()), 2));
        // Visibility is reset in both branches on every bind, so recycled holders follow the
        // adapter's flag.
        if (isShowDiscounts) {
            holder.mDiscountsPrice.setVisibility(View.VISIBLE);
        }else {
            holder.mDiscountsPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the four text views, found once when the row is inflated.
     */
    class ServiceDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView mServiceName;
        private final TextView mBottomRemark;
        private final TextView mAllPrice;
        private final TextView mDiscountsPrice;

        ServiceDetailViewHolder(View itemView) {
            super(itemView);
            mServiceName = (TextView) itemView.findViewById(R.id.tv_work_order_service_detail_item_service_name);
            mBottomRemark = (TextView) itemView.findViewById(R.id.tv_work_order_service_detail_item_service_name_bottom_remark);
            mAllPrice = (TextView) itemView.findViewById(R.id.tv_work_order_service_detail_item_service_all_price);
            mDiscountsPrice = (TextView) itemView.findViewById(R.id.tv_work_order_service_detail_item_service_discounts_price);
        }
    }
}
