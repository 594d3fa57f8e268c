/*
 * A compound view that inflates its own layout into itself and offers setters that push an icon, a
 * name, a description and the visibility of an activity badge into the inflated child views. Every
 * constructor ends in initView, so the child references exist before any setter runs, and the
 * badge starts hidden until setMainFunctionIsHaveActivity(true) shows it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

public class HomePageMainFunction extends FrameLayout {

    private ImageView mMainFunctionImage;
    private ImageView mMainFunctionIsHaveActivity;
    private TextView mMainFunctionName;
    private TextView mMainFunctionDescribe;

    public HomePageMainFunction(@NonNull Context context) {
        // Chains to the two-argument constructor with no attributes, which passes 0 as the default
        // style, so this path still reaches initView.
        this(context,null);
    }

    public HomePageMainFunction(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomePageMainFunction(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Available on API 21 and above only. It does not chain to the other constructors, so it calls
     * initView itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomePageMainFunction(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                                @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated children its descendants, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.recycler_item_main_home_page_main_function,this,true);
        mMainFunctionImage = (ImageView) findViewById(R.id.iv_main_home_page_main_function_image);
        mMainFunctionIsHaveActivity = (ImageView) findViewById(R.id.iv_main_home_page_main_function_is_have_activity);
        //默认隐藏有活动
        mMainFunctionIsHaveActivity.setVisibility(INVISIBLE);
        mMainFunctionName = (TextView) findViewById(R.id.tv_main_home_page_main_function_name);
        mMainFunctionDescribe = (TextView) findViewById(R.id.tv_main_home_page_main_function_describe);
    }


    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so toggling it does not
     * shift the neighbouring views.
     */
    public void setMainFunctionIsHaveActivity(boolean isHaveActivity){
        if(isHaveActivity){
            mMainFunctionIsHaveActivity.setVisibility(VISIBLE);
        }else{
            mMainFunctionIsHaveActivity.setVisibility(INVISIBLE);
        }
    }

    public void setMainFunctionImage(int resId){
        mMainFunctionImage.setImageResource(resId);
    }

    public void setMainFunctionName(String mainFunctionName){
        mMainFunctionName.setText(mainFunctionName);
    }

    public void setMainFunctionDescribe(String mainFunctionDescribe){
        mMainFunctionDescribe.setText(mainFunctionDescribe);
    }
}
