/*
 * Shows one work order split across a service tab and a commodity tab, each backed by its own
 * fragment in the same container. The order parcelable and an order-state int are read from the
 * intent and put in a Bundle for whichever fragment is shown. On entry the service fragment opens
 * when the order has at least one service, and the commodity fragment opens otherwise. Tapping a
 * tab restyles both tab buttons as selected or unselected and swaps the fragment, rebuilding the
 * Bundle on every click.
 */
package com.belrimex.cmaintain.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.WorkOrderCommodityDetailFragment;
import com.belrimex.cmaintain.fragment.WorkOrderServiceDetailFragment;
import com.belrimex.cmaintain.http.result.WorkOrderDetailData;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

public class WorkOrderServiceDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Must be non-null, because onCreate reads its service list size without a check. The same
     * instance is passed to every fragment shown.
     */
    private WorkOrderDetailData mWorkOrderDetailData;

    /**
     * replace切换所需要使用到的Fragment Class对象
     */
    private Class[] mNeedUseFragment = new Class[]{
            WorkOrderServiceDetailFragment.class,
            WorkOrderCommodityDetailFragment.class
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获得传递过来的工单信息
        mWorkOrderDetailData = getIntent().getParcelableExtra("key_transmit_no_relevance_service_commodity_data");
        setContentView(R.layout.activity_work_order_service_detail);
        initView();
        setView();
        //设置本页面特有的Fragment
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_work_order_service_detail_replace_content, mNeedUseFragment);
        setTitleTwoButtonEachStyle(mWorkOrderDetailData.getServiceListData().size() > 0);
        // Holds the same two keys that onClick puts in its Bundle. The state int is -1 when the
        // intent lacks it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_transmit_no_relevance_service_commodity_data", mWorkOrderDetailData);
        bundle.putInt("key_show_which_order_form_state_list", getIntent().getIntExtra("key_show_which_order_form_state_list", -1));

        // An order with zero services, for example, opens straight into the commodity fragment.
        if (mWorkOrderDetailData.getServiceListData().size() > 0) {
            showFragment(R.id.fl_work_order_service_detail_replace_content, WorkOrderServiceDetailFragment.class, 0, bundle);
        } else {
            showFragment(R.id.fl_work_order_service_detail_replace_content, WorkOrderCommodityDetailFragment.class, 0, bundle);
        }
    }

    private ImageView mBackButton;
    private LinearLayout mTitleTwoButton;
    private TextView mServiceButton;
    private TextView mCommodityButton;

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_work_order_service_detail_back_button);
        mTitleTwoButton = (LinearLayout) findViewById(R.id.ll_work_work_order_service_detail_title_button);
        mServiceButton = (TextView) findViewById(R.id.tv_work_order_service_detail_title_button_left);
        mCommodityButton = (TextView) findViewById(R.id.tv_work_order_service_detail_title_button_right);
    }

    private void setView() {
        mTitleTwoButton.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color), ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color), AutoUtils.getPercentWidthSizeBigger(2), AutoUtils.getPercentWidthSizeBigger(6)));
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        mBackButton.setOnClickListener(this);
        mServiceButton.setOnClickListener(this);
        mCommodityButton.setOnClickListener(this);
    }

    /**
     * 设置顶部两个选项卡的式样
     */
    private void setTitleTwoButtonEachStyle(boolean isServiceTabSelected) {
        // true styles the service tab as selected, with a three-stop orange gradient and white
        // text, and the commodity tab in plain white with divider-colored text. The radius arrays
        // put 6 in the first two and last two entries for the service tab, and in the middle four
        // entries for the commodity tab.
        if (isServiceTabSelected) {
            mServiceButton.setBackground(CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF944A, 0xFFFF7641, 0xFFFF5C3A}, ContextCompat.getColor(getBaseContext(), android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6)}));
            mCommodityButton.setBackground(CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF}, ContextCompat.getColor(getBaseContext(), android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0)}));
            mServiceButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
            mCommodityButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color));
        } else {
            mServiceButton.setBackground(CommonTools.getShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF}, ContextCompat.getColor(getBaseContext(), android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6)}));
            mCommodityButton.setBackground(CommonTools.getShapeDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xFFFF944A, 0xFFFF7641, 0xFFFF5C3A}, ContextCompat.getColor(getBaseContext(), android.R.color.transparent), AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0)}));
            mCommodityButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
            mServiceButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color));
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is built on every click, back included, so each fragment swap gets
        // current arguments rather than ones shared with an earlier fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("key_show_which_order_form_state_list", getIntent().getIntExtra("key_show_which_order_form_state_list", -1));
        bundle.putParcelable("key_transmit_no_relevance_service_commodity_data", mWorkOrderDetailData);
        switch (v.getId()) {
            case R.id.iv_work_order_service_detail_back_button:
                finish();
                break;
            case R.id.tv_work_order_service_detail_title_button_left:
                // The tab style is set before the fragment is swapped, so the highlight follows
                // the tapped button even if the fragment is already showing.
                setTitleTwoButtonEachStyle(true);
                showFragment(R.id.fl_work_order_service_detail_replace_content, WorkOrderServiceDetailFragment.class, 1, bundle);
                break;
            case R.id.tv_work_order_service_detail_title_button_right:
                setTitleTwoButtonEachStyle(false);
                showFragment(R.id.fl_work_order_service_detail_replace_content, WorkOrderCommodityDetailFragment.class, 2, bundle);
                break;
            default:
                break;
        }
    }
}
