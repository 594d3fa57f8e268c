/*
 * Gives DialogFragment subclasses one place to shape their dialog window. onCreate applies a style
 * taken from two overridable hooks, and onStart reads the other hooks into the window's layout
 * params, then gives the window a transparent background. Subclasses change look, position and
 * size only by overriding these hooks. The defaults are no title, no custom theme, no animation, a
 * dim of 0.6, centered, full width and content height.
 */
package com.melbenia.baselibrary.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melbenia.baselibrary.R;

/**
 * Description For : 对话框的根部
 * <p>
 * 对于布局不可扩展,应该在设计界面的时候,就固定好对应的宽或者高
 * 对于布局可扩展,应该在设计界面的时候使用wrap_content,
 * 然后重写Dialog中setDialogWidth和setDialogHeight两个方法来设置布局的宽和高
 * <p>
 * 注意 :
 * (1)DialogTheme主题需要设置如下
 * (设置无Window的Title, Window背景色透明, 设置没有加载框, 无Window背景变暗)
 * <!--attrs for dialog theme-->
 * <item name="android:windowNoTitle">true</item>
 * <item name="android:windowBackground">@android:color/transparent</item>
 * <item name="android:windowIsFloating">true</item>
 * <item name="android:backgroundDimEnabled">false</item>
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set here, before the dialog is built, because the window that
        // onStart edits is created from it.
        super.onCreate(savedInstanceState);
        //每个对话框界面展示的样式,窗体的具体属性在onStart()中设置
        setStyle(setDialogFragmentStyle(), setCustomStyleResId());
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the dialog's window exists by the time it is read
        // below.
        super.onStart();
        //获取Window,与Dialog相对应的Window
        Window window = getDialog().getWindow();
        // All the fields below are written into this one params object and only take effect once
        // setAttributes is called.
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        // The animation is written only when the flag hook returns true. By default
        // setDialogAnimations is ignored and the window keeps its theme's animation.
        if (dialogIsNeedAnimations()) {
            //是否需要添加Dialog过度动画效果
            mLayoutParams.windowAnimations = setDialogAnimations();
        }
        //设置Window变暗的程度,0为透明,1为全暗
        mLayoutParams.dimAmount = setDialogDimAmount();
        //设置Dialog在屏幕中的位置
        mLayoutParams.gravity = setDialogWhere();
        //设置Dialog的大小
        mLayoutParams.width = setDialogWidth();
        // Width and height accept either a pixel size or the MATCH_PARENT/WRAP_CONTENT constants;
        // the subclasses here return both kinds.
        mLayoutParams.height = setDialogHeight();
         /*
         *将属性设置给窗体
         */
        window.setAttributes(mLayoutParams);
        //设置Dialog背景色透明(在设置布局后,本方法会生效)
        window.setBackgroundDrawable(setCustomViewBackDrawable());
    }

    /**
     * 获取自定义Dialog背景色透明背景
     */
    public Drawable setCustomViewBackDrawable() {
        // Uses the activity as context, so the fragment must be attached when this runs, which
        // holds during onStart.
        return new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent));
    }

    /**
     * 设置Dialog自定义对话框展示的样式,传给setStyle()
     * <p>
     * 默认为DialogFragment.STYLE_NO_TITLE
     */
    public int setDialogFragmentStyle() {
        return DialogFragment.STYLE_NO_TITLE;
    }

    /**
     * 自定义的样式资源,0表示不使用自定义样式
     */
    public int setCustomStyleResId() {
        return 0;
    }

    /**
     * Dialog是否拥有进入和离开的动画效果
     */
    public boolean dialogIsNeedAnimations() {
        return false;
    }

    /**
     * Dialog的动画样式,只有在dialogIsNeedAnimations()返回true时才会使用
     * <p>
     * 如果想要设置自己的动画: 那么dialogIsNeedAnimations()返回true,然后再设置属性
     * 如果不想要动画: 那么dialogIsNeedAnimations()返回false;
     */
    public int setDialogAnimations() {
        return R.style.base_dialog_animations;
    }

    /**
     * 设置Dialog背景变暗的程度,dimAmount范围在0-1;
     * <p>
     * 其中0表示的是完全透明, 1表示的是完全变暗
     */
    public float setDialogDimAmount() {
        // A value of 0.6 darkens the content behind the dialog to 60 percent of full black.
        return 0.6f;
    }

    /**
     * 设置布局的高
     */
    public int setDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置布局在屏幕上的位置
     */
    public int setDialogWhere() {
        return Gravity.CENTER;
    }

    /**
     * 设置布局的宽
     */
    public int setDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
