/*
 * Draws a row of two buttons at the bottom of an order list item and switches their text, colour,
 * background, visibility and clickability by order state. init inflates the two-button layout,
 * gives both buttons a scaled minimum width and, if the XML sets a height attribute, a scaled
 * height. Callers take the buttons from the getters to attach listeners and call
 * reasonStateSetButtonStyle with the order state, which maps each known state to one
 * setButtonStyle call per button. Passing NO_DATA_TO_SHOW for a property tells setButtonStyle to
 * leave it unchanged.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belrimex.cmaintain.MyApplication;
import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class OrderFormListItemBottomButton extends LinearLayout {

    // 不修改对应属性
    private static final int NO_DATA_TO_SHOW = -1;

    /**
     * Both buttons are found in the inflated layout in init and stay non-null after construction.
     */
    private Button mButtonOne;
    private Button mButtonTwo;

    public OrderFormListItemBottomButton(Context context) {
        this(context, null);
    }

    public OrderFormListItemBottomButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFormListItemBottomButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderFormListItemBottomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderFormListItemBottomButton);
        // Index 0 is the button height; getDimension returns pixels as a float, truncated here to
        // int, and 0 when the attribute is absent, which the check below treats as keeping the
        // layout's height.
        int buttonHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.custom_order_form_list_item_bottom_two_button, this, true);

        mButtonOne = findViewById(R.id.button_one);
        // Both buttons get the same minimum width, the value AutoUtils returns for 130.
        mButtonOne.setMinWidth(AutoUtils.getPercentWidthSizeBigger(130));

        mButtonTwo = findViewById(R.id.button_two);
        mButtonTwo.setMinWidth(AutoUtils.getPercentWidthSizeBigger(130));

        // 设置按钮的高度的属性
        if (buttonHeight > 0) {
            setButtonHeight(mButtonOne, buttonHeight);
            setButtonHeight(mButtonTwo, buttonHeight);
        }
    }

    // 按屏幕比例设置按钮高度
    private void setButtonHeight(Button button, int height) {
        // The cast requires the button's layout params to be LinearLayout.LayoutParams;
        // setLayoutParams is called again so the new height takes effect at the next layout pass.
        LayoutParams layoutParams = (LinearLayout.LayoutParams) (button.getLayoutParams());
        layoutParams.height = AutoUtils.getPercentHeightSizeBigger(height);

        button.setLayoutParams(layoutParams);
    }

    public Button getButtonOne() {
        return mButtonOne;
    }

    public Button getButtonTwo() {
        return mButtonTwo;
    }

    /**
     * 根据订单状态设置按钮样式
     *
     * @param orderFormState               各个订单状态
     * @param isServiceIsAlreadyFinish     保养订单已完成
     * @param whichService         哪一种保养
     */
    public void reasonStateSetButtonStyle(int orderFormState, boolean isServiceIsAlreadyFinish, int whichService) {
        // States map as follows: -1 shows affirm service and contact store; 0 shows contact store
        // and cancel order; 1 shows only pay; 2 shows only check detection form, and only for
        // services 1 and 2; 3 shows only look detail. Any other state returns without touching
        // either button, so both keep what an earlier call set.
        switch (orderFormState) {
            case -1:
                // button one
                setButtonStyle(mButtonOne, View.VISIBLE,
                        R.string.affirm_service,
                        R.color.white,
                        R.drawable.user_order_form_item_button_background_selector_three,
                        true);
                // button two
                setButtonStyle(mButtonTwo, View.VISIBLE,
                        R.string.contact_manager_store,
                        R.color.user_order_top_state_tab_indicator_color,
                        R.drawable.user_order_form_item_button_background_selector_two,
                        true);
                break;
            case 0:
                // button one
                setButtonStyle(mButtonOne, View.VISIBLE,
                        R.string.contact_manager_store,
                        R.color.user_order_top_state_tab_indicator_color,
                        R.drawable.user_order_form_item_button_background_selector_two,
                        true);
                // button two
                setButtonStyle(mButtonTwo, View.VISIBLE,
                        R.string.user_order_form_item_cancel_order_button,
                        R.color.main_me_function_remark_text_color,
                        R.drawable.user_order_form_item_button_background_selector_one,
                        true);
                break;
            case 1:
                // An unfinished service still shows the pay button, but with the selector_five
                // background and clickable false; e.g. state 1 with isServiceIsAlreadyFinish false
                // gives a visible, non-clickable pay button and a gone second button.
                if (isServiceIsAlreadyFinish) {
                    // 保养完成
                    // button one
                    setButtonStyle(mButtonOne, View.VISIBLE,
                            R.string.pay,
                            R.color.white,
                            R.drawable.user_order_form_item_button_background_selector_three,
                            true);
                } else {
                    // 保养未完成
                    // button one
                    setButtonStyle(mButtonOne, View.VISIBLE,
                            R.string.pay,
                            R.color.white,
                            R.drawable.user_order_form_item_button_background_selector_five,
                            false);
                }

                // button two
                setButtonStyle(mButtonTwo, View.GONE,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        false);
                break;
            case 2:
                // 不是任意一个，那么就是gone的
                if (whichService == 1 || whichService == 2) {
                    // button one
                    setButtonStyle(mButtonOne, View.VISIBLE,
                            R.string.check_detection_form,
                            R.color.user_order_top_state_tab_indicator_color,
                            R.drawable.user_order_form_item_button_background_selector_two,
                            true);
                } else {
                    // button one
                    setButtonStyle(mButtonOne, View.GONE,
                            NO_DATA_TO_SHOW,
                            NO_DATA_TO_SHOW,
                            NO_DATA_TO_SHOW,
                            false);
                }

                // button two
                setButtonStyle(mButtonTwo, View.GONE,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        false);
                break;
            case 3:
                // button one
                setButtonStyle(mButtonOne, View.VISIBLE,
                        R.string.look_detail,
                        R.color.user_order_top_state_tab_text_color,
                        R.drawable.user_order_form_item_button_background_selector_four,
                        true);

                // button two
                setButtonStyle(mButtonTwo, View.GONE,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        NO_DATA_TO_SHOW,
                        false);
                break;
            default:
                break;
        }
    }

    /**
     * 设置按钮的样式
     */
    private void setButtonStyle(Button button,
                                int visibility,
                                @StringRes int resID,
                                @ColorRes int colorRes,
                                @DrawableRes int drawableRes,
                                boolean isCanClickable) {
        // A property passed as NO_DATA_TO_SHOW keeps the button's current value, so a button made
        // GONE keeps its old text, colour and background until a later call replaces them.
        if (visibility != NO_DATA_TO_SHOW) {
            button.setVisibility(visibility);
        }
        if (resID != NO_DATA_TO_SHOW) {
            // Text and colour are resolved through MyApplication.getContext() rather than the
            // view's own context.
            button.setText(MyApplication.getContext().getResources().getString(resID));
        }
        if (colorRes != NO_DATA_TO_SHOW) {
            button.setTextColor(ContextCompat.getColor(MyApplication.getContext(), colorRes));
        }
        if (drawableRes != NO_DATA_TO_SHOW) {
            button.setBackgroundResource(drawableRes);
        }
        // Clickability is written on every call, even when all else is skipped;
        // View.setOnClickListener makes a view clickable again, so a listener set after this call
        // overrides a false here.
        button.setClickable(isCanClickable);
    }

}
