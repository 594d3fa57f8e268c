/*
 * Shows SelectCityFragment in a container and forwards the caller's temporary-select-city flag to
 * it. It binds the same finish tag as SearchActivity, so a city pick made there also closes this
 * screen.
 */
package com.belrimex.cmaintain.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.SelectCityFragment;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.widget.adaptive.AutoLayoutActivity;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingWaitFinishedActivity("wait_finish_tag_select_search_city");
        setContentView(R.layout.activity_select_city);

        // 返回按钮
        findViewById(R.id.iv_select_city_action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 准备Fragment所需参数
        Bundle bundle = new Bundle();
        // The raw int is forwarded as is, including -1 when the caller sent none.
        bundle.putInt("key_temporary_select_city", getIntent().getIntExtra("key_temporary_select_city", -1));

        // 显示选择城市的内容的Fragment
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_select_city_replace_content,
                new Class[]{SelectCityFragment.class});
        // The fragment plan must be registered before showFragment, and onDestroy unregisters it
        // for this container.
        showFragment(R.id.fl_select_city_replace_content, SelectCityFragment.class, 0, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_select_city_replace_content);
    }

}
