/*
 * Row view for one detection result, inflated from custom_detection_result_item with a place name,
 * a state icon, a remark and a tappable check box. The check state lives in isChecked: tapping the
 * box flips it and reports the new value through OnCheckClickListener, while setChecked changes it
 * without reporting. isCanMaintainInKeepStore switches the row between a selectable look and a
 * non-clickable one with its own background, image and text colour, and keeps isChecked either
 * way. isWipeMalfunctionCheckBox hides the box, and OnResultItemClickListener receives taps on the
 * row itself.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.MyApplication;
import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class DetectionResultItem extends FrameLayout {

    public interface OnResultItemClickListener {
        void onResultItemClick(View view);
    }

    private RelativeLayout mDetectionResultItem;
    private TextView mMalfunctionPlaceName;
    private ImageView mMalfunctionState;
    private TextView mMalfunctionRemark;
    private FrameLayout mMalfunctionCheckBox;
    private ImageView mMalfunctionCheckBoxImage;

    /**
     * The check image is derived from this flag; the box's click handler, setChecked and
     * isCanMaintainInKeepStore read or write it.
     */
    private boolean isChecked = false;

    private OnResultItemClickListener onResultItemClickListener;
    private OnCheckClickListener onCheckClickListener;

    /**
     * All four constructors end in initView, the one- and two-argument ones by chaining to this
     * one.
     */
    public DetectionResultItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetectionResultItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public DetectionResultItem(@NonNull Context context) {
        this(context, null);
    }

    public DetectionResultItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_detection_result_item, this, true);

        this.mDetectionResultItem = (RelativeLayout) findViewById(R.id.rl_detection_result_item);
        // Taps on the check box do not land here, since the clickable box handles them with its
        // own listener.
        this.mDetectionResultItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onResultItemClickListener != null) {
                    onResultItemClickListener.onResultItemClick(v);
                }
            }
        });

        this.mMalfunctionPlaceName = (TextView) findViewById(R.id.tv_detection_result_item_place_name);
        this.mMalfunctionState = (ImageView) findViewById(R.id.iv_detection_result_item_state);
        this.mMalfunctionRemark = (TextView) findViewById(R.id.tv_detection_result_item_remark);

        this.mMalfunctionCheckBox = (FrameLayout) findViewById(R.id.fl_detection_result_item_click_select);
        this.mMalfunctionCheckBoxImage = (ImageView) findViewById(R.id.iv_detection_result_item_click_select);
        this.mMalfunctionCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is chosen from the old value before isChecked flips. Example:
                // unchecked shows the true image, isChecked becomes true, and onCheckClick
                // receives true. Clicks on the box are off while this runs and are turned back on
                // at the end.
                mMalfunctionCheckBox.setClickable(false);
                if (isChecked) {
                    mMalfunctionCheckBoxImage.setImageResource(R.mipmap.check_box_state_checked_false);
                } else {
                    mMalfunctionCheckBoxImage.setImageResource(R.mipmap.check_box_state_checked_true);
                }
                isChecked = !isChecked;
                if (onCheckClickListener != null) {
                    onCheckClickListener.onCheckClick(isChecked);
                }
                mMalfunctionCheckBox.setClickable(true);
            }
        });
    }

    public void setMalfunctionState(int malfunctionState) {
        // 0, 1 and 2 choose the warning, exigence and safe icons; any other value leaves the
        // current icon unchanged.
        switch (malfunctionState) {
            case 0:
                this.mMalfunctionState.setImageResource(R.mipmap.detection_item_state_warning);
                break;
            case 1:
                this.mMalfunctionState.setImageResource(R.mipmap.detection_item_state_exigence);
                break;
            case 2:
                this.mMalfunctionState.setImageResource(R.mipmap.detection_item_state_safe);
                break;
        }
    }

    public void setMalfunctionPlaceName(String malfunctionPlaceName) {
        this.mMalfunctionPlaceName.setText(malfunctionPlaceName);
    }

    public void setMalfunctionRemark(String malfunctionRemark) {
        this.mMalfunctionRemark.setText(malfunctionRemark);
    }


    /**
     * 保养是否能进行
     */
    public void isCanMaintainInKeepStore(boolean canMaintainInKeepStore) {
        // Rebuilds the image from isChecked, so a row that is disabled and then enabled again
        // shows its earlier check state.
        if (canMaintainInKeepStore) {
            this.mMalfunctionCheckBox.setClickable(true);
            this.mDetectionResultItem.setBackgroundResource(R.color.white);
            this.mMalfunctionCheckBoxImage.setImageResource(isChecked ? R.mipmap.check_box_state_checked_true : R.mipmap.check_box_state_checked_false);
            // Colours are resolved through MyApplication.getContext() rather than this view's own
            // context.
            this.mMalfunctionPlaceName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.user_oder_form_detail_malfunction_place_color));
        } else {
            // Shows a separate do-not-check image but leaves isChecked as it was, and the box
            // stops taking clicks.
            this.mMalfunctionCheckBox.setClickable(false);
            this.mDetectionResultItem.setBackgroundResource(R.color.detection_result_item_do_not_maintain_background);
            this.mMalfunctionCheckBoxImage.setImageResource(R.mipmap.check_box_do_not_checked);
            this.mMalfunctionPlaceName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.user_oder_form_detail_malfunction_place_do_not_color));
        }
    }

    /**
     * Does not call onCheckClickListener, so changes made here are not reported back.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;

        if (checked) {
            this.mMalfunctionCheckBoxImage.setImageResource(R.mipmap.check_box_state_checked_true);
        } else {
            this.mMalfunctionCheckBoxImage.setImageResource(R.mipmap.check_box_state_checked_false);
        }
    }

    public void isWipeMalfunctionCheckBox(boolean isWipe) {
        if (isWipe) {
            this.mMalfunctionCheckBox.setVisibility(View.GONE);
            // The left padding is the activity_left_right_interval dimension in pixels, cut to an
            // int and scaled by AutoUtils width; showing the box again resets all padding to zero.
            this.mMalfunctionPlaceName.setPadding(AutoUtils.getPercentWidthSizeBigger((int) getResources().getDimension(R.dimen.activity_left_right_interval)), 0, 0, 0);
        } else {
            this.mMalfunctionCheckBox.setVisibility(View.VISIBLE);
            this.mMalfunctionPlaceName.setPadding(0, 0, 0, 0);
        }
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    public void setOnResultItemClickListener(OnResultItemClickListener onResultItemClickListener) {
        this.onResultItemClickListener = onResultItemClickListener;
    }
}
