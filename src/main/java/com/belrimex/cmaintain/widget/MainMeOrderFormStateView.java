/*
 * Shows an order state entry with an icon and a state name taken from XML attributes, plus a count
 * TextView that callers update at runtime. Every constructor routes to init, which reads the
 * attributes, inflates the layout into this FrameLayout and keeps only the count view in a field
 * for setOrderFormStateMessageNumber.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

public class MainMeOrderFormStateView extends FrameLayout {

    /**
     * Shows the pending count; it is assigned in init and used only by
     * setOrderFormStateMessageNumber.
     */
    private TextView mOrderFormStateMessageNumber;

    public MainMeOrderFormStateView(@NonNull Context context) {
        this(context, null);
    }

    public MainMeOrderFormStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMeOrderFormStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, 0, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 is the icon resource, where the default -1 means keep the layout's image, and
        // index 1 is the state name; defStyleAttr and defStyleRes are forwarded so theme defaults
        // can apply when the four-argument constructor supplies them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MainMeOrderFormStateView, defStyleAttr, defStyleRes);
        int orderFormStateIconResID = typedArray.getResourceId(0, -1);
        String orderFormStateNameText = typedArray.getString(1);
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.custom_main_me_variety_state_order_form,this,true);

        ImageView orderFormStateIcon = findViewById(R.id.iv_main_me_order_form_state_icon);
        if (orderFormStateIconResID != -1){
            orderFormStateIcon.setImageResource(orderFormStateIconResID);
        }

        TextView orderFormStateName = findViewById(R.id.tv_main_me_order_form_state_name);
        orderFormStateName.setText(orderFormStateNameText);

        mOrderFormStateMessageNumber = findViewById(R.id.tv_main_me_order_form_state_message_number);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainMeOrderFormStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOrderFormStateMessageNumber(int messageNumber){
        // Zero hides the count with INVISIBLE, which keeps its space so the row does not shift; a
        // positive count is shown as decimal text, e.g. 12 becomes "12". A negative count changes
        // nothing, so the view keeps its earlier visibility and text.
        if (messageNumber == 0){
            mOrderFormStateMessageNumber.setVisibility(INVISIBLE);
        }else if (messageNumber > 0) {
            mOrderFormStateMessageNumber.setVisibility(VISIBLE);
            mOrderFormStateMessageNumber.setText(String.valueOf(messageNumber));
        }
    }

}
