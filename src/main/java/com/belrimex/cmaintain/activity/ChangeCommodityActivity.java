/*
 * Shows a ChangeCommodityFragment under an action bar whose back button finishes the activity. The
 * only data passed on is the commodity-list argument string from the launching intent, which is
 * copied under the same key into the fragment's arguments; a missing extra arrives as null.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.ChangeCommodityFragment;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

public class ChangeCommodityActivity extends AutoLayoutActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_commodity);
        findViewById(R.id.iv_change_commodity_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ChangeCommodityFragment changeCommodityFragment = new ChangeCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_transfer_get_commodity_list_arguments",getIntent().getStringExtra("key_transfer_get_commodity_list_arguments"));
        changeCommodityFragment.setArguments(bundle);
        // Uses replace, so whatever the container already held is swapped out for the new
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_change_commodity_replace_content,changeCommodityFragment).commit();
    }

}
