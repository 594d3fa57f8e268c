/*
 * Shows detection details for one vehicle: a DetectionDetailFragment in the container and a header
 * with trademark, plate number and mileage. onCreate registers the single allowed fragment class
 * with FragmentAddSwitch, then passes both the vehicle bean and the record list from the intent to
 * the fragment. It then fills the header from the same bean. onDestroy removes the registration.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.DetectionDetailFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

public class DetectionDetailActivity extends AutoLayoutActivity {

    /**
     * 事先加入的fragment，使用：{@link FragmentAddSwitch}静态方法进行切换Fragment，这个数组是控制那个Activity使用哪几个fragment，不是该Activity的fragment不接受替换
     */
    private Class[] mNeedUseFragment = {
            DetectionDetailFragment.class
    };

    private UserCarportBean mBusInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection_detail);
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_detection_detail_replace_content,mNeedUseFragment);
        Bundle bundle = new Bundle();
        // Kept in a field because initView reads it after the fragment is requested; the header
        // and the fragment share this one bean.
        mBusInfo = getIntent().getParcelableExtra("key_transmit_bus_info_to_detection_detail");
        bundle.putParcelable("key_transmit_bus_info_to_detection_detail",mBusInfo);
        bundle.putParcelableArrayList("key_transmit_record_data_to_detection_detail"
                , getIntent().getParcelableArrayListExtra("key_transmit_record_data_to_detection_detail"));
        // Shows the class registered just above for this container with animation 0; the
        // registration must come first.
        showFragment(R.id.fl_detection_detail_replace_content,DetectionDetailFragment.class,0,bundle);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        //back button
        View backButton = findViewById(R.id.iv_detection_detail_action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //bus info
        TextView busTrademarkName = (TextView) findViewById(R.id.tv_detection_detail_title_bus_trademark_name);
        busTrademarkName.setText(mBusInfo.getTopBannerBusTrademark());
        TextView licensePlateNumber = (TextView) findViewById(R.id.tv_detection_detail_title_license_plate_number);
        licensePlateNumber.setText(mBusInfo.getTopBannerBusLicensePlateNumber());
        View catOffRule = findViewById(R.id.detection_detail_title_license_plate_number_run_mileage_cat_off_rule);
        TextView runMileage = (TextView) findViewById(R.id.tv_detection_detail_title_run_mileage);
        // Same rule as the carport banner: a mileage that parses to zero hides both the divider
        // and the value, otherwise a value such as "860" shows as "860km".
        if(Double.parseDouble(mBusInfo.getTopBannerBusRunMileage()) == 0){
            catOffRule.setVisibility(View.GONE);
            runMileage.setVisibility(View.GONE);
        }else{
            catOffRule.setVisibility(View.VISIBLE);
            runMileage.setVisibility(View.VISIBLE);
            runMileage.setText(mBusInfo.getTopBannerBusRunMileage() + "km");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the container's registration, pairing with setPlanShowFragment in onCreate.
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_detection_detail_replace_content);
    }
}
