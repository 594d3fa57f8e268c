/*
 * Compound view that inflates one layout holding a DetectionResultItem header, an
 * OrderFormItemMiddlePartView body and a service-price label. Every constructor ends in initView,
 * which finds the three children and fixes their display: the header's check box is hidden and the
 * body gets 0 for setShowRightArrows. Content is set after construction through three setters that
 * only forward their arguments to those children.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

import java.util.List;

public class AlreadyMaintainFaultItem extends FrameLayout {

    /**
     * Header row; initView hides its check box, so this item cannot be selected.
     */
    private DetectionResultItem mDetectionResultItem;
    private OrderFormItemMiddlePartView mOrderFormItemMiddlePartView;
    private TextView mMaintainFaultPriceValue;

    public AlreadyMaintainFaultItem(@NonNull Context context) {
        this(context, null);
    }

    public AlreadyMaintainFaultItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlreadyMaintainFaultItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AlreadyMaintainFaultItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the layout's views under this FrameLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.custom_maintain_detection_result_item, this, true);

        mDetectionResultItem = (DetectionResultItem) findViewById(R.id.custom_maintain_detection_result_top);
        mDetectionResultItem.isWipeMalfunctionCheckBox(true);

        mOrderFormItemMiddlePartView = (OrderFormItemMiddlePartView) findViewById(R.id.custom_maintain_detection_result_middle);
        mOrderFormItemMiddlePartView.setShowRightArrows(0);

        mMaintainFaultPriceValue = (TextView) findViewById(R.id.tv_custom_maintain_detection_result_service_price_value);

    }

    public void setMaintainFaultPriceValue(float maintainFaultPriceValue) {
        // Shows the rmb string, a space and Java's float text, so 45f appears as 45.0 and 45.5f as
        // 45.5.
        mMaintainFaultPriceValue.setText(getResources().getString(R.string.rmb) + " " + maintainFaultPriceValue);
    }

    public void setDetectionResultItemContent(int malfunctionState, String malfunctionPlaceName, String malfunctionRemark) {
        mDetectionResultItem.setMalfunctionState(malfunctionState);
        mDetectionResultItem.setMalfunctionPlaceName(malfunctionPlaceName);
        mDetectionResultItem.setMalfunctionRemark(malfunctionRemark);
    }

    public void setOrderFormItemMiddlePartViewContent(List<String> useProductIconUrls,
                                                      float productAllPriceNumber,
                                                      int howMuchProduct,
                                                      int howMuchService) {
        // Forwards the icon URLs with -1 as the second argument, then the total price, then both
        // counts in a single call.
        mOrderFormItemMiddlePartView.setProductImageShow(useProductIconUrls, -1);
        mOrderFormItemMiddlePartView.setProductAllPriceNumber(productAllPriceNumber);
        mOrderFormItemMiddlePartView.setHowMuchProductService(howMuchProduct, howMuchService);
    }

}
