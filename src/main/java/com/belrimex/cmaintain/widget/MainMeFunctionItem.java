/*
 * Builds a settings-style row from XML attributes: an icon, a name, a remark text and two optional
 * remark icons, all inflated from a layout into this FrameLayout. Every constructor ends in init,
 * which reads the styled attributes, inflates the layout and fills the child views once. Only the
 * remark TextView is kept in a field, so setFunctionItemRemarkText can replace the remark later
 * without touching the rest of the row.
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

public class MainMeFunctionItem extends FrameLayout {

    /**
     * Kept after init so the remark can be changed after construction; it is non-null once any
     * constructor has returned.
     */
    private TextView mFunctionItemRemark;

    public MainMeFunctionItem(@NonNull Context context) {
        this(context,null);
    }

    public MainMeFunctionItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMeFunctionItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in the styleable: 0 is the icon resource, 1 the name, 2
        // the remark, 3 the right remark icon visibility (default true) and 4 the left remark icon
        // visibility (default false). All values go into locals first so the TypedArray can be
        // recycled before inflation.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainMeFunctionItem);
        int functionItemIconResID = typedArray.getResourceId(0, -1);
        String functionItemName = typedArray.getString(1);
        String functionItemRemark = typedArray.getString(2);
        boolean isShowRemarkRight = typedArray.getBoolean(3,true);
        boolean isShowRemarkLeft = typedArray.getBoolean(4,false);
        typedArray.recycle();
        // attachToRoot is true, so the layout's views become children of this item and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_main_me_function_list_item,this,true);

        ImageView mFunctionItemIcon = findViewById(R.id.iv_main_me_function_item_icon);
        // -1 is the default for a missing icon attribute, and in that case the image set in the
        // layout is left as is.
        if (functionItemIconResID != -1){
            mFunctionItemIcon.setImageResource(functionItemIconResID);
        }

        TextView mFunctionItemName = findViewById(R.id.tv_main_me_function_item_name);
        // An absent name attribute yields null, which TextView shows as empty text.
        mFunctionItemName.setText(functionItemName);

        mFunctionItemRemark = findViewById(R.id.tv_main_me_function_item_remark);
        mFunctionItemRemark.setText(functionItemRemark);

        ImageView mFunctionItemRemarkRightIcon = findViewById(R.id.iv_main_me_function_item_remark_right_icon);
        // A hidden right icon is INVISIBLE and still takes its space, while a hidden left icon
        // below is GONE and takes none.
        if (isShowRemarkRight){
            mFunctionItemRemarkRightIcon.setVisibility(VISIBLE);
        }else {
            mFunctionItemRemarkRightIcon.setVisibility(INVISIBLE);
        }

        ImageView mFunctionItemRemarkLeftIcon = findViewById(R.id.iv_main_me_function_item_remark_left_icon);
        if (isShowRemarkLeft){
            mFunctionItemRemarkLeftIcon.setVisibility(VISIBLE);

        }else {
            mFunctionItemRemarkLeftIcon.setVisibility(GONE);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainMeFunctionItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 设置备注文本
     * @param itemRemark  备注文本信息
     */
    public void setFunctionItemRemarkText(CharSequence itemRemark){
        mFunctionItemRemark.setText(itemRemark);
    }

}
