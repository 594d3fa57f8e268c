/*
 * Shows the user's orders in four swipeable tabs: ordering, awaiting payment, finished and
 * cancelled. Each tab is an instance of UserOrderFormListFragment. The starting tab comes from an
 * intent extra and defaults to the first one. Selecting a tab makes its fragment reload through
 * againOpenNetworkLoad(1). Results from screens started by the fragments come back through
 * onActivityResult. That method finds the live fragments by their getWhichTabPosition value, then
 * either tells the ordering tab which order was cancelled or reloads the awaiting-payment tab.
 */
package com.belrimex.cmaintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.UserOrderFormListFragment;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItem;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItemAdapter;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItems;
import com.melbenia.baselibrary.widget.custom.smart_tab.SmartTabLayout;

import java.util.List;

/**
 * 用户订单列表界面，按订单状态分Tab显示
 */
public class UserOrderFormListActivity extends PermissionActivity {
    /**
     * Request code that onActivityResult treats as a return from cancelling an order on the detail
     * screen. It has the same value as tab position 0.
     */
    public static final int ORDERING_DETAIL_CANCEL_ORDERING = 0;            // 在订单详情界面取消订单
    /**
     * Array order sets tab order. Positions 0 to 3 match the getWhichTabPosition values sorted in
     * onActivityResult.
     */
    int[] mTabNames = {                                     // Tab标签标题
            R.string.user_order_form_state_ordering,
            R.string.user_order_form_state_prepare_pay,
            R.string.user_order_form_state_already_finish,
            R.string.user_order_form_state_already_cancel
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_form_list);
        findViewById(R.id.iv_custom_action_bar_back_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.user_order_form_top_state_tab);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Every tab uses the same fragment class; only the title differs here.
        for (int tabNameRes : mTabNames) {
            pages.add(FragmentPagerItem.of(getString(tabNameRes), UserOrderFormListFragment.class));
        }
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = (ViewPager) findViewById(R.id.user_order_form_bottom_state_view_pager);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Switches without animation. ViewPager clamps an out-of-range extra to the valid page
        // range.
        viewPager.setCurrentItem(getIntent()
                .getIntExtra("key_show_which_order_form_state_list", 0), false);
        // Registered after the initial setCurrentItem, so the starting tab does not get this extra
        // reload.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter may not hold a fragment for this position yet. The instanceof check
                // also skips a null result.
                Fragment itemPositionFragment = adapter.getItemPositionFragment(position);
                if (itemPositionFragment instanceof UserOrderFormListFragment) {
                    ((UserOrderFormListFragment) itemPositionFragment).againOpenNetworkLoad(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment manager may list null entries, and only the pages the ViewPager currently
        // holds. So each of the four slots can stay null, and each is checked before use.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        UserOrderFormListFragment orderingFragment = null;
        UserOrderFormListFragment prepayFragment = null;
        UserOrderFormListFragment finishFragment = null;
        UserOrderFormListFragment cancelFragment = null;
        for (Fragment f : fragments) {
            if (f != null && f instanceof UserOrderFormListFragment) {
                switch (((UserOrderFormListFragment) f).getWhichTabPosition()) {
                    case 0:
                        orderingFragment = (UserOrderFormListFragment) f;
                        break;
                    case 1:
                        prepayFragment = (UserOrderFormListFragment) f;
                        break;
                    case 2:
                        finishFragment = (UserOrderFormListFragment) f;
                        break;
                    case 3:
                        cancelFragment = (UserOrderFormListFragment) f;
                        break;
                }
            }
        }
        switch (requestCode) {
            // Request codes -1, 2 and 3 do nothing beyond printing a blank line.
            case -1:
                // 留给后期扩展
                System.out.println();
                break;
            case ORDERING_DETAIL_CANCEL_ORDERING:
                // 取消订单成功返回的数据：key_cancel_which_ordering_item
                if (resultCode == 0 && null != data) {
                    int cancelWhichItem = data.getIntExtra(
                            "key_cancel_which_ordering_item", -1);
                    if (null != orderingFragment) {
                        orderingFragment.notifyCancelWhichItem(cancelWhichItem);
                    }
                }
                break;
            case 2:
                // 留给后期扩展
                System.out.println();
                break;
            case 3:
                // 留给后期扩展
                System.out.println();
                break;
            case 1:
                // 刷新待支付订单列表
                if (null != prepayFragment) {
                    prepayFragment.againOpenNetworkLoad(1);
                }
                break;
            default:
                break;
        }
    }
}
