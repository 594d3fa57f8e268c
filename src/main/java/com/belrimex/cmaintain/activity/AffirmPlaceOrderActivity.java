/*
 * Confirms an order by forwarding the service selection it was started with into a single
 * AffirmPlaceOrderFragment. The fragment class is registered with FragmentAddSwitch for the
 * container before it is shown, and the registration is removed in onDestroy. The back button only
 * finishes the activity.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.AffirmPlaceOrderFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.permission.PermissionActivity;

/**
 * 确认订单页面
 *
 */

public class AffirmPlaceOrderActivity extends PermissionActivity {

  private ImageView mBackButton;
  private Class[] mNeedUseFragment = {AffirmPlaceOrderFragment.class};

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindingWaitFinishedActivity("wait_finish_tag_ordering_flow");
    setContentView(R.layout.activity_affirm_place_order);
    initView();
    setViewInteraction();
    // The parcelable extra is copied into a new Bundle under the same key, so the fragment reads
    // it with the caller's key. If the extra is absent, the bundle holds null for that key.
    Bundle bundle = new Bundle();
    bundle.putParcelable("key_keep_or_maintain_select_service_content",
            getIntent().getParcelableExtra("key_keep_or_maintain_select_service_content"));
    FragmentAddSwitch.setPlanShowFragment(R.id.fl_affirm_place_order_replace_content, mNeedUseFragment);
    showFragment(R.id.fl_affirm_place_order_replace_content, AffirmPlaceOrderFragment.class, 0, bundle);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    FragmentAddSwitch.removePlanShowFragment(R.id.fl_affirm_place_order_replace_content);
  }

  private void initView() {
    mBackButton = (ImageView) findViewById(R.id.iv_affirm_place_order_action_bar_back_button);
  }

  private void setViewInteraction() {
    mBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
