/*
 * Shows a dialog with the details of one detected fault: the part name with a level icon, an
 * optional remark, and a horizontal strip of images that opens BigImageViewPagerActivity when
 * tapped. showMalfunctionDescribeDialog puts the bean into the arguments and onCreate reads it
 * back. onCreateView fills the views only when the bean is present, and onStart closes the dialog
 * with a toast when it is missing.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.BigImageViewPagerActivity;
import com.belrimex.cmaintain.recycler.adapter.MalfunctionImageAdapter;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

/**
 * 故障描述提示Dialog
 */
public class MalfunctionDescribeDialog extends BaseDialog{

    /**
     * Read from the arguments in onCreate. Null means there is nothing to show, and onStart then
     * dismisses the dialog.
     */
    private DetectionResultItemBean mMalfunctionInfo;

    /**
     * 显示一个描述Dialog
     */
    public static void showMalfunctionDescribeDialog(FragmentManager fm, DetectionResultItemBean detectionResultItemBean){

        MalfunctionDescribeDialog malfunctionDescribeDialog = new MalfunctionDescribeDialog();

        Bundle b = new Bundle();
        // Passing the bean through the arguments lets the dialog read it again if the fragment
        // manager recreates it.
        b.putParcelable("key_malfunction_info_to_describe_dialog",detectionResultItemBean);
        malfunctionDescribeDialog.setArguments(b);

        malfunctionDescribeDialog.show(fm,"MalfunctionDescribeDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMalfunctionInfo = getArguments().getParcelable("key_malfunction_info_to_describe_dialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_malfunction_describe, container, false);

        if(mMalfunctionInfo != null){

            //故障部件名称
            TextView placeName = inflate.findViewById(R.id.tv_malfunction_describe_dialog_malfunction_place);
            placeName.setText(mMalfunctionInfo.getMalfunctionPlaceName());
            //故障等级
            Drawable drawable = null;
            // Levels 0, 1 and 2 each map to one icon. Any other value leaves drawable null, so no
            // icon is shown.
            switch (mMalfunctionInfo.getMalfunctionLevel()){
                case 0:
                    drawable = getResources().getDrawable(R.mipmap.detection_item_state_warning);
                    break;
                case 1:
                    drawable = getResources().getDrawable(R.mipmap.detection_item_state_exigence);
                    break;
                case 2:
                    drawable = getResources().getDrawable(R.mipmap.detection_item_state_safe);
                    break;
            }
            if(drawable != null){
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // must be given here. Without them the icon would have zero size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                placeName.setCompoundDrawables(null,null,drawable,null);
            }

            //问题描述
            TextView malfunctionRemark = inflate.findViewById(R.id.tv_malfunction_describe_dialog_malfunction_describe);
            // A null or empty remark hides the text view instead of leaving a blank gap.
            if(TextUtils.isEmpty(mMalfunctionInfo.getMalfunctionRemark())){
                malfunctionRemark.setVisibility(View.GONE);
            }else{
                malfunctionRemark.setVisibility(View.VISIBLE);
                malfunctionRemark.setText(mMalfunctionInfo.getMalfunctionRemark());
                // Lets a long remark scroll inside the text view.
                malfunctionRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            //故障图片列表展示RecyclerView
            RecyclerView malfunctionImageList = inflate.findViewById(R.id.rv_malfunction_describe_dialog_malfunction_image_list);
            // The image strip is shown only when the URL array has at least one entry.
            if(mMalfunctionInfo.getMalfunctionImageUrl().length > 0){
                malfunctionImageList.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                malfunctionImageList.setLayoutManager(linearLayoutManager);
                MalfunctionImageAdapter malfunctionImageAdapter = new MalfunctionImageAdapter(getContext(), mMalfunctionInfo.getMalfunctionImageUrl());

                final String[] malfunctionImageUrl = mMalfunctionInfo.getMalfunctionImageUrl();
                // Builds one description per image, each a copy of the same remark, so the two
                // arrays sent on have equal length. For example, three URLs give three copies.
                final String[] malfunctionImageDescribe = new String[malfunctionImageUrl.length];
                for (int i = 0; i < malfunctionImageDescribe.length; i++){
                    malfunctionImageDescribe[i] = mMalfunctionInfo.getMalfunctionRemark();
                }

                //点击故障图片回调
                malfunctionImageAdapter.setOnClickMalfunctionImageListener(new MalfunctionImageAdapter.OnClickMalfunctionImageListener() {
                    @Override
                    public void onClickImageListener(View view, int position) {

                        Intent intent = new Intent(getContext(), BigImageViewPagerActivity.class);
                        // The tapped index is sent together with the full URL and description
                        // arrays.
                        intent.putExtra("key_transmit_big_image_view_pager_position", position);
                        intent.putExtra("key_transmit_big_image_view_pager_data", malfunctionImageUrl);
                        intent.putExtra("key_transmit_big_image_view_pager_data_describe", malfunctionImageDescribe);
                        getContext().startActivity(intent);
                    }
                });
                malfunctionImageList.setAdapter(malfunctionImageAdapter);
            }else{
                malfunctionImageList.setVisibility(View.GONE);
            }

            //我知道了
            View dismissMalfunctionDescribeDialog = inflate.findViewById(R.id.tv_malfunction_describe_dialog_i_know);
            dismissMalfunctionDescribeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MalfunctionDescribeDialog.this.dismiss();
                }
            });
        }

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no bean, onCreateView left the views unfilled, so the dialog is closed here and a
        // toast is shown instead.
        if(mMalfunctionInfo == null){
            dismiss();
            CommonTools.showToastInMainThread("\u6545\u969c\u4fe1\u606f\u5f02\u5e38",getContext());
        }
    }

    @Override
    public int setDialogWidth() {
        //占屏幕的84%
        return (int)(ScreenUtils.getScreenWidthPX(getContext()) * 0.84);
    }
}
