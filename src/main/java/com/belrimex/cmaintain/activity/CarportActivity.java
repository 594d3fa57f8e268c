/*
 * Shows the user's vehicles in UserCarportFragment under an action bar whose background fades in
 * as the page scrolls. The fragment is registered with FragmentAddSwitch for the container, given
 * the optional "key_transfer_maintenance_car_info" parcelable, and unregistered in onDestroy.
 * Whether that parcelable was passed decides if the manager button is shown. The back button, the
 * manager button and the hardware back key all first ask the fragment whether a mileage edit is in
 * progress, and they do nothing while one is.
 */
package com.belrimex.cmaintain.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.UserCarportFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;
import com.melbenia.baselibrary.widget.custom.scroll.MyScrollView;

public class CarportActivity extends AutoLayoutActivity {

  private LinearLayout mCarportActionBarAndStatuePlaceholder;
  private Class[] mNeedUseFragment = {UserCarportFragment.class};
  /**
   * Scroll distance, in MyScrollView's reported units, at which the action bar becomes fully
   * opaque. It is set to 400 in initCarportView before the scroll listener is attached.
   */
  private int mCarportWhenHeightMakeNoTransparency;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_carport);
    CommonTools.setScreenImmersion(this);
    initCarportView();
    FragmentAddSwitch.setPlanShowFragment(R.id.fl_carport_replace_content, mNeedUseFragment);
    Bundle bundle = new Bundle();
    bundle.putParcelable("key_transfer_maintenance_car_info", getIntent().getParcelableExtra("key_transfer_maintenance_car_info"));
    showFragment(UserCarportFragment.class, 0, bundle);
  }

  private void initCarportView() {
    // setActionBarStatueColor writes to the action bar field, so it can only run after that field
    // is looked up on the next line.
    setStatusPlaceholderViewHeight();
    mCarportActionBarAndStatuePlaceholder = (LinearLayout) findViewById(R.id.ll_carport_action_bar_and_statue_placeholder);
    // The action bar starts at alpha 0, fully transparent, matching a scroll position of 0.
    setActionBarStatueColor(R.color.main_activity_action_bar_color, 0);
    final MyScrollView carportScrollView = (MyScrollView) findViewById(R.id.carport_activity_my_scroll_view);
    mCarportWhenHeightMakeNoTransparency = 400;
    carportScrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
      @Override
      public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha follows the scroll linearly. At y 200 the ratio is 200/400 = 0.5 and the alpha is
        // (int)(255 * 0.5) = 127. Past y 400 the ratio is capped at 1, so the alpha is fully
        // opaque.
        float percentage = (float)y / mCarportWhenHeightMakeNoTransparency;
        if(mCarportWhenHeightMakeNoTransparency != -1) {
          if(percentage >= 0) {
            mCarportActionBarAndStatuePlaceholder.getBackground().setAlpha((int)((0xff) * Math.min(percentage, 1f)));
          }
        }
      }

      @Override
      public void computeScroll(int scrollY) {

      }
    });
    // The manager entry is offered only when no car info extra was passed; otherwise the button is
    // hidden.
    if(getIntent().getParcelableExtra("key_transfer_maintenance_car_info") == null) {
      // 添加车辆管理点击功能
      findViewById(R.id.fl_carport_action_bar_right_manager).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(!judgeFragmentIsAmendingMileage()) {
            Intent intent = new Intent(getApplicationContext(), CarportManagerActivity.class);
            // Opens CarportManagerActivity with "carport_manager_which_fragment" set to 3, unless
            // a mileage edit is in progress.
            intent.putExtra("carport_manager_which_fragment", 3);
            startActivity(intent);
          }
        }
      });
    } else {
      findViewById(R.id.fl_carport_action_bar_right_manager).setVisibility(View.GONE);
    }
    // 添加车辆返回点击功能
    findViewById(R.id.fl_carport_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(!judgeFragmentIsAmendingMileage()) {
          finish();
        }
      }
    });
  }

  private void setActionBarStatueColor(int actionBarColor, int actionBarTransparent) {
    mCarportActionBarAndStatuePlaceholder.setBackgroundResource(actionBarColor);
    mCarportActionBarAndStatuePlaceholder.getBackground().setAlpha(actionBarTransparent);
  }

  private void setStatusPlaceholderViewHeight() {
    // On API 19 and above, both placeholder views take the status bar height as their height.
    // Below that, their inflated size is kept.
    if (Build.VERSION.SDK_INT >= 19) {
      // 有滚动的占位
      findViewById(R.id.carport_statue_placeholder_view_can_scroll).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getApplicationContext())));
      // 没有滚动的占位
      findViewById(R.id.carport_statue_placeholder_view).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(getApplicationContext())));
    }
  }

  /**
   * Shows a fragment in the carport container. Any Throwable from FragmentAddSwitch is printed and
   * swallowed, so onCreate carries on.
   */
  private void showFragment(Class<? extends Fragment> fragmentClass, int way, Bundle bundle) {
    try {
      FragmentAddSwitch.showAppointFragment(getSupportFragmentManager(),
              R.id.fl_carport_replace_content, fragmentClass, way, bundle);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    FragmentAddSwitch.removePlanShowFragment(R.id.fl_carport_replace_content);
  }

  /**
   * Looks up the fragment by the tag FragmentAddSwitch assigns for this container. It returns
   * false while no such fragment is attached, so navigation is blocked only when the fragment
   * exists and reports an edit.
   */
  private boolean judgeFragmentIsAmendingMileage() {
    UserCarportFragment fragment = (UserCarportFragment) getSupportFragmentManager().findFragmentByTag(
            FragmentAddSwitch.getFragmentSoleTag(R.id.fl_carport_replace_content, UserCarportFragment.class));
    if(fragment != null) {
      return fragment.judgeIsAmendingMileage();
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // Only the back key's down action is intercepted; every other key goes straight to
    // super.onKeyDown.
    if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      UserCarportFragment fragment = (UserCarportFragment) getSupportFragmentManager().findFragmentByTag(
              FragmentAddSwitch.getFragmentSoleTag(R.id.fl_carport_replace_content, UserCarportFragment.class));
      // While the mileage field has focus, a back press makes the field unfocusable, shows a toast
      // saying the mileage is being changed, and returns false without calling super, so that
      // press does not close the activity.
      if(fragment.getEditRunMileage().hasFocus()) {
        fragment.getEditRunMileage().setFocusable(false);
        fragment.getEditRunMileage().setFocusableInTouchMode(false);
        CommonTools.showToastInMainThread("正在修改里程，请稍后", this.getApplicationContext());
        return false;
      } else if(judgeFragmentIsAmendingMileage()) {
        // An edit still reported after the field has no focus blocks the press the same way,
        // without the toast.
        return false;
      }
    }
    flag = super.onKeyDown(keyCode,event);
    return  flag;
  }
}
