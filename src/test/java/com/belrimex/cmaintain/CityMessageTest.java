/*
 * Drives city picking, the message box and an opened notification through Robolectric and checks
 * shared preferences, which hold both the chosen city and the record of read messages. The home
 * page's city pick is saved. The store screen's pick through the search is returned to that screen
 * only and leaves the saved city alone. Message tests page the list with the pull-to-load layout,
 * count list requests in the test server's log, and check each row's new mark before and after a
 * message is opened from the box or from a notification.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.context;
import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.idle;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.MessageBoxActivity;
import com.belrimex.cmaintain.activity.SelectCityActivity;
import com.belrimex.cmaintain.activity.SelectStoreActivity;
import com.belrimex.cmaintain.activity.WebViewActivity;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.custom.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** Pick a city, the message box, a push notification opened. */
@RunWith(RobolectricTestRunner.class)
public class CityMessageTest {

    /**
     * Preference key under which opened message titles are recorded; the tests check that a
     * recorded title's row loses its new mark.
     */
    private static final String READ_RECORD = "key_save_user_already_read_message_record";

    @Test
    public void pickACityFromTheLetterListAndSeeItOnTheHomePage() {
        ActivityController<MainActivity> mainController = AppTestSupport.startApp();
        TextView label = mainController.get().findViewById(R.id.tv_main_home_page_action_bar_left_location);
        label.performClick();
        ActivityController<SelectCityActivity> cityController = followStarted(mainController.get());
        // Main is paused and stopped as it would be under the city screen, then restarted at the
        // end so it shows the new city.
        mainController.pause().stop();
        SelectCityActivity city = cityController.get();
        RecyclerView list = city.findViewById(R.id.rv_select_city_wait_selected_list);
        // More than 300 entries means the full city list has loaded, not only its headers.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 300));

        // No location fix can be had here: the located-city line says so, and a tap on it picks nothing.
        TextView located = city.findViewById(R.id.tv_select_city_location_result);
        assertEquals("定位失败", located.getText().toString());
        located.performClick();
        assertFalse(city.isFinishing());

        // H is the 8th of the 22 letters on the side bar; touching it brings the H cities to the top.
        View bar = city.findViewById(R.id.select_city_list_right_quick_search);
        // The bar is taken as 22 equal bands; the 8th spans 7/22 to 8/22 of its height, and 7.5/22
        // touches its middle.
        touch(bar, bar.getHeight() * 7.5f / 22);
        idle();
        // The top row is the letter header, and the row after it is the first city under that
        // letter.
        assertEquals("H", texts(list.getChildAt(0)).get(0));
        TextView first = list.getChildAt(1).findViewById(R.id.tv_select_city_show_city_name);
        assertEquals("合肥市", first.getText().toString());
        first.performClick();
        assertTrue(city.isFinishing());
        // The pick is saved under this key, which the home page reads to show its city.
        assertEquals("合肥市", SharedPreferencesUtil.getString(context(), "key_user_select_city", ""));

        mainController.restart().resume();
        assertEquals("合肥市", label.getText().toString());
    }

