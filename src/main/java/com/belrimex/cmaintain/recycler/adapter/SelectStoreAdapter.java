/*
 * Lists stores to choose from. Each row shows a thumbnail, a display name, the distance, the
 * address, a location link, a contact link and a select button. Rows are StoreInteractionInfo
 * items that wrap the store data together with a selected flag. The adapter remembers the index of
 * the last row it drew as selected, so picking another store can clear the old flag and redraw
 * both rows. Location, contact and select taps go out through three optional OnClickItemListener
 * callbacks, each with the row's adapter position.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.HtmlStoreMapActivity;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.bean.StoreInteractionInfo;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

/**
 * 选择店铺的数据Adapter
 */

public class SelectStoreAdapter extends RecyclerView.Adapter<SelectStoreAdapter.SelectStoreViewHolder> {

    private final Context mContext;
    /**
     * The list is held by reference, and the select button writes the selected flags straight into
     * these items.
     */
    private final List<StoreInteractionInfo> mData;
    private final LayoutInflater mLayoutInflater;
    /**
     * All three callbacks share one interface and are told apart only by which setter stored them.
     */
    private OnClickItemListener mOnClickItemCallPhoneListener;
    private OnClickItemListener mOnClickItemCheckLocationListener;
    private OnClickItemListener mOnClickItemSelectStoreListener;
    /**
     * Holds the index of the row most recently bound as selected, or -1 until one is. It is
     * written in onBindViewHolder, not when a flag changes, so it tracks what has been drawn. The
     * select click uses it to find the row whose flag must be cleared.
     */
    private int mUserSelectSoreFormerPosition = -1;

