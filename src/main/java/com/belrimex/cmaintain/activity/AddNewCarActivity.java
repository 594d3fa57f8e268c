/*
 * Hosts the two ways of adding a vehicle in one container, switched by a pair of tab-like buttons
 * in the action bar: the left button shows AutonomouslyAddOneFragment and the right one shows
 * OwnerCertificationFragment. onCreate registers both fragment classes for the container with
 * FragmentAddSwitch before any fragment is shown, styles the header, and opens the left tab. Every
 * switch restyles both buttons through setTitleTwoButtonEachStyle so exactly one looks selected,
 * then swaps the fragment. The registration is keyed by the container id, and onDestroy removes it
 * again.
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
import com.belrimex.cmaintain.fragment.AutonomouslyAddOneFragment;
import com.belrimex.cmaintain.fragment.OwnerCertificationFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

/**
 * 添加新车辆页面
 *
 */
public class AddNewCarActivity extends AutoLayoutActivity implements View.OnClickListener {

  private ImageView mBackButton; //返回按钮
  private LinearLayout mTitleTwoButton; //title的背景布局
  private TextView mAutonomouslyAddCarButton;
  private TextView mEngineAddCarButton;
  /**
   * Fragment classes allowed in the add-car container; handed to
   * FragmentAddSwitch.setPlanShowFragment before the first showFragment call.
   */
  private Class[] mNeedUseFragment = {AutonomouslyAddOneFragment.class, OwnerCertificationFragment.class};

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindingWaitFinishedActivity("wait_finish_tag_first_add_car_info");
    setContentView(R.layout.activity_add_new_car);
    // Views must be looked up before setAddNewCarView sets backgrounds and listeners on them, or
    // those calls would hit null fields.
    initAddNewCarView();
    setAddNewCarView();
    // The container has to be registered with its allowed fragment classes before showFragment is
    // asked to place one of them in it.
    FragmentAddSwitch.setPlanShowFragment(R.id.fl_add_new_car_replace_content, mNeedUseFragment);
    setTitleTwoButtonEachStyle(true);
    // The first fragment is shown with way 0 and no arguments, after the header was styled with
    // true so the left button matches it; the clicks in onClick use 1 and 2 for the same
    // container.
    showFragment(R.id.fl_add_new_car_replace_content, AutonomouslyAddOneFragment.class, 0, null);
  }

  private void initAddNewCarView() {
    mBackButton = (ImageView) findViewById(R.id.iv_add_new_car_action_bar_back_button);
    mTitleTwoButton = (LinearLayout) findViewById(R.id.ll_add_new_car_action_bar_title_button);
    mAutonomouslyAddCarButton = (TextView)
            findViewById(R.id.tv_add_new_car_action_bar_title_button_left);
    mEngineAddCarButton = (TextView)
            findViewById(R.id.tv_add_new_car_action_bar_title_button_right);
  }

  /**
   * Gives the header layout a shape background that uses the divider color for both color
   * arguments and sizes scaled by AutoUtils from 2 and 6, then routes all three buttons to this
   * activity's onClick.
   */
  private void setAddNewCarView() {
    mTitleTwoButton.setBackground(CommonTools.getShapeDrawable(
            ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color),
            ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color),
            AutoUtils.getPercentWidthSizeBigger(2),
            AutoUtils.getPercentWidthSizeBigger(6)
    ));
    mBackButton.setOnClickListener(this);
    mAutonomouslyAddCarButton.setOnClickListener(this);
    mEngineAddCarButton.setOnClickListener(this);
  }

  /**
   * Restyles both header buttons as a pair: the selected one gets a three-stop gradient and white
   * text, the other a plain white fill with the divider color as text. The two corner-radius
   * arrays are complements, each non-zero exactly where the other is zero, so each button keeps
   * its own rounded side whichever one is selected.
   */
  private void setTitleTwoButtonEachStyle(boolean isAutonomouslyAddCar) {
    if (isAutonomouslyAddCar) {
      mAutonomouslyAddCarButton.setBackground(CommonTools.getShapeDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF944A, 0xFFFF7641, 0xFFFF5C3A},
              ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
              AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6)}
      ));
      mEngineAddCarButton.setBackground(CommonTools.getShapeDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffffff, 0xffffffff, 0xffffffff},
              ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
              AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0)}
      ));
      mAutonomouslyAddCarButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
      mEngineAddCarButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color));
    } else {
      mAutonomouslyAddCarButton.setBackground(CommonTools.getShapeDrawable(
              GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffffff, 0xffffffff, 0xffffffff},
              ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
              AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6)}
      ));
      // In the right-selected state the gradient runs RIGHT_LEFT instead of LEFT_RIGHT, mirroring
      // the same three stops onto the right button.
      mEngineAddCarButton.setBackground(CommonTools.getShapeDrawable(
              GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xFFFF944A, 0xFFFF7641, 0xFFFF5C3A},
              ContextCompat.getColor(getBaseContext(), android.R.color.transparent),
              AutoUtils.getPercentWidthSizeBigger(0), new float[]{AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(6),
                      AutoUtils.getPercentWidthSizeBigger(6), AutoUtils.getPercentWidthSizeBigger(0),
                      AutoUtils.getPercentWidthSizeBigger(0)}
      ));
      mEngineAddCarButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
      mAutonomouslyAddCarButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.add_new_car_action_bar_title_button_division_line_color));
    }
  }

  /**
   * One listener serves the back button and both header buttons, so it dispatches by view id; any
   * other id does nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_add_new_car_action_bar_back_button:
        finish();
        break;
      case R.id.tv_add_new_car_action_bar_title_button_left:
        // The header is restyled before the fragment is swapped; clicking the already selected
        // button simply repeats both steps.
        setTitleTwoButtonEachStyle(true);
        showFragment(R.id.fl_add_new_car_replace_content, AutonomouslyAddOneFragment.class,
                1, null);
        break;
      case R.id.tv_add_new_car_action_bar_title_button_right:
        setTitleTwoButtonEachStyle(false);
        // Only OwnerCertificationFragment gets arguments: "key_bus_certification_way" set to 1.
        // The left tab is shown with none.
        Bundle bundle = new Bundle();
        bundle.putInt("key_bus_certification_way", 1);
        showFragment(R.id.fl_add_new_car_replace_content, OwnerCertificationFragment.class,
                2, bundle);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the registration added in onCreate, so FragmentAddSwitch keeps no entry for this
    // container id once the screen is destroyed.
    FragmentAddSwitch.removePlanShowFragment(R.id.fl_add_new_car_replace_content);
  }
}
