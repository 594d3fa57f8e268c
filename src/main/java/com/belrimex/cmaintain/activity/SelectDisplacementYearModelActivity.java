/*
 * Shows the car picked so far (brand logo, manufacturer and series) above a fragment where the
 * user picks either an engine displacement or a year model, depending on an int extra. onCreate
 * reads the extras, registers the fragment plan for the content container, then setViewInteraction
 * fills the header and passes the mode and car info to SelectDisplacementYearModelFragment in a
 * Bundle. onDestroy removes the plan under the same container id, so the plan lasts as long as
 * this screen.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.SelectDisplacementYearModelFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

/**
 * 自主添加时选择车系进行排量或者年款的显示页面
 */ public class SelectDisplacementYearModelActivity extends AutoLayoutActivity {

    // 选择的是排量还是年款
    private int mWhichSelect;

    // 需要使用的Fragment
    private Class[] mNeedUseFragment = new Class[]{SelectDisplacementYearModelFragment.class};

    private ImageView mBackButton;
    private TextView mTitle;
    private SimpleDraweeView mCarIcon;
    private TextView mCarName;
    private TextView mSelectWhatHint;

    private SingleCarInfo mUserSelectedCarInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindingWaitFinishedActivity("wait_finish_tag_first_add_car_info");

        // 获取要选择的值是排量还是年款
        mWhichSelect = getIntent().getIntExtra("key_skip_to_select_car_displacement_year_model", -1);

        // Read before setContentView and kept in a field because setViewInteraction uses it for
        // the logo, the names and the displacement; the intent must carry it, since nothing checks
        // it for null.
        mUserSelectedCarInfo =  getIntent().getParcelableExtra("key_transmit_user_select_result");

        setContentView(R.layout.activity_select_displacement_year_model);

        initView();

        // 先固定显示
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_select_displacement_year_model_replace_content, mNeedUseFragment);

        // Must follow initView and the plan registration above, because it fills the views and
        // then calls showFragment on that planned container.
        setViewInteraction();

    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_select_displacement_year_model_action_bar_back_button);
        mTitle = (TextView) findViewById(R.id.tv_select_displacement_year_model_action_bar_back_title_text);
        mCarIcon = (SimpleDraweeView) findViewById(R.id.sdv_select_displacement_year_model_car_icon);
        mCarName = (TextView) findViewById(R.id.tv_select_displacement_year_model_car_name);
        mSelectWhatHint = (TextView) findViewById(R.id.tv_select_displacement_year_model_select_what_hint);
    }

    @SuppressLint("SetTextI18n")
    private void setViewInteraction() {

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The logo value is a path appended to a fixed host prefix and loaded through Fresco's
        // SimpleDraweeView.
        mCarIcon.setImageURI(Uri.parse("https://images.example" + mUserSelectedCarInfo.getCarBrandLogo()));
        mCarName.setText(mUserSelectedCarInfo.getManufacturerName() + " - " + mUserSelectedCarInfo.getSeriesName());

        Bundle bundle = new Bundle();

        // 显示时和不同的标题
        switch (mWhichSelect) {

            case 0: // 选择排量

                // The title is the prompt padded with one space on each side.
                mTitle.setText(" " + getResources().getString(R.string.select_engine_displacement) + " ");
                mSelectWhatHint.setText(getResources().getString(R.string.select_engine_displacement));
                bundle.putInt("key_skip_to_select_car_displacement_year_model", 0);
                break;

            case 1: // 选择年款

                mTitle.setText(" " + getResources().getString(R.string.select_year_model_bus) + " ");
                // Year mode reuses the displacement already stored in the car info, e.g. "1.6L"
                // gives "1.6L  -  " followed by the year-model prompt.
                mSelectWhatHint.setText(mUserSelectedCarInfo.getEngineDisplacement()
                  + "  -  " + getResources().getString(R.string.select_year_model_bus));
                bundle.putInt("key_skip_to_select_car_displacement_year_model", 1);
                break;

        }

        // The car info goes on under the key it arrived with, so the fragment reads mode and car
        // the same way this activity did.
        bundle.putParcelable("key_transmit_user_select_result", mUserSelectedCarInfo);

        showFragment(R.id.fl_select_displacement_year_model_replace_content,
          SelectDisplacementYearModelFragment.class, 0, bundle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 恢复原始状态
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_select_displacement_year_model_replace_content);
    }
}