    @Test
    public void storeScreenChangesTheCityForNowThroughTheSearch() throws Exception {
        AppTestSupport.loginSeededUser();
        // Seeds the saved city so the store screen's change can be told apart from it.
        SharedPreferencesUtil.saveString(context(), "key_user_select_city", "无锡市");
        SelectStoreActivity store = Robolectric.buildActivity(SelectStoreActivity.class).setup().get();
        TextView storeCity = store.findViewById(R.id.tv_select_store_right_top_location);
        assertEquals("无锡市", storeCity.getText().toString());

        storeCity.performClick();
        SelectCityActivity city = (SelectCityActivity) followStarted(store).get();
        RecyclerView list = city.findViewById(R.id.rv_select_city_wait_selected_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 300));
        city.findViewById(R.id.fl_select_city_top_search_box).performClick();
        Activity search = followStarted(city).get();
        TextView box = search.findViewById(R.id.et_search_action_bar_search_input_box);
        assertEquals("请输入要搜索的城市", box.getHint().toString());
        // The screen's own watcher, counted: one change must start one filter, or two filters race over one list.
        java.lang.reflect.Field outer = ClearEditText.class.getDeclaredField("mTextWatcher");
        // The private watcher is read by reflection so the wrapper can forward every callback to
        // it while counting onTextChanged.
        outer.setAccessible(true);
        TextWatcher screens = (TextWatcher) outer.get(box);
        int[] changes = {0};
        ((ClearEditText) box).setTextWatcher(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) { screens.beforeTextChanged(s, st, c, a); }
            @Override public void onTextChanged(CharSequence s, int st, int b, int c) { changes[0]++; screens.onTextChanged(s, st, b, c); }
            @Override public void afterTextChanged(Editable e) { screens.afterTextChanged(e); }
        });
        box.setText("常州");
        // One setText must reach the screen's watcher exactly once.
        assertEquals(1, changes[0]);
        RecyclerView found = search.findViewById(R.id.rc_search_activity_list_view);
        // The filter must settle on a single row for the typed text.
        assertTrue(waitFor(() -> found.getChildCount() == 1 && texts(found).contains("常州市")));
        found.getChildAt(0).findViewById(R.id.tv_alternative_city_show_city_name).performClick();
        idle();

        // Temporary mode (flag 6): the city goes back to the store screen on serial 2, the saved city stays.
        assertTrue(search.isFinishing());
        assertTrue(city.isFinishing());
        assertEquals("常州市", storeCity.getText().toString());
        assertEquals("无锡市", SharedPreferencesUtil.getString(context(), "key_user_select_city", ""));
    }

    @Test
    public void messagesComeInPagesOfTenAndAnOpenedOneIsMarkedRead() {
        MainActivity main = AppTestSupport.startApp().get();
        main.findViewById(R.id.iv_main_home_page_action_bar_right_message).performClick();
        ActivityController<MessageBoxActivity> boxController = followStarted(main);
        MessageBoxActivity box = boxController.get();
        RecyclerView list = box.findViewById(R.id.rv_message_box_list_view);
        // The first page holds ten messages.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0));
        // Sent 2026-12-01 09:00 China time, shown as the app's phone in that zone shows it.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("冬季防冻液更换特惠", "2026年12月01日 09:00", "活动时间: 2026.12.01 - 2030.12.31")));
        // An unopened message shows its new mark.
        assertEquals(View.VISIBLE, isNew(list, 0));

        // Pulling up loads page 2 (the last two); after a short page the server is not asked again.
        SmartRefreshLayout refresh = box.findViewById(R.id.message_box_list_refresh_layout);
        // autoLoadMore returns true when it starts a load, and false once there is nothing more to
        // load.
        assertTrue(refresh.autoLoadMore());
        // Loading drives animations, so the helper steps 100 ms per poll until the list has twelve
        // rows and the layout is idle.
        assertTrue(waitForAnimated(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None));
        // The request count taken here is compared after the refused load to show that no request
        // went out.
        int asked = pushListRequests();
        assertFalse(refresh.autoLoadMore());
        assertEquals(asked, pushListRequests());
        // Pulling down starts again from page 1.
        assertTrue(refresh.autoRefresh());
        // Refreshing replaces both pages with page 1 again.
        assertTrue(waitForAnimated(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None));

        list.getChildAt(0).findViewById(R.id.rl_message_box_item_click_part).performClick();
        // Opening a message records its title and starts the web page for it.
        assertTrue(SharedPreferencesUtil.getString(context(), READ_RECORD, "").contains("冬季防冻液更换特惠"));
        assertPageShown(followStarted(box).get(), "https://mall.example/activity/12");

        // Cycling the box through its lifecycle reloads the list, which now reads the updated read
        // record.
        boxController.pause().stop().restart().resume();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10 && isNew(list, 0) == View.INVISIBLE));
        assertEquals(View.VISIBLE, isNew(list, 1));
    }

    @Test
    public void anOpenedNotificationShowsItsPageAndMarksTheMessageRead() {
        AppTestSupport.startApp();
        // Drains the intents the app started on launch, so the next started intent comes from the
        // notification.
        while (shadowOf(app()).getNextStartedActivity() != null) { /* the splash's own start */ }
        // A notification whose extras are not an activity's opens nothing and marks nothing.
        context().sendBroadcast(opened("{\"type\":\"2\",\"messageTitle\":\"双十一保养套餐预售\"}"));
        context().sendBroadcast(opened("not json"));
        idle();
        // Neither notification started an activity or wrote a read record.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtil.getString(context(), READ_RECORD, ""));

        // Only type 1 with a page URL opens the web view; its title is recorded as read.
        context().sendBroadcast(opened("{\"type\":\"1\",\"messageTitle\":\"双十一保养套餐预售\","
                + "\"activityDetailUrl\":\"https://mall.example/activity/11\"}"));
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertPageShown(Robolectric.buildActivity(WebViewActivity.class, next).setup().get(),
                "https://mall.example/activity/11");

        // The message box then shows that message read and the newest one still new.
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        RecyclerView list = box.findViewById(R.id.rv_message_box_list_view);
        // The list is loaded once it has ten items and at least two row views.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1));
        // Row 1 is the message the notification opened; row 0 is a newer one.
        assertTrue(texts(list.getChildAt(1)).contains("双十一保养套餐预售"));
        assertEquals(View.INVISIBLE, isNew(list, 1));
        assertEquals(View.VISIBLE, isNew(list, 0));
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static Intent opened(String extras) {
        // Builds the notification-opened broadcast with the app's package as category; the extras
        // are the JSON string the app parses.
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.belrimex.cmaintain")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", extras);
    }

    private static void assertPageShown(Activity web, String url) {
        // A page counts as shown when the title is set and the WebView's last loaded URL is the
        // given one.
        assertEquals("活动详情", ((TextView) web.findViewById(R.id.tv_web_view_action_bar_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web_view_show_content)).getLastLoadedUrl());
    }

    private static int isNew(RecyclerView list, int row) {
        // Returns the visibility constant of the row's new mark for comparison with VISIBLE or
        // INVISIBLE.
        return list.getChildAt(row).findViewById(R.id.tv_message_box_item_message_is_new).getVisibility();
    }

    private static int pushListRequests() {
        int n = 0;
        // Counts log lines that mention the list endpoint's name, one per request.
        for (String line : AppTestSupport.server().requestLog()) if (line.contains("getPushList")) n++;
        return n;
    }

    private static void touch(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart, at the bar's horizontal centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
    }

    private static boolean waitForAnimated(java.util.concurrent.Callable<Boolean> condition) {
        return waitFor(() -> {
            // Steps 100 ms per poll instead of one frame, so refresh animations can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
