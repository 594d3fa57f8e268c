/*
 * Lets the user change their nickname in a dialog shown at the top of the screen at 92% of the
 * screen width; for example, a 1080 px wide screen gives 993 px after truncation. onCreateView
 * fills the input with the nickname from the saved user info and styles the confirm button. A tap
 * on the button trims the text and, if the result is not empty, hands it to the hosting
 * PersonDataActivity to make the request. Dismissal is passed on to at most one registered
 * listener.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.PersonDataActivity;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;
import com.melbenia.baselibrary.widget.custom.ClearEditText;

/**
 * 修改用户的昵称
 */
public class AmendNickNameDialog extends BaseDialog{
    //输入需要修改的姓名
    private ClearEditText mInputAmendNickName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //先获取出用户的老昵称
        F6UserDetailInfo detailInfo = SerializeTool.readSingleParcel(getContext(), "key_user_info_from_f6", F6UserDetailInfo.class);
        String oldNickName;
        // With no saved user info the field starts with four spaces; because the click handler
        // trims the input, confirming without typing gives "" and shows the empty-name toast.
        if (detailInfo == null){
            oldNickName = "    ";
        }else {
            //再去获取用户的昵称
            oldNickName = detailInfo.getNickName();
        }

        View view = inflater.inflate(R.layout.dialog_amend_nick_name,container,false);
        mInputAmendNickName = (ClearEditText) view.findViewById(R.id.et_input_amend_nick_name);

        // The old name is set as both hint and text, so the hint only appears once the user clears
        // the field.
        mInputAmendNickName.setHint(oldNickName);
        mInputAmendNickName.setText(oldNickName);
        // This puts the cursor after the last character, so typing adds to the end of the old
        // name.
        mInputAmendNickName.setSelection(oldNickName.length());

        //把我们的按钮设置一下
        Button mSureAmend = (Button) view.findViewById(R.id.bt_sure_amend_nick_name);
        // In the normal state the button shows a left-to-right gradient through three colors, with
        // the same transparent color, width and 60dp values as the pressed shape.
        Drawable drawable = CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                0xFFFF5E26,0xFFFF533F,0xFFFF4D4D},
                ContextCompat.getColor(getContext(), android.R.color.transparent),AutoUtils.getPercentWidthSizeBigger(0),
                DisplayUtils.dp2px(getContext(),60.0F));
        Drawable pressDrawable = CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(),R.color.product_image_border_color),
                ContextCompat.getColor(getContext(), android.R.color.transparent),AutoUtils.getPercentWidthSizeBigger(0),
                DisplayUtils.dp2px(getContext(),60.0F));
        // Both shapes are joined into one state drawable, so the button switches to the flat color
        // of pressDrawable while it is pressed.
        Drawable selectorDrawable = CommonTools.getSelectorDrawable(drawable, pressDrawable);
        mSureAmend.setBackground(selectorDrawable);;
        //设置一下监听
        mSureAmend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside any other activity the tap does nothing; the dialog also never dismisses
                // itself here, so closing it is left to the activity or the user.
                if (getActivity() instanceof PersonDataActivity){
                    String userWantAmendName = mInputAmendNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(userWantAmendName)){
                        CommonTools.showToastInMainThread("昵称不可以为空",getContext());
                    }else {
                        //发送网络请求去修改用户的昵称了
                        ((PersonDataActivity)getActivity()).requestNetworkAmendNickName(userWantAmendName);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; when none is set, dismissal only runs the base behaviour.
        if (mOnDialogDismissListener != null){
            mOnDialogDismissListener.onDialogDismissListener(dialog);
        }
    }

    //设置一个告诉dialog消失的监听
    public interface OnDialogDismissListener{
        void onDialogDismissListener(DialogInterface dialog);
    }

    private OnDialogDismissListener mOnDialogDismissListener;
    /**
     * Only one listener is held: a second call replaces the first, and passing null stops
     * notifications.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener){
        mOnDialogDismissListener = onDialogDismissListener;
    }

    //返回宽度
    @Override
    public int setDialogWidth() {
        //给出屏幕的92%得了
        return (int) (ScreenUtils.getScreenWidthPX(getContext()) * 0.92);
    }

    //在顶部显示
    @Override
    public int setDialogWhere() {
        // TOP gravity places the dialog at the upper edge of the screen rather than the centre.
        return Gravity.TOP;
    }
}
