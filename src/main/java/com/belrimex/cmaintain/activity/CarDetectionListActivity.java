/*
 * Shows a vehicle's detection records in two tabs, each a CarDetectionListFragment. The vehicle
 * arrives in the intent as a UserCarportBean; its trademark, plate number and mileage fill the
 * header, and getUserCarportBean exposes the same object after onCreate. A SmartTabLayout is bound
 * to a ViewPager whose pages are built from mTabNames, and an intent extra picks the opening tab.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.CarDetectionListFragment;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItem;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItemAdapter;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItems;
import com.melbenia.baselibrary.widget.custom.smart_tab.SmartTabLayout;

public class CarDetectionListActivity extends AutoLayoutActivity {

  private UserCarportBean mUserCarportBean;
  /**
   * Tab title string resources in page order. The index of each entry is the page index expected
   * in "key_show_which_car_detection_list".
   */
  int mTabNames[] = {
          R.string.preview_the_single,
          R.string.check_car_the_single,
  };

  /**
   * Returns the bean read in onCreate; it is null before onCreate has run.
   */
  public UserCarportBean getUserCarportBean() {
    return mUserCarportBean;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_detection_list);
    mUserCarportBean = getIntent().getParcelableExtra("carport_manager_transmit_bus_info");

    TextView busTrademarkTextView = (TextView) findViewById(R.id.tv_car_detection_title_bus_trademark_name);
    busTrademarkTextView.setText(mUserCarportBean.getTopBannerBusTrademark());

    TextView licensePlateNumberTextView = (TextView) findViewById(R.id.tv_car_detection_title_license_plate_number);
    licensePlateNumberTextView.setText(mUserCarportBean.getTopBannerBusLicensePlateNumber());

    TextView runMileageTextView = (TextView) findViewById(R.id.tv_car_detection_title_run_mileage);
    // Mileage is shown with "km" appended, so a value of 12000 shows as 12000km.
    runMileageTextView.setText(mUserCarportBean.getTopBannerBusRunMileage() + "km");

    findViewById(R.id.iv_car_detection_back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // 设置页签viewPager
    SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.car_detection_top_state_tab);
    FragmentPagerItems pages = new FragmentPagerItems(this);
    for (int tabName : mTabNames) {
      // Both tabs use the same fragment class with no arguments; only the tab title differs here.
      pages.add(FragmentPagerItem.of(getString(tabName), CarDetectionListFragment.class));
    }

    FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
            getSupportFragmentManager(), pages);
    ViewPager viewPager = (ViewPager) findViewById(R.id.car_detection_bottom_state_view_pager);
    viewPager.setAdapter(fragmentPagerItemAdapter);
    viewPagerTab.setViewPager(viewPager);
    // Opens the requested tab without a scroll animation, or tab 0 when the extra is missing.
    viewPager.setCurrentItem(getIntent().getIntExtra("key_show_which_car_detection_list", 0), false);
  }
}
