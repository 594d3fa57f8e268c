/*
 * A row view that pairs a toggleable check box on the left with a service name, an optional
 * recommendation tag, two remarks and a right-hand group with three display states. The check
 * state lives in mItemIsChecked, and setChecked keeps the check image in step with it; both the
 * internal click handler and outside callers use setChecked. The right side starts closed, showing
 * only the remark. setOpenStateViewShow shows a lone edit button, pressing edit shows save and
 * cancel, and pressing either of those returns to the open state. Each internal click updates the
 * views first and then forwards to the optional listener the caller registered.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class KeepServiceFirstItem extends FrameLayout {

    private FrameLayout mClickSelect;
    private ImageView mClickSelectStateImage;
    private LinearLayout mCheckBoxRightContent;
    private TextView mServiceName;
    private TextView mRecommendTag;
    private TextView mBottomRemark;
    private TextView mRightRemark;
    private LinearLayout mRightButtonSet;
    private TextView mRightSaveButton;
    private TextView mRightCancelButton;
    private TextView mRightEditButton;

    /**
     * Only setChecked writes this flag, and it sets the check image in the same step.
     */
    private boolean mItemIsChecked;

    /**
     * May be null; check clicks then still toggle the view but notify nobody.
     */
    private OnCheckClickListener onCheckClickListener;

    /**
     * Caller callbacks for the three right-hand buttons. Each may be null, and each runs after the
     * view has switched its own display state.
     */
    private View.OnClickListener mOnClickRightSaveButtonListener;
    private View.OnClickListener mOnClickRightCancelButtonListener;
    private View.OnClickListener mOnClickRightEditButtonListener;

    public KeepServiceFirstItem(@NonNull Context context) {
        this(context, null);
    }

    public KeepServiceFirstItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors end here with null attributes and a 0 default style,
     * so initView runs once for them.
     */
    public KeepServiceFirstItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Separate path for API 21 and above. It does not chain to the others, so it repeats the
     * initView call.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeepServiceFirstItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_keep_service_first_item, this, true);
        mClickSelect = (FrameLayout) findViewById(R.id.fl_keep_service_first_item_click_select);
        // Toggles first and then reports the new value, so a listener that reads itemIsChecked
        // sees the updated state. For example, an unchecked row becomes checked and the listener
        // receives true.
        mClickSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mItemIsChecked);
                if (onCheckClickListener != null) {
                    onCheckClickListener.onCheckClick(mItemIsChecked);
                }
            }
        });
        mClickSelectStateImage = (ImageView) findViewById(R.id.iv_keep_service_first_item_click_select);
        //默认不选中
        setChecked(false);
        mCheckBoxRightContent = (LinearLayout) findViewById(R.id.ll_keep_service_first_item_click_select_right_content);
        mServiceName = (TextView) findViewById(R.id.tv_keep_service_first_item_service_name);
        mRecommendTag = (TextView) findViewById(R.id.tv_keep_service_first_item_recommend_tag);
        mBottomRemark = (TextView) findViewById(R.id.tv_keep_service_first_item_service_name_bottom_remark);
        mRightRemark = (TextView) findViewById(R.id.tv_keep_service_first_item_right_remark);
        mRightButtonSet = (LinearLayout) findViewById(R.id.ll_keep_service_first_item_right_button_set);
        mRightSaveButton = (TextView) findViewById(R.id.tv_keep_service_first_item_right_save_button);
        mRightCancelButton = (TextView) findViewById(R.id.tv_keep_service_first_item_right_cancel_button);
        mRightEditButton = (TextView) findViewById(R.id.tv_keep_service_first_item_right_edit_button);
        // Each of the three buttons gets a selector built from two shapes with the same width and
        // a 3 dp corner radius converted by DisplayUtils. The save button's first shape uses the
        // action bar colour for both colour arguments and its second uses the border colour for
        // both. Cancel and edit keep white as the first colour and vary only the second.
        mRightSaveButton.setBackground(
                CommonTools.getSelectorDrawable(
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.main_activity_action_bar_color),
                                ContextCompat.getColor(getContext(), R.color.main_activity_action_bar_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        ),
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.product_image_border_color),
                                ContextCompat.getColor(getContext(), R.color.product_image_border_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        )
                )
        );
        mRightCancelButton.setBackground(
                CommonTools.getSelectorDrawable(
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.white),
                                ContextCompat.getColor(getContext(), R.color.main_activity_action_bar_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        ),
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.white),
                                ContextCompat.getColor(getContext(), R.color.product_image_border_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        )
                )
        );
        mRightEditButton.setBackground(
                CommonTools.getSelectorDrawable(
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.white),
                                ContextCompat.getColor(getContext(), R.color.main_activity_action_bar_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        ),
                        CommonTools.getShapeDrawable(
                                ContextCompat.getColor(getContext(), R.color.white),
                                ContextCompat.getColor(getContext(), R.color.product_image_border_color),
                                //设置线条宽度
                                AutoUtils.getPercentWidthSizeBigger(2),
                                //设置圆角
                                DisplayUtils.dp2px(getContext(), 3.0F)
                        )
                )
        );
        // Save returns the right side to the open state before the caller's listener runs, so the
        // listener can still change the display state afterwards.
        mRightSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpenStateViewShow();
                if(mOnClickRightSaveButtonListener != null){
                    mOnClickRightSaveButtonListener.onClick(v);
                }
            }
        });
        // Cancel does the same as save on screen: back to the open state, then the optional
        // listener.
        mRightCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpenStateViewShow();
                if(mOnClickRightCancelButtonListener != null){
                    mOnClickRightCancelButtonListener.onClick(v);
                }
            }
        });
        // Switches to save-and-cancel before notifying. This is the only place inside the view
        // that enters the edit state.
        mRightEditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditStateViewShow();
                if(mOnClickRightEditButtonListener != null){
                    mOnClickRightEditButtonListener.onClick(v);
                }
            }
        });
        // Initial right-side state is the remark visible and the whole button group gone, whatever
        // the layout declares.
        setCloseStateViewShow();
    }

    /**
     * 设置选中状态
     *
     * @param isChecked true-选中,false-未选中
     */
    public void setChecked(boolean isChecked) {
        // Each branch sets the image and the flag together so they cannot drift apart.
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
        // Showing the selector removes the content's left padding. Hiding it replaces the freed
        // width with a left padding.
        if (isCanCheck) {
            mClickSelect.setVisibility(VISIBLE);
            mCheckBoxRightContent.setPadding(0, 0, 0, 0);
        } else {
            mClickSelect.setVisibility(GONE);
            // The padding is the activity_left_right_interval dimension read in pixels, truncated
            // to int and then passed through AutoUtils.getPercentWidthSizeBigger. Only the left
            // side is padded.
            mCheckBoxRightContent.setPadding(
                    AutoUtils.getPercentWidthSizeBigger(
                            (int) getResources().getDimension(R.dimen.activity_left_right_interval)
                    ),
                    0, 0, 0
            );
        }
    }

    /**
     * 设置checkBox选中点击事件
     *
     * @param onCheckClickListener 点击事件监听器
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        // Replaces any previous listener. Passing null stops notifications, while clicks still
        // toggle the check.
        this.onCheckClickListener = onCheckClickListener;
    }

    /**
     * 设置养护项目名称
     *
     * @param serviceName 养护项目名称
     */
    public void setServiceName(String serviceName) {
        mServiceName.setText(serviceName);
    }

    /**
     * 设置是否是推荐养护项目
     *
     * @param tagText 推荐标签描述,空字符串-不是推荐养护项目
     */
    public void setIsRecommendItem(String tagText) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the tag.
        // The old text stays in place but is not shown.
        if (TextUtils.isEmpty(tagText)) {
            mRecommendTag.setVisibility(GONE);
        } else {
            // Visibility is restored here because an earlier empty call may have set the tag to
            // GONE.
            mRecommendTag.setVisibility(View.VISIBLE);
            mRecommendTag.setText(tagText);
        }
    }

    /**
     * 设置服务底部的描述
     *
     * @param bottomRemark 描述信息
     */
    public void setBottomRemark(String bottomRemark) {
        mBottomRemark.setText(bottomRemark);
    }

    /**
     * 设置右边状态的描述
     *
     * @param rightRemark 描述信息
     */
    public void setRightRemark(String rightRemark) {
        mRightRemark.setText(rightRemark);
    }

    /**
     * 设置右边保存按钮的的点击事件
     *
     * @param onClickRightSaveButtonListener 监听器
     */
    public void setOnClickRightSaveButtonListener(OnClickListener onClickRightSaveButtonListener) {
        // Only stored here and read at click time, so it can be set before or after the view is
        // shown.
        mOnClickRightSaveButtonListener = onClickRightSaveButtonListener;
    }

    /**
     * 设置右边取消按钮的的点击事件
     *
     * @param onClickRightCancelButtonListener 监听器
     */
    public void setOnClickRightCancelButtonListener(OnClickListener onClickRightCancelButtonListener) {
        mOnClickRightCancelButtonListener = onClickRightCancelButtonListener;
    }

    /**
     * Runs after the row has already switched to the edit state. Null is allowed.
     */
    public void setOnClickRightEditButtonListener(OnClickListener onClickRightEditButtonListener) {
        mOnClickRightEditButtonListener = onClickRightEditButtonListener;
    }

    /**
     * 右边的开关组合-关闭状态
     * 显示文字描述
     *
     */
    public void setCloseStateViewShow() {
        // Across the three state methods, the remark and the button group are never both visible.
        // Closed shows only the remark.
        mRightRemark.setVisibility(VISIBLE);
        mRightButtonSet.setVisibility(GONE);
    }

    /**
     * 右边的开关组合-打开状态
     * 显示编辑按钮
     *
     */
    public void setOpenStateViewShow() {
        mRightRemark.setVisibility(GONE);
        mRightButtonSet.setVisibility(VISIBLE);
        // All three buttons' visibilities are set explicitly, so this state comes out the same
        // from either the closed or the edit state.
        mRightEditButton.setVisibility(VISIBLE);
        mRightSaveButton.setVisibility(GONE);
        mRightCancelButton.setVisibility(GONE);
    }

    /**
     * 右边的编辑状态
     * 显示保存与取消按钮
     *
     */
    public void setEditStateViewShow() {
        mRightRemark.setVisibility(GONE);
        mRightButtonSet.setVisibility(VISIBLE);
        // Mirror of the open state: edit hidden, save and cancel shown, remark hidden.
        mRightEditButton.setVisibility(GONE);
        mRightSaveButton.setVisibility(VISIBLE);
        mRightCancelButton.setVisibility(VISIBLE);
    }
}
