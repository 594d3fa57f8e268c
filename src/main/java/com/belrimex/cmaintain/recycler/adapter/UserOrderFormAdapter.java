/*
 * Renders a user's order list in which every row is styled by one list-wide order state set
 * through setOrderFormState, rather than by a per-row value. onBindViewHolder fills the top part
 * (car logo, licence plate, service icon) and hands the middle part to
 * OrderFormItemMiddlePartView. It then sets the bottom status text and buttons through
 * setBottomContentStyle. The two bottom buttons and the row body route clicks to separately
 * registered listeners, and the listener a button reaches depends on the order state at click
 * time. Until the state is set to something other than -1, rows are inflated but left unbound.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormBean;
import com.belrimex.cmaintain.widget.OrderFormItemMiddlePartView;
import com.belrimex.cmaintain.widget.OrderFormListItemBottomButton;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class UserOrderFormAdapter extends RecyclerView.Adapter<UserOrderFormAdapter.UserOrderFormViewHolder> {

    /**
     * List-wide order state. The shown code handles 0 to 3, and -1 means the state has not been
     * set yet.
     */
    private int mOrderFormState = -1;

    /**
     * Every listener is optional. While one is null, the matching tap does nothing.
     */
    private OnClickItemListener onClickCancelOrderListener;
    private OnClickItemListener onClickCallStoreListener;
    private OnClickItemListener onClickLookDetailListener;
    private OnClickItemListener onClickPayListener;
    private OnClickItemListener onClickLookDetectionListener;
    private OnItemListener onItemListener;

    private final Context mContext;
    private final List<UserOrderFormBean> mData;
    private final LayoutInflater mLayoutInflater;

    public UserOrderFormAdapter(Context mContext, List<UserOrderFormBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the value. Rows already on screen keep their old styling until the caller
     * notifies the adapter.
     */
    public void setOrderFormState(int orderFormState) {
        this.mOrderFormState = orderFormState;
    }

    @Override
    public UserOrderFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.recycler_item_user_order_form, parent, false);
        return new UserOrderFormViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserOrderFormViewHolder holder, int position) {
        // With no state set, the row stays as inflated, or as it was last bound if the holder is
        // recycled.
        if (mOrderFormState == -1) {
            return;
        }

        UserOrderFormBean userOrderFormBean = mData.get(position);
        setItemTopContentStyle(holder,userOrderFormBean);
        setMiddleContentStyle(holder,userOrderFormBean);
        setBottomContentStyle(holder,userOrderFormBean);
        // The position and bean are read at click time through getAdapterPosition, so they follow
        // the row if items have moved since binding.
        holder.mCanClickPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onClick(v, holder.getAdapterPosition(), mData.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    private void setItemTopContentStyle(UserOrderFormViewHolder holder, UserOrderFormBean userOrderFormBean) {
        // An empty or null logo URL hides the logo view. Otherwise a thumbnail is loaded at sizes
        // that AutoUtils derives from 50.
        if (TextUtils.isEmpty(userOrderFormBean.getBusLogoUrl())) {
            holder.mBusLogo.setVisibility(View.GONE);
        } else {
            holder.mBusLogo.setVisibility(View.VISIBLE);
            FrescoTool.showThumbnailImage(holder.mBusLogo,userOrderFormBean.getBusLogoUrl(), AutoUtils.getPercentWidthSizeBigger(50),AutoUtils.getPercentHeightSizeBigger(50));
        }
        holder.mLicencePlate.setText(userOrderFormBean.getLicencePlate());
        // Services 0, 1 and 2 select the wash, keep and maintain icons. Any other value leaves the
        // image view unchanged, so a recycled holder keeps its previous icon.
        switch (userOrderFormBean.getWhichService()) {
            case 0:
                holder.mWhichService.setImageResource(R.mipmap.user_order_form_item_wash_car_service);
                break;
            case 1:
                holder.mWhichService.setImageResource(R.mipmap.user_order_form_item_keep_service);
                break;
            case 2:
                holder.mWhichService.setImageResource(R.mipmap.user_order_form_item_maintain_service);
                break;
            default:
                break;
        }
    }

    private void setMiddleContentStyle(UserOrderFormViewHolder holder, UserOrderFormBean userOrderFormBean) {
        // The middle section is styled entirely by OrderFormItemMiddlePartView from the list-wide
        // state and this row's bean, with two fixed boolean flags.
        holder.mOrderFormItemMiddlePartView.reasonParameterShow(mOrderFormState,userOrderFormBean,false,true);
    }

    private void setBottomContentStyle(final UserOrderFormViewHolder holder, final UserOrderFormBean userOrderFormBean) {
        // Picks the status text for each state. State 0 shows past due before received, or hides
        // the text when neither holds. State 1 shows wait-pay once the service is finished and
        // underway otherwise. State 2 shows the finish time formatted by TimeTool as year, month,
        // day, hour and minute. State 3 hides the text.
        switch (mOrderFormState) {
            case -1:
                setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.user_order_top_state_tab_indicator_color, mContext.getResources().getString(R.string.already_arrive_store));
                break;
            case 0:
                if (userOrderFormBean.isOrderingIsPastDue()) {
                    setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.user_order_top_state_tab_indicator_color, mContext.getResources().getString(R.string.already_past_due));
                } else {
                    if (userOrderFormBean.isOrderingIsReceived()){
                        setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.user_order_top_state_tab_indicator_color, mContext.getResources().getString(R.string.already_received));
                    } else{
                        // Passing -1 and "" makes setTextViewStyle change only the visibility, so
                        // the old colour and text stay in the hidden view.
                        setTextViewStyle(holder.mDifferentText,View.GONE, -1, "");
                    }
                }
                break;
            case 1:
                if (userOrderFormBean.isServiceIsAlreadyFinish()) {
                    setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.user_order_top_state_tab_indicator_color, mContext.getResources().getString(R.string.wait_pay));
                } else {
                    setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.user_order_top_state_tab_indicator_color, mContext.getResources().getString(R.string.service_underway));
                }
                break;
            case 2:
                setTextViewStyle(holder.mDifferentText, View.VISIBLE, R.color.main_me_function_remark_text_color, TimeTool.longTimeToTextTime(userOrderFormBean.getServiceFinishTime(), "yyyy年MM月dd日 HH:mm"));
                break;
            case 3:
                setTextViewStyle(holder.mDifferentText, View.GONE, -1, "");
                break;
            default:
                break;
        }

        // The button text and look come from OrderFormListItemBottomButton, based on the state,
        // whether the service is finished, and the service type.
        holder.mOrderFormListItemBottomButton.reasonStateSetButtonStyle(mOrderFormState,userOrderFormBean.isServiceIsAlreadyFinish(),userOrderFormBean.getWhichService());

        // Button one's action is chosen when it is tapped: state 0 calls the store, 1 pays, 2
        // opens detection, and 3 opens details. A missing listener makes the tap a no-op.
        holder.mOrderFormListItemBottomButton.getButtonOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderFormState == 0) {
                    if (onClickCallStoreListener != null) {
                        onClickCallStoreListener.onClickItemListener(v, holder.getAdapterPosition());
                    }
                } else if (mOrderFormState == 3){
                    if (onClickLookDetailListener != null) {
                        onClickLookDetailListener.onClickItemListener(v, holder.getAdapterPosition());
                    }
                } else if (mOrderFormState == 1) {
                    if (onClickPayListener != null) {
                        onClickPayListener.onClickItemListener(v, holder.getAdapterPosition());
                    }
                } else if (mOrderFormState == 2) {
                    if (onClickLookDetectionListener != null) {
                        onClickLookDetectionListener.onClickItemListener(v,holder.getAdapterPosition());
                    }
                }
            }
        });
        // Button two acts only in state 0, where it reports a cancel-order tap. In other states
        // its taps are ignored.
        holder.mOrderFormListItemBottomButton.getButtonTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderFormState == 0) {
                    if (onClickCancelOrderListener != null) {
                        onClickCancelOrderListener.onClickItemListener(v, holder.getAdapterPosition());
                    }
                }
            }
        });
        // In states 1 and 2, button one is hidden and made unclickable. INVISIBLE keeps the
        // button's space so the rest of the bottom row does not shift.
        if (mOrderFormState == 1 || mOrderFormState == 2){
            holder.mOrderFormListItemBottomButton.getButtonOne().setVisibility(View.INVISIBLE);
            holder.mOrderFormListItemBottomButton.getButtonOne().setClickable(false);
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnClickCancelOrderListener(OnClickItemListener onClickCancelOrderListener) {
        this.onClickCancelOrderListener = onClickCancelOrderListener;
    }

    public void setOnClickCallStoreListener(OnClickItemListener onClickCallStoreListener) {
        this.onClickCallStoreListener = onClickCallStoreListener;
    }

    public void setOnClickLookDetailListener(OnClickItemListener onClickLookDetailListener) {
        this.onClickLookDetailListener = onClickLookDetailListener;
    }

    public void setOnClickPayListener(OnClickItemListener onClickPayListener) {
        this.onClickPayListener = onClickPayListener;
    }

    public void setOnClickLookDetectionListener(OnClickItemListener onClickLookDetectionListener) {
        this.onClickLookDetectionListener = onClickLookDetectionListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each argument equal to -1 or to an empty String is skipped, so callers can change only some
     * properties. For example, (view, View.GONE, -1, "") only hides the view. textColor is a
     * colour resource id resolved through ContextCompat.
     */
    private void setTextViewStyle(TextView view,int visibility,int textColor,CharSequence charSequence) {
        if (visibility != -1 ) {
            view.setVisibility(visibility);
        }
        if (textColor != -1) {
            view.setTextColor(ContextCompat.getColor(mContext, textColor));
        }
        if (!"".equals(charSequence)){
            view.setText(charSequence);
        }
    }

    /**
     * Row-body click callback that carries the adapter position and the bean found at that
     * position when the tap happens.
     */
    public interface OnItemListener {
        void onClick(View v,int clickPosition,UserOrderFormBean userOrderFormBean);
    }

    /**
     * Looks up each child view once at creation, so binding does no view searches.
     */
    class UserOrderFormViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView mBusLogo;
        private final TextView mLicencePlate;
        private final ImageView mWhichService;
        private final OrderFormItemMiddlePartView mOrderFormItemMiddlePartView;
        private final TextView mDifferentText;
        private final OrderFormListItemBottomButton mOrderFormListItemBottomButton;
        private final LinearLayout mCanClickPart;

        UserOrderFormViewHolder(View view) {
            super(view);
            mBusLogo = (SimpleDraweeView) view.findViewById(R.id.sdv_user_order_form_item_bus_Logo);
            mLicencePlate = (TextView) view.findViewById(R.id.tv_user_order_form_item_licence_plate);
            mWhichService = (ImageView) view.findViewById(R.id.iv_user_order_form_item_which_service);
            mOrderFormItemMiddlePartView = (OrderFormItemMiddlePartView) view.findViewById(R.id.user_order_form_item_middle_part_view);
            mDifferentText = (TextView) view.findViewById(R.id.tv_user_order_form_item_different_state_show_different_text);
            mOrderFormListItemBottomButton = (OrderFormListItemBottomButton) view.findViewById(R.id.user_order_form_item_bottom_two_button);
            mCanClickPart = (LinearLayout) view.findViewById(R.id.ll_user_order_form_item_can_click_part);
        }
    }
}
