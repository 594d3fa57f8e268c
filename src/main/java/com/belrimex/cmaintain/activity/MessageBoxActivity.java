/*
 * Shows the message box screen by placing its single fragment into the content container and
 * wiring the action bar back button to close the activity.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.MessageBoxFragment;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

public class MessageBoxActivity extends AutoLayoutActivity {

    //规划要显示的fragment集合
    private Class<? extends BaseFragment>[] mNeedUseFragment = new Class[]{MessageBoxFragment.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);
        // The one-entry fragment plan must be registered before showFragment can place
        // MessageBoxFragment in this container.
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_message_box_replace_content, mNeedUseFragment);
        showFragment(R.id.fl_message_box_replace_content, MessageBoxFragment.class, 0, null);
        // The back button only finishes the activity and returns no result.
        findViewById(R.id.iv_message_box_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
