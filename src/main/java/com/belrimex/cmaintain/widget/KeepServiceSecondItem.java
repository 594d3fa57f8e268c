/*
 * A product row view with a toggleable check box, a thumbnail, brand and specification text, and
 * two panels of which only one is visible at a time. The normal panel shows a price and an
 * x-prefixed quantity. The edit panel has its own price and quantity plus change, add and subtract
 * controls. setChecked keeps mItemIsChecked in step with the check image. The view never changes
 * quantities itself: add, subtract and change clicks are only forwarded to listeners the caller
 * sets, and new values reach the screen only through the setters.
 */
package com.belrimex.cmaintain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.widget.bean.KeepServiceSecondItemBean;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class KeepServiceSecondItem extends FrameLayout {

    private FrameLayout mClickSelect;
    private ImageView mClickSelectStateImage;
    private SimpleDraweeView mCommodityImage;
    private TextView mCommodityBrand;
    private TextView mCommoditySpecifications;
    private TextView mCommodityPriceNormal;
    private TextView mCommodityNumberNormal;
    private TextView mCommodityPriceEdit;
    private TextView mCommodityNumberEdit;
    private LinearLayout mNormalStateContent;
    private RelativeLayout mEditStateContent;

    /**
     * Caller callbacks for the edit panel's change, add and subtract controls. Any of them may be
     * null, and that click then does nothing.
     */
    private View.OnClickListener onClickChangeListener;
    private View.OnClickListener onClickAddListener;
    private View.OnClickListener onClickSubtractListener;

    /**
     * Only setChecked writes this flag, and it sets the check image in the same step.
     */
    private boolean mItemIsChecked;

    private OnCheckClickListener onCheckClickListener;

    //几号的保养服务
    private int mSubItemIndex = -1;
    //几号的保养项目组
    private int mGroupItemIndex = -1;
    //正在编辑的商品
    private KeepServiceSecondItemBean mItemEditingData;

    public KeepServiceSecondItem(@NonNull Context context) {
        this(context, null);
    }

    public KeepServiceSecondItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and a 0 default style, so each of
     * them inflates the layout once.
     */
    public KeepServiceSecondItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * API 21 and above only. It does not chain to the other constructors, so it calls initView
     * itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeepServiceSecondItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_keep_service_second_item, this, true);
        mClickSelect = (FrameLayout) findViewById(R.id.fl_keep_service_second_item_click_select);
        // Flips the state and then reports the new value. For example, a checked row becomes
        // unchecked and the listener receives false.
        mClickSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mItemIsChecked);
                if (onCheckClickListener != null) {
                    onCheckClickListener.onCheckClick(mItemIsChecked);
                }
            }
        });
        mClickSelectStateImage = (ImageView) findViewById(R.id.iv_keep_service_second_item_click_select);
        //默认不选中
        setChecked(false);
        mCommodityImage = (SimpleDraweeView) findViewById(R.id.sdv_keep_service_second_item_commodity_image);
        mCommodityBrand = (TextView) findViewById(R.id.tv_keep_service_second_item_commodity_brand_describe);
        mCommoditySpecifications = (TextView) findViewById(R.id.tv_keep_service_second_item_commodity_specifications_describe);
        mCommodityPriceNormal = (TextView) findViewById(R.id.tv_keep_service_second_item_commodity_single_price);
        mCommodityNumberNormal = (TextView) findViewById(R.id.tv_keep_service_second_item_commodity_number);
        mCommodityPriceEdit = (TextView) findViewById(R.id.tv_keep_service_second_item_edit_state_single_price);
        mCommodityNumberEdit = (TextView) findViewById(R.id.tv_keep_service_second_item_edit_state_commodity_number);
        TextView changeButton = (TextView) findViewById(R.id.tv_keep_service_second_item_edit_state_change_button);
        // The change, add and subtract handlers read their listener fields at click time, so
        // listeners set after inflation are still picked up.
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickChangeListener != null){
                    onClickChangeListener.onClick(v);
                }
            }
        });
        // Plain View lookups are enough here, since only click handling is attached to the add and
        // subtract controls.
        View addCommodityNumber = findViewById(R.id.keep_service_second_item_edit_state_add_number);
        addCommodityNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickAddListener != null){
                    onClickAddListener.onClick(v);
                }
            }
        });
        View subtractCommodityNumber = findViewById(R.id.keep_service_second_item_edit_state_subtract_number);
        subtractCommodityNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickSubtractListener != null){
                    onClickSubtractListener.onClick(v);
                }
            }
        });
        // Neither panel's visibility is set here, so the view shows whatever the layout declares
        // until isShowCommodityEdit is called.
        mNormalStateContent = (LinearLayout) findViewById(R.id.ll_keep_service_second_item_normal_state_content);
        mEditStateContent = (RelativeLayout) findViewById(R.id.rl_keep_service_second_item_edit_state_content);
    }

    /**
     * 设置选中状态
     *
     * @param isChecked true-选中,false-未选中
     */
    public void setChecked(boolean isChecked) {
        // Each branch sets the image and the flag together so the two stay in agreement.
        if (isChecked) {
            mClickSelectStateImage.setImageResource(R.mipmap.check_box_state_checked_true);
            mItemIsChecked = true;
        } else {
            mClickSelectStateImage.setImageResource(R.mipmap.check_box_state_checked_false);
            mItemIsChecked = false;
        }
    }

    /**
     * @return item是否选中
     */
    public boolean itemIsChecked() {
        return mItemIsChecked;
    }

    /**
     * 设置这个Item是否可以选择
     *
     * @param isCanCheck true-可以，false-不可以
     */
    public void setItemIsCanCheck(boolean isCanCheck) {
        // Both branches cast the image's layout params to RelativeLayout.LayoutParams. The image's
        // parent must therefore be a RelativeLayout, or this throws ClassCastException.
        if (isCanCheck) {
            mClickSelect.setVisibility(VISIBLE);
            mCommodityImage.setPadding(0, 0, 0, 0);
            // With the selector visible, the image's left margin goes back to 0.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommodityImage.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mCommodityImage.setLayoutParams(layoutParams);
        } else {
            mClickSelect.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCommodityImage.getLayoutParams();
            // With the selector gone, the image gets a left margin of 30 scaled through
            // AutoUtils.getPercentWidthSizeBigger.
            layoutParams.setMargins(AutoUtils.getPercentWidthSizeBigger(30), 0, 0, 0);
            mCommodityImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置checkBox选中点击事件
     *
     * @param onCheckClickListener 点击事件监听器
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    /**
     * 设置商品的图片
     *
     * @param imageUri uri
     */
    public void setCommodityImage(Uri imageUri) {
        // Passes the URI as a string to FrescoTool with a 160-by-160 target, each side scaled by
        // AutoUtils. A null URI throws NullPointerException at toString before anything loads.
        FrescoTool.showThumbnailImage(
                mCommodityImage, imageUri.toString(),
                AutoUtils.getPercentWidthSizeBigger(160),
                AutoUtils.getPercentHeightSizeBigger(160)
        );
    }

    /**
     * 设置商品的商标
     *
     * @param trademark 商标名称
     */
    public void setCommodityTrademark(String trademark) {
        mCommodityBrand.setText(trademark);
    }

    /**
     * 设置商品的规格
     *
     * @param specification 规格名称
     */
    public void setCommoditySpecification(String specification) {
        mCommoditySpecifications.setText(specification);
    }

    /**
     * 设置单件商品的价格
     *
     * @param price 单件商品的价格
     */
    @SuppressLint("SetTextI18n")
    public void setCommodityPriceNormal(float price) {
        // The float is appended in Java's default float-to-string form after the currency string
        // and a space. So 12.5f ends in " 12.5" and 10f ends in " 10.0".
        mCommodityPriceNormal.setText(getResources().getString(R.string.rmb) + " " + price);
    }

    /**
     * 设置单件商品的数量
     *
     * @param number 单件商品的数量
     */
    @SuppressLint("SetTextI18n")
    public void setCommodityNumberNormal(int number) {
        // Prefixes an x, so a quantity of 3 displays as x3.
        mCommodityNumberNormal.setText("x" + number);
    }

    /**
     * 设置单件商品的价格
     *
     * @param price 单件商品的价格
     */
    @SuppressLint("SetTextI18n")
    public void setCommodityPriceEdit(float price) {
        // Same formatting as the normal panel's price, but written to the edit panel's own text
        // view. The two are not linked, so both must be set to show the same price.
        mCommodityPriceEdit.setText(getResources().getString(R.string.rmb) + " " + price);
    }

    /**
     * 设置单件商品的数量
     *
     * @param number 单件商品的数量
     */
    @SuppressLint("SetTextI18n")
    public void setCommodityNumberEdit(int number) {
        // No prefix here: 3 displays as 3, unlike x3 in the normal panel.
        mCommodityNumberEdit.setText("" + number);
    }

    /**
     * 设置Item为编辑状态
     */
    public void isShowCommodityEdit(boolean isShowEdit) {
        // After either branch exactly one panel is visible: true shows the edit panel, false the
        // normal one.
        if (isShowEdit) {
            mNormalStateContent.setVisibility(GONE);
            mEditStateContent.setVisibility(VISIBLE);
        } else {
            mNormalStateContent.setVisibility(VISIBLE);
            mEditStateContent.setVisibility(GONE);
        }
    }

    /**
     * 设置更换按钮的监听器
     */
    public void setOnClickChangeListener(View.OnClickListener onClickChangeListener) {
        // Stored for the change button's handler. Null turns off the forwarding.
        this.onClickChangeListener = onClickChangeListener;
    }

    /**
     * 设置数量增加的监听器
     */
    public void setOnClickAddListener(View.OnClickListener onClickAddListener) {
        this.onClickAddListener = onClickAddListener;
    }

    /**
     * 设置数量减少的监听器
     */
    public void setOnClickSubtractListener(View.OnClickListener onClickSubtractListener) {
        this.onClickSubtractListener = onClickSubtractListener;
    }
}
