/*
 * Hosts SelectStoreFragment for picking a store and passes it the service-content int and the
 * store info from the launching intent, under the same keys. The fragment is added with a tag that
 * FragmentAddSwitch builds from the container id and the class. getLocationSelectCity exposes the
 * top-right city label so that other code can fill it.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.SelectStoreFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.permission.PermissionActivity;

public class SelectStoreActivity extends PermissionActivity {

    private ImageView mBackButton;
    private TextView mLocationSelectCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_store);

        initView();

        setViewInteraction();

        SelectStoreFragment selectStoreFragment = new SelectStoreFragment();
        Bundle bundle = new Bundle();
        // A missing int extra arrives as -1; the store parcelable is forwarded as is and is null
        // when absent.
        bundle.putInt("key_keep_or_maintain_select_service_content",
          getIntent().getIntExtra("key_keep_or_maintain_select_service_content", -1));
        bundle.putParcelable("key_transfer_store_info_to_store_select",
          getIntent().getParcelableExtra("key_transfer_store_info_to_store_select"));
        selectStoreFragment.setArguments(bundle);

        // Because the tag comes from the container id and the class, later code that builds the
        // same tag can find this fragment.
        getSupportFragmentManager().beginTransaction()
          .replace(R.id.fl_select_store_replace_content, selectStoreFragment,
            FragmentAddSwitch.getFragmentSoleTag(R.id.fl_select_store_replace_content, SelectStoreFragment.class)).commit();
    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.iv_select_store_action_bar_back_button);
        mLocationSelectCity = (TextView) findViewById(R.id.tv_select_store_right_top_location);
    }

    private void setViewInteraction() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This class never sets the label; code holding the activity writes the city into it.
     */
    public TextView getLocationSelectCity() {
        return mLocationSelectCity;
    }
}