    public SelectStoreAdapter(Context context, List<StoreInteractionInfo> data) {
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SelectStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_select_store, parent, false);
        return new SelectStoreViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SelectStoreViewHolder holder, int position) {
        final StoreInteractionInfo storeInteractionInfo = mData.get(position);
        // getStoreBean must return non-null, because every displayed field is read from it.
        StoreInfoFromF6 storeInfoFromF6 = storeInteractionInfo.getStoreBean();
        // 显示店铺图片，这个图片会根据设备的分辨率进行缩放
        FrescoTool.showThumbnailImage(holder.mStoreImage, storeInfoFromF6.getStationPic(), AutoUtils
                .getPercentWidthSizeBigger(146), AutoUtils.getPercentHeightSizeBigger(110));
        // 显示店铺名字
        String[] split = storeInfoFromF6.getStationName().split("示例汽车服务集团");
        // The name is split on a fixed group-name marker. Two parts mean the marker occurs once
        // with text after it; split drops trailing empty strings, so a name ending in the marker
        // yields one part. In that case the text after the marker is shown behind one of two fixed
        // prefixes, chosen by whether the full name contains "维修". For example, marker + "B" gives
        // ["", "B"], which shows a prefix plus " - B". Any other part count shows the raw name.
        if (split.length == 2) {
            if (storeInfoFromF6.getStationName().contains("维修")) {
                holder.mStoreName.setText("示例维修中心 - " + split[1]);
            } else {
                holder.mStoreName.setText("示例快速保养 - " + split[1]);
            }
        } else {
            holder.mStoreName.setText(storeInfoFromF6.getStationName());
        }
        // 显示店铺距离用户的距离
        holder.mStoreDistance.setText(HtmlStoreMapActivity.switchDistanceText(storeInfoFromF6.getDistance()));
        // 显示店铺的地址
        holder.mStoreAddress.setText(storeInfoFromF6.getStationAddress());
        // 用户点击到指定的地图
        holder.mCheckStoreLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location and contact listeners are reattached on every bind and read the
                // adapter position at tap time, so they stay correct after rows move. The position
                // may be -1 while a layout is pending.
                if (mOnClickItemCheckLocationListener != null) {
                    mOnClickItemCheckLocationListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
        // 联系店长
        holder.mContactStoreManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemCallPhoneListener != null) {
                    mOnClickItemCallPhoneListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
        // 店铺状态一直隐藏
        holder.mStoreState.setVisibility(View.GONE);
        // 根据用户是否选择了当前店铺设置按钮样式
        if (storeInteractionInfo.isUserIsSelected()) {
            // Selected style: the wrapper frame gets 2 adaptive height units of vertical padding,
            // and the button gets the current-store label in white with 12 by 6 padding. Its
            // background is a left-to-right three-colour gradient with a transparent border of
            // width 0, and all eight corner radius values are 6 adaptive width units.
            holder.mSetCheckBackground.setPadding(0, AutoUtils.getPercentHeightSizeBigger(2), 0, AutoUtils
                    .getPercentHeightSizeBigger(2));
            holder.mSelectCurrentStoreButton.setText(R.string.current_store);
            holder.mSelectCurrentStoreButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mSelectCurrentStoreButton.setPadding(AutoUtils.getPercentWidthSizeBigger(12), AutoUtils
                    .getPercentHeightSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(12), AutoUtils
                    .getPercentHeightSizeBigger(6));
            holder.mSelectCurrentStoreButton.setBackground(CommonTools.getShapeDrawable(GradientDrawable
                            .Orientation.LEFT_RIGHT, new int[]{0xFFFF974A, 0xFFFF7A42, 0xFFFF5C3A},
                    ContextCompat.getColor(mContext, android.R.color.transparent), AutoUtils
                            .getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6),
                            AutoUtils.getPercentWidthSizeBigger(6)}));
            // Records this row as the one to clear when another store is picked. Because this
            // happens during bind, a selected row that has not been bound yet is not recorded.
            mUserSelectSoreFormerPosition = position;
            // Removes the select listener so that tapping the current store does nothing.
            // Otherwise a recycled holder would keep the listener from an earlier unselected row.
            holder.mSelectCurrentStoreButton.setOnClickListener(null);
        } else {
            // The unselected style resets every property the selected branch changed: frame
            // padding back to 0, the label, the text colour, the wider 18-unit side padding and
            // the background. This is needed because the holder may last have been bound as
            // selected.
            holder.mSetCheckBackground.setPadding(0, 0, 0, 0);
            holder.mSelectCurrentStoreButton.setText(R.string.select);
            holder.mSelectCurrentStoreButton.setTextColor(ContextCompat.getColor(mContext, R.color
                    .main_activity_action_bar_color));
            holder.mSelectCurrentStoreButton.setPadding(AutoUtils.getPercentWidthSizeBigger(18), AutoUtils
                    .getPercentHeightSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(18), AutoUtils
                    .getPercentHeightSizeBigger(6));
            // The selector is made of two white rounded shapes with a 2-unit stroke and 3dp
            // corners, differing only in stroke colour.
            holder.mSelectCurrentStoreButton.setBackground(CommonTools.getSelectorDrawable(CommonTools
                            .getShapeDrawable(ContextCompat.getColor(mContext, R.color.white), ContextCompat
                                            .getColor(mContext, R.color.main_activity_action_bar_color),
                                    AutoUtils.getPercentWidthSizeBigger(2),
                                    DisplayUtils.dp2px(mContext, 3)),
                    CommonTools.getShapeDrawable(ContextCompat.getColor(mContext, R.color.white),
                            ContextCompat.getColor(mContext, R.color.product_image_border_color),
                            AutoUtils.getPercentWidthSizeBigger(2),
                            DisplayUtils.dp2px(mContext, 3))));
            // 用户选择了当前的店铺
            holder.mSelectCurrentStoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 前面选择的用户位置，这两行代码目的就是用户点击选择当前这个店之后，让之前的位置重绘视图，同时更新数据源的数据
                    if (mUserSelectSoreFormerPosition != -1) {
                        mData.get(mUserSelectSoreFormerPosition).setUserIsSelected(false);
                        notifyItemChanged(mUserSelectSoreFormerPosition);
                    }
                    storeInteractionInfo.setUserIsSelected(true);
                    // notifyItemChanged makes RecyclerView rebind this row, which switches it to
                    // the selected style and removes this listener.
                    notifyItemChanged(holder.getAdapterPosition());
                    // The callback runs after both flags are updated, so it sees the new selection
                    // in the list.
                    if (mOnClickItemSelectStoreListener != null) {
                        mOnClickItemSelectStoreListener.onClickItemListener(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Sets the text, the text colour and a flat shape whose fill and stroke use the same colour.
     * Stroke and radius sizes are 0. The colour arguments are resource ids, resolved through
     * ContextCompat against mContext.
     */
    private void setStoreState(TextView textView, String stateText, int stateTextColor,
                               int stateBackGround) {
        textView.setText(stateText);
        textView.setTextColor(ContextCompat.getColor(mContext, stateTextColor));
        textView.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(mContext, stateBackGround),
                ContextCompat.getColor(mContext, stateBackGround), AutoUtils.getPercentHeightSizeBigger(0),
                AutoUtils.getPercentHeightSizeBigger(0)));
    }

    /**
     * Caches all nine row views once per inflated row. mSetCheckBackground is the frame whose
     * padding changes with the selected state.
     */
    class SelectStoreViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mCheckStoreLocation;
        private final LinearLayout mContactStoreManager;
        private final SimpleDraweeView mStoreImage;
        private final TextView mStoreName;
        private final TextView mStoreState;
        private final TextView mStoreDistance;
        private final TextView mStoreAddress;
        private final FrameLayout mSetCheckBackground;
        private final TextView mSelectCurrentStoreButton;

        SelectStoreViewHolder(View itemView) {
            super(itemView);
            mSetCheckBackground = (FrameLayout) itemView.findViewById(R.id
                    .fl_select_store_item_set_check_background);
            mStoreImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_select_store_item_store_image);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_select_store_item_store_name);
            mStoreState = (TextView) itemView.findViewById(R.id.tv_select_store_item_store_state);
            mStoreDistance = (TextView) itemView.findViewById(R.id
                    .tv_select_store_item_store_and_user_distance);
            mStoreAddress = (TextView) itemView.findViewById(R.id.tv_select_store_item_store_address);
            mSelectCurrentStoreButton = (TextView) itemView.findViewById(R.id
                    .tv_select_store_item_select_current_store);
            mCheckStoreLocation = (LinearLayout) itemView.findViewById(R.id.ll_select_store_item_check_location);
            mContactStoreManager = (LinearLayout) itemView.findViewById(R.id
                    .ll_select_store_item_contact_the_manager);
        }
    }

    /**
     * Each setter replaces the previous callback of its kind. Passing null turns that kind of tap
     * off, because every click handler checks for null first.
     */
    public void setOnClickItemCheckLocationListener(OnClickItemListener onClickItemCheckLocationListener) {
        this.mOnClickItemCheckLocationListener = onClickItemCheckLocationListener;
    }

    public void setOnClickItemCallPhoneListener(OnClickItemListener onClickItemCallPhoneListener) {
        this.mOnClickItemCallPhoneListener = onClickItemCallPhoneListener;
    }

    public void setOnClickItemSelectStoreListener(OnClickItemListener onClickItemSelectStoreListener) {
        this.mOnClickItemSelectStoreListener = onClickItemSelectStoreListener;
    }
}
