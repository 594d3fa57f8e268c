/*
 * Compound bottom bar inflated from custom_bottom_button: a left price area with a
 * customer-service entry, a note about service not being included, two alternative explain panels
 * and a right button. init first reads nine styled attributes into fields, then initView applies
 * them to the inflated children. Both click listeners are attached once as wrappers that read the
 * listener fields at click time, so callers may set or replace them at any point after
 * construction. The public setters change texts, the note's visibility and which explain panel
 * shows.
 */
package com.belrimex.cmaintain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class CustomBottomButton extends LinearLayout {

    private View.OnClickListener mCustomerServiceOnClickListener;
    private View.OnClickListener mButtonOnClickListener;

    private View mShowMaintainAffirmExplain;
    private View mShowPriceNumberExplain;
    private Button mRightButtonOrOnlyButton;

    private TextView mPriceLeftServiceText;
    private TextView mPriceLeftCommodityText;
    private TextView mPriceText;
    private TextView mIsShowIncludeServicePrice;

    /**
     * Defaults to true, so without the attribute the left price part is GONE and only the button
     * shows.
     */
    private boolean mIsOnlyButton;
    private boolean mIsShowNoIncludeService;
    private boolean mIsShowMaintainExplain;

    /**
     * Raw sizes, scaled through AutoUtils before use; the defaults are 100 for the height and 20
     * for the text size.
     */
    private float mButtonHeight;
    /**
     * -1 marks an absent resource attribute; initView then skips the matching setter and the
     * layout's own value stays.
     */
    private int mButtonTextResId;

    private float mButtonTextSize;
    private int mButtonTextColorResId;
    /**
     * Passed to Typeface.defaultFromStyle: 0 normal, 1 bold, 2 italic, 3 bold italic.
     */
    private int mButtonTextStyleType;
    private int mButtonBackGroundResId;

    public CustomBottomButton(Context context) {
        this(context, null);
    }

    public CustomBottomButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomBottomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomButton);
        // Attributes are read by index, so 0 to 8 must follow the order of the entries in
        // R.styleable.CustomBottomButton; reordering that declaration changes which value lands in
        // which field.
        mIsOnlyButton = mTypedArray.getBoolean(0, true);
        mIsShowNoIncludeService = mTypedArray.getBoolean(1, false);
        mButtonHeight = mTypedArray.getDimension(2, 100);
        mButtonTextResId = mTypedArray.getResourceId(3, -1);
        mButtonTextSize = mTypedArray.getDimension(4, 20);
        mButtonTextColorResId = mTypedArray.getResourceId(5, -1);
        mButtonTextStyleType = mTypedArray.getInt(6, 0);
        mButtonBackGroundResId = mTypedArray.getResourceId(7, -1);
        mIsShowMaintainExplain = mTypedArray.getBoolean(8, false);
        // After recycle the TypedArray must not be read, which is why every value is copied into
        // fields first.
        mTypedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.custom_bottom_button, this, true);

        LinearLayout buttonLeftPart = (LinearLayout) findViewById(R.id.ll_button_left_part);
        if (mIsOnlyButton) {
            buttonLeftPart.setVisibility(View.GONE);
        } else {
            buttonLeftPart.setVisibility(View.VISIBLE);
        }

        this.mIsShowIncludeServicePrice = (TextView) findViewById(R.id.tv_is_show_no_include_service_price_text);
        if (mIsShowNoIncludeService) {
            this.mIsShowIncludeServicePrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the note's space in the layout, so showing it later with
            // setIsShowIncludeService does not shift the neighbouring views.
            this.mIsShowIncludeServicePrice.setVisibility(View.INVISIBLE);
        }

        this.mRightButtonOrOnlyButton = (Button) findViewById(R.id.bt_right_button_or_only_button);
        ViewGroup.LayoutParams layoutParams = this.mRightButtonOrOnlyButton.getLayoutParams();
        // The dimension is cut to an int before scaling, so for example 100.6 is scaled as 100.
        layoutParams.height = AutoUtils.getPercentHeightSizeBigger((int) mButtonHeight);
        this.mRightButtonOrOnlyButton.setLayoutParams(layoutParams);
        if (mButtonTextResId != -1) {
            this.mRightButtonOrOnlyButton.setText(getResources().getString(mButtonTextResId));
        }
        // COMPLEX_UNIT_PX makes the scaled value a pixel size rather than sp.
        this.mRightButtonOrOnlyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSizeBigger((int) mButtonTextSize));
        if (mButtonTextColorResId != -1) {
            this.mRightButtonOrOnlyButton.setTextColor(ContextCompat.getColor(context, mButtonTextColorResId));

        }
        this.mRightButtonOrOnlyButton.setTypeface(Typeface.defaultFromStyle(mButtonTextStyleType));
        if (mButtonBackGroundResId != -1) {
            this.mRightButtonOrOnlyButton.setBackgroundResource(mButtonBackGroundResId);
        }


        this.mPriceLeftServiceText = (TextView) findViewById(R.id.tv_custom_bottom_button_price_left_service_text);
        this.mPriceLeftCommodityText = (TextView) findViewById(R.id.tv_custom_bottom_button_price_left_commodity_text);
        this.mPriceText = (TextView) findViewById(R.id.tv_custom_bottom_button_price_text);
        // While mButtonOnClickListener is null, a click on the button does nothing.
        this.mRightButtonOrOnlyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonOnClickListener != null) {
                    mButtonOnClickListener.onClick(v);
                }
            }
        });

        View customerService = findViewById(R.id.ll_button_left_part_customer_service);
        customerService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomerServiceOnClickListener != null) {
                    mCustomerServiceOnClickListener.onClick(v);
                }
            }
        });
        this.mShowMaintainAffirmExplain = (View) findViewById(R.id.ll_is_show_maintain_affirm_place_order_explain);
        this.mShowPriceNumberExplain = (View) findViewById(R.id.ll_is_show_price_number_explain);
        // Runs only after both explain panels are found, because setShowWhichExplain dereferences
        // them.
        setShowWhichExplain(mIsShowMaintainExplain);

    }

    /**
     * Exactly one of the two explain panels is visible; the other is GONE.
     */
    public void setShowWhichExplain(boolean isShowMaintainExplain) {
        if (isShowMaintainExplain) {
            this.mShowMaintainAffirmExplain.setVisibility(View.VISIBLE);
            this.mShowPriceNumberExplain.setVisibility(View.GONE);
        } else {
            this.mShowMaintainAffirmExplain.setVisibility(View.GONE);
            this.mShowPriceNumberExplain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the inner button so callers can change it directly.
     */
    public Button getRightButtonOrOnlyButton() {
        return this.mRightButtonOrOnlyButton;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE, not a
     * boolean.
     */
    public void setIsShowIncludeService(int isShowNoIncludeService) {
        this.mIsShowIncludeServicePrice.setVisibility(isShowNoIncludeService);
    }

    public void setPriceLeftServiceText(String priceLeftText) {
        this.mPriceLeftServiceText.setText(priceLeftText);
    }

    public void setPriceLeftCommodityText(String priceLeftText) {
        this.mPriceLeftCommodityText.setText(priceLeftText);
    }

    @SuppressLint("SetTextI18n")
    public void setPriceText(float priceText) {
        // Same format as the fault item price: the rmb text, a space and the float's string, so
        // 99f shows 99.0.
        this.mPriceText.setText(getResources().getString(R.string.rmb) + " " + priceText);
    }

    public void setCustomerServiceOnClickListener(OnClickListener customerServiceOnClickListener) {
        this.mCustomerServiceOnClickListener = customerServiceOnClickListener;
    }

    public void setButtonOnClickListener(OnClickListener mButtonOnClickListener) {
        this.mButtonOnClickListener = mButtonOnClickListener;
    }
}
