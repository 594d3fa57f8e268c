/*
 * Generic host that picks one of two detail fragments from an int intent extra, forwards that
 * screen's data from the intent into the fragment's arguments, and sets a fixed action bar title.
 * It extends PermissionActivity, unlike the screens built on the adaptive layout base.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.OrderFormDetailFragment;
import com.belrimex.cmaintain.fragment.UserSelectServiceFragment;
import com.melbenia.baselibrary.permission.PermissionActivity;

public class CommonUseActivity extends PermissionActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use);
        findViewById(R.id.iv_common_use_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int flag = getIntent().getIntExtra("key_common_activity_differentiate_fragment", -1);
        // -1 means the extra was absent; the container then stays empty and the title keeps its
        // layout text.
        if(flag != -1){
            setDifferentContent(flag);
        }
    }

    private void setDifferentContent(int differentFragment){
        // 0 opens the selected-service list and 1 the order detail; any other value is ignored,
        // the same as -1.
        switch (differentFragment){
            case 0:
                UserSelectServiceFragment userSelectServiceFragment = new UserSelectServiceFragment();
                Bundle bundle = new Bundle();
                // The list is forwarded under the same key it arrived with, which is the key the
                // fragment reads.
                bundle.putParcelableArrayList("key_transmit_user_select_service_data", getIntent().getParcelableArrayListExtra("key_transmit_user_select_service_data"));
                userSelectServiceFragment.setArguments(bundle);
                openDifferentFragment(userSelectServiceFragment,"服务详情");
                break;
            case 1:
                OrderFormDetailFragment orderFormDetailFragment = new OrderFormDetailFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("key_order_form_list_to_detail",getIntent().getParcelableExtra("key_order_form_list_to_detail"));
                orderFormDetailFragment.setArguments(bundle1);
                openDifferentFragment(orderFormDetailFragment,"订单详情");
                break;
        }
    }

    /**
     * Sets the title before committing the replace transaction, which takes effect asynchronously.
     */
    private void openDifferentFragment(Fragment fragment,String title){
        TextView titleTextView = (TextView) findViewById(R.id.tv_common_use_action_bar_title);
        titleTextView.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_common_use_replace_content,fragment).commit();
    }
}
