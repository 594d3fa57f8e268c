/*
 * Compound view for a home-page shortcut. Each constructor chains to the three-argument one, which
 * inflates a layout into this FrameLayout and keeps its image and text views so the two setters
 * can update them.
 */
package com.belrimex.cmaintain.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

/**
 * 首页辅助功能：上方图标，下方功能名
 */
public class HomePageAuxiliaryFunction extends FrameLayout {

    private ImageView mAuxiliaryFunctionImage;
    private TextView mAuxiliaryFunctionText;

    public HomePageAuxiliaryFunction(@NonNull Context context) {
        this(context, null);
    }

    public HomePageAuxiliaryFunction(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageAuxiliaryFunction(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, the inflated views become children of this FrameLayout.
        // The lookups below must run after this call, and they return null if the layout lacks
        // those ids.
        LayoutInflater.from(context).inflate(R.layout.recycler_item_main_home_page_auxiliary_function, this, true);
        mAuxiliaryFunctionImage = (ImageView) findViewById(R.id.iv_main_home_page_auxiliary_function_image);
        mAuxiliaryFunctionText = (TextView) findViewById(R.id.tv_main_home_page_auxiliary_function_text);
    }

    public void setAuxiliaryFunctionImage(int resId) {
        mAuxiliaryFunctionImage.setImageResource(resId);
    }

    public void setAuxiliaryFunctionText(String auxiliaryFunctionText) {
        mAuxiliaryFunctionText.setText(auxiliaryFunctionText);
    }
}
