/*
 * Shows the user's cars in a list with two modes: a normal mode, where each non-default car offers
 * a button to make it the current car, and an edit mode, where each row shows a checkbox for
 * choosing cars to delete. Binding records the position of the default car. It also mirrors each
 * row's checked flag into two position-keyed SparseArrays, one for selected rows and one for
 * unselected rows, which callers read through the getters. Switching modes with
 * isShowEditDeleteStyle clears both arrays, unchecks every car and rebinds all rows, so the arrays
 * hold only rows bound since the last switch.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.UserLoveCarBean;

import java.util.List;

public class UserLoveCarAdapter extends RecyclerView.Adapter<UserLoveCarAdapter.UserLoveCarViewHolder> {

    private OnClickSetBusAsCurrent mOnClickSetBusAsCurrent;
    /**
     * Keyed by adapter position. After saveIsSelectedData runs, a position sits in exactly one of
     * this array and mUnSelectedDeletes.
     */
    private final SparseArray<UserLoveCarBean> mSelectedDeletes = new SparseArray<>();
    private final SparseArray<UserLoveCarBean> mUnSelectedDeletes = new SparseArray<>();
    private boolean isEditDelete = false;
    /**
     * Position of the last bound row whose car is the default. It stays -1 until such a row has
     * been bound.
     */
    private int mDefaultBusItemPosition = -1;

    /**
     * Called with the tapped row's position and the default-car position as recorded at click
     * time, e.g. (view, 3, 0) when row 3 is tapped while row 0 holds the default car.
     */
    public interface OnClickSetBusAsCurrent {
        void onClickSetBusAsCurrent(View v, int clickPosition, int defaultBusItemPosition);
    }

    private final Context mContext;
    private final List<UserLoveCarBean> mData;
    private final LayoutInflater mLayoutInflater;

    public UserLoveCarAdapter(Context mContext, List<UserLoveCarBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public UserLoveCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_user_love_car, parent, false);
        return new UserLoveCarViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final UserLoveCarViewHolder holder, final int position) {
        UserLoveCarBean userLoveCarBean = mData.get(position);
        // The bean's icon value is parsed as a Uri, turned back into text by the string
        // concatenation, and appended to a fixed CDN prefix.
        holder.mBusIcon.setImageURI("https://cdn-images.example" + Uri.parse(userLoveCarBean.getLoveCarIconUrl()));
        holder.mBusTrademarkName.setText(userLoveCarBean.getLoveCarTrademarkName());
        holder.mBusDetailInfo.setText(userLoveCarBean.getLoveCarDetailInfo());
        holder.mLicensePlateNumber.setText(userLoveCarBean.getLoveCarLicensePlateNumber());
        // A mileage string of exactly "0.0km" hides the mileage and its divider. INVISIBLE keeps
        // their space in the layout, and the else branch restores both views on a recycled holder.
        if (userLoveCarBean.getLoveCarRunMileage().equals("0.0km")) {
            holder.mCutOffRule.setVisibility(View.INVISIBLE);
            holder.mRunMileage.setVisibility(View.INVISIBLE);
        } else {
            holder.mCutOffRule.setVisibility(View.VISIBLE);
            holder.mRunMileage.setVisibility(View.VISIBLE);
            holder.mRunMileage.setText(userLoveCarBean.getLoveCarRunMileage());
        }
        // Captured once at bind time and used by both click listeners below, so the listeners act
        // on the position the row had when it was bound.
        final int itemPosition = holder.getAdapterPosition();
        // For the default car the button is made unclickable and shows the default label.
        // Non-default cars get the active style and a listener that reports the tap.
        if (userLoveCarBean.isLoveCarIsDefault()) {
            mDefaultBusItemPosition = itemPosition;
            holder.mSetBusAsCurrent.setClickable(false);
            holder.mSetBusAsCurrent.setText(R.string.user_love_car_default_bus_text);
            holder.mSetBusAsCurrent.setTextColor(ContextCompat.getColor(mContext, R.color.user_love_car_item_no_set_bus_as_current_color));
            holder.mSetBusAsCurrent.setBackgroundResource(R.drawable.shape_rectangle_orange_border_white_fill);
        } else {
            holder.mSetBusAsCurrent.setClickable(true);
            holder.mSetBusAsCurrent.setText(R.string.user_love_car_no_default_bus_text);
            holder.mSetBusAsCurrent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mSetBusAsCurrent.setBackgroundResource(R.drawable.user_love_car_item_set_default_bus_button_background_selector);
            holder.mSetBusAsCurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickSetBusAsCurrent != null) {
                        mOnClickSetBusAsCurrent.onClickSetBusAsCurrent(v, itemPosition, mDefaultBusItemPosition);
                    }
                }
            });
        }
        holder.mIsSelectedDelete.setChecked(userLoveCarBean.isLoveCarIsChecked());
        // Saving here as well as on click puts every bound row into one of the two arrays, even a
        // row that is never tapped.
        saveIsSelectedData(itemPosition);
        holder.mIsSelectedDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox flips its own checked state, so this keeps the bean's flag in step
                // with it before the arrays are updated.
                mData.get(itemPosition).setLoveCarIsChecked(!mData.get(itemPosition).isLoveCarIsChecked());
                saveIsSelectedData(itemPosition);
            }
        });
        // Edit mode swaps the set-current button for the delete checkbox. Both branches set both
        // views because holders are reused.
        if (isEditDelete) {
            holder.mIsSelectedDelete.setVisibility(View.VISIBLE);
            holder.mSetBusAsCurrent.setVisibility(View.GONE);
        } else {
            holder.mIsSelectedDelete.setVisibility(View.GONE);
            holder.mSetBusAsCurrent.setVisibility(View.VISIBLE);
        }
    }

    private void saveIsSelectedData(int itemPosition) {
        if (mData.get(itemPosition).isLoveCarIsChecked()){
            mSelectedDeletes.put(itemPosition,mData.get(itemPosition));
            mUnSelectedDeletes.remove(itemPosition);
        } else {
            mSelectedDeletes.remove(itemPosition);
            mUnSelectedDeletes.put(itemPosition,mData.get(itemPosition));
        }
    }

    private void resetDataIsChecked() {
        for (UserLoveCarBean bean : mData) {
            bean.setLoveCarIsChecked(false);
        }
    }

    public void setOnClickSetBusAsCurrent(OnClickSetBusAsCurrent mOnClickSetBusAsCurrent) {
        this.mOnClickSetBusAsCurrent = mOnClickSetBusAsCurrent;
    }

    public void isShowEditDeleteStyle(boolean isShowDelete) {
        this.isEditDelete = isShowDelete;
        mSelectedDeletes.clear();
        mUnSelectedDeletes.clear();
        resetDataIsChecked();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own array rather than a copy, so later binds, clicks and mode switches
     * change what the caller holds.
     */
    public SparseArray<UserLoveCarBean> getSelectedDeletes() {
        return mSelectedDeletes;
    }

    public SparseArray<UserLoveCarBean> getUnSelectedDeletes() {
        return mUnSelectedDeletes;
    }

    class UserLoveCarViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox mIsSelectedDelete;
        private final SimpleDraweeView mBusIcon;
        private final TextView mSetBusAsCurrent;
        private final TextView mBusTrademarkName;
        private final TextView mBusDetailInfo;
        private final TextView mLicensePlateNumber;
        private final View mCutOffRule;
        private final TextView mRunMileage;

        public UserLoveCarViewHolder(View itemView) {
            super(itemView);
            mIsSelectedDelete = (CheckBox) itemView.findViewById(R.id.cb_user_love_car_item_is_selected_delete);
            mBusIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_user_love_car_item_bus_icon);
            mSetBusAsCurrent = (TextView) itemView.findViewById(R.id.tv_user_love_car_item_is_already_set_bus_as_current);
            mBusTrademarkName = (TextView) itemView.findViewById(R.id.tv_user_love_car_item_bus_trademark_name);
            mBusDetailInfo = (TextView) itemView.findViewById(R.id.tv_user_love_car_item_bus_detail_info);
            mLicensePlateNumber = (TextView) itemView.findViewById(R.id.tv_user_love_car_item_bus_license_plate_number);
            mRunMileage = (TextView) itemView.findViewById(R.id.tv_user_love_car_item_run_mileage);
            mCutOffRule = itemView.findViewById(R.id.user_love_car_item_license_plate_number_run_mileage_cut_off_rule);
        }
    }
}
