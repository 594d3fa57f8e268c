/*
 * Compound view that inflates a layout of two TextViews into itself and styles the left and right
 * labels from XML attributes. Each constructor path runs init once. init reads text, size, color
 * and a minimum gap, passes the sizes and the gap through AutoUtils, and recycles the attribute
 * array. It then inflates the layout and applies the values. The getters expose both TextViews so
 * callers can change them later.
 */
package com.melbenia.baselibrary.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenia.baselibrary.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

/**
 * @aboutContent: 文本在左边，辅助文本在右边   —> 简单布局的展示
 */
public class LeftRightText extends LinearLayout {


    private TextView mLeftTextView;
    private TextView mRightTextView ;
    // mmU 定义左边主体文本的属性
    private String mLeftText;
    private int mLeftTextSize;
    private int mLeftTextColor;
    // mmU 定义右边次要文本的属性
    private String mRightText;
    private int mRightTextSize;
    private int mRightTextColor;
    // mmU 左右文本之间的最小间距
    private int mMinInterval;


    public LeftRightText(Context context) {
        this(context,null);
    }

    public LeftRightText(Context context, @Nullable AttributeSet attrs) {
        // Passes defStyleAttr 0, so no theme style attribute supplies defaults for this view.
        this(context, attrs,0);
    }

    public LeftRightText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LeftRightText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // mmC 获取相关属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.LeftRightText);
        // mmC 获取左边的属性
        mLeftText = typedArray.getString(R.styleable.LeftRightText_left_text);
        // getDimension returns pixels already converted from the XML unit, and the 26 fallback is
        // taken as raw pixels. The int cast truncates, so 26.8 becomes 26 before the AutoUtils
        // conversion.
        float leftTextSize = typedArray.getDimension(R.styleable.LeftRightText_left_text_size,26f);
        mLeftTextSize = AutoUtils.getPercentHeightSizeBigger((int) leftTextSize);
        mLeftTextColor = typedArray.getColor(R.styleable.LeftRightText_left_text_color,getResources().getColor(android.R.color.black));
        // mmC 获取右边的属性 
        mRightText = typedArray.getString(R.styleable.LeftRightText_right_text);
        float rightTextSize = typedArray.getDimension(R.styleable.LeftRightText_right_text_size,26f);
        mRightTextSize = AutoUtils.getPercentHeightSizeBigger((int) rightTextSize);
        mRightTextColor = typedArray.getColor(R.styleable.LeftRightText_right_text_color,getResources().getColor(android.R.color.darker_gray));
        // mmC 获取左右文本之间的最小间距
        float minInterval = typedArray.getDimension(R.styleable.LeftRightText_left_right_text_min_interval,12f);
        // The gap goes through the width-based helper, while both text sizes go through the
        // height-based one.
        mMinInterval = AutoUtils.getPercentWidthSizeBigger((int) minInterval);
        // mmC 回收资源，防止内存泄漏
        typedArray.recycle();

        // mmC 加载布局
        LayoutInflater.from(context).inflate(R.layout.custom_left_right_text, this, true);
        // mmC 将布局加载找到
        mLeftTextView = (TextView) findViewById(R.id.tv_left_text);
        // Inflating with attachToRoot true puts the layout's children inside this view. That is
        // why findViewById on this view finds both TextViews.
        mLeftTextView.setTextColor(mLeftTextColor);
        // COMPLEX_UNIT_PX makes setTextSize use the converted value as plain pixels, with no sp
        // scaling on top.
        mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
        mLeftTextView.setText(mLeftText);
        // mmC 将右边的View也需要重新进行声明
        mRightTextView = (TextView) findViewById(R.id.tv_right_text);
        mRightTextView.setTextColor(mRightTextColor);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTextView.setText(mRightText);
        // mmU 用左内边距保证左右文本之间的最小间距
        mRightTextView.setPadding(mMinInterval,0,0,0);
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
