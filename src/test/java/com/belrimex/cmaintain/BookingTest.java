/*
 * Drives the booking screens end to end under Robolectric against the stub server. Each test logs
 * the seeded user in, starts the app at Home, opens a function and walks the screens by tapping
 * views and building each started activity itself. Results between screens are handed over by hand
 * with receiveResult, and dialogs are reached through their fragment tags. Most waits go through
 * waitFor, which runs the main looper and gives worker threads time to answer. The private row,
 * tap and list helpers each idle or wait, so the next step sees laid-out views.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.idle;
import static com.belrimex.cmaintain.AppTestSupport.next;
import static com.belrimex.cmaintain.AppTestSupport.text;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.toast;
import static com.belrimex.cmaintain.R.id.*;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.widget.custom.banner.ViewPagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;

/** Book maintenance, book a repair, change the store, change the car. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * The Home screen built before each test; every test reaches its service screen from it
     * through open.
     */
    private MainActivity main;

    /**
     * Saves the seeded user's login record before the app is started. It then waits for Home's
     * default car panel, and the loop below empties the started-activity queue so later peeks see
     * only what the test itself starts.
     */
    @Before
    public void startLoggedIn() throws Exception {
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
        assertTrue(waitFor(() -> main.findViewById(ll_main_home_page_show_default_bus_info).isShown()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * Maintenance flow: the chosen service's part is swapped, two services are added and one is
     * removed, a time tomorrow is picked, and the booking is found again in the order list.
     */
    @Test
    public void bookMaintenanceWithAChangedPartAndAddedServices() {
        WashKeepMaintainSelectServiceActivity select = open("保养");
        RecyclerView list = select.findViewById(rv_keep_service_select);
        assertTrue(texts(row(list, 0)).contains("示例车业科技有限公司钟楼店"));
        // The first service with a part is open below the store: check it, edit it, change its part.
        assertTrue(texts(row(list, 1)).contains("更换机油机滤"));
        check(list, "更换机油机滤");
        // Row 1 is the service and row 2 the part under it. The service's edit tap comes first;
        // then the part row's change button starts the part list, which next builds.
        tap(row(list, 1), tv_keep_service_first_item_right_edit_button);
        tap(row(list, 2), tv_keep_service_second_item_edit_state_change_button);
        Activity change = next(select);
        RecyclerView parts = list(change, rv_select_commodity_list);
        // Choosing a part finishes the part screen; saving the service row then writes the new
        // part into row 2.
        tap(row(parts, pos(parts, "壳牌 KP-1040")), tv_select_commodity_item_user_select_button);
        assertTrue(change.isFinishing());
        tap(row(list, 1), tv_keep_service_first_item_right_save_button);
        assertTrue(texts(row(list, 2)).contains("壳牌 KP-1040"));

        // Adding with nothing checked is refused; two are added, one is removed by a long press.
        tap(row(list, pos(list, "+ 添加服务")), fl_select_keep_service_add_new_service);
        // The add-service list appears on the same screen, so list waits for it to be shown and
        // filled instead of building a new activity.
        RecyclerView more = list(select, rv_add_new_keep_service);
        tap(select, add_new_keep_service_bottom_add_button);
        assertEquals("请先勾选服务", toast());
        check(more, "更换刹车油");
        check(more, "四轮定位");
        tap(select, add_new_keep_service_bottom_add_button);
        // The long press asks for confirmation in an AlertDialog. Its positive button removes the
        // row, and idle lets the list rebind before pos scans it again.
        row(list, pos(list, "四轮定位")).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, pos(list, "四轮定位"));

        tap(select, keep_service_select_bottom_go_to_ordering_button);
        // The confirm screen's start is waited for before next builds it; affirm then waits for
        // the contact line to load.
        assertTrue(waitFor(() -> shadowOf(select).peekNextStartedActivity() != null));
        Activity affirm = affirm(next(select));
        // The summary counts only what stayed, so the removed 四轮定位 is not among the 2 services.
        assertEquals("共2件配件，2项服务", text(affirm, tv_keep_affirm_place_order_how_much_product_service));
        // Submitting before a time is chosen only asks for one.
        tap(affirm, maintain_affirm_place_order_bottom_button);
        assertEquals("请选择预约时间", toast());
        tap(affirm, ll_affirm_place_order_top_content_click_select_ordering_time);
        // The time picker is a DialogFragment found by its tag. Today's adapter is kept so that
        // the switch to tomorrow shows up as a new adapter instance on the morning list.
        View times = ((DialogFragment) fragment(affirm, "selectKeepOrderingTimeDialog")).getView();
        RecyclerView morning = times.findViewById(rv_keep_order_time_forenoon_time);
        assertTrue(waitFor(() -> morning.getAdapter() != null));
        RecyclerView.Adapter today = morning.getAdapter();
        tap(times, tv_select_keep_ordering_time_dialog_select_tomorrow_time);
        assertTrue(waitFor(() -> morning.getAdapter() != today && morning.isShown()));
        tap(row(morning, 0), tv_select_keep_ordering_time_item_time);
        tap(times, bt_select_keep_ordering_time_dialog_sure_select);
        assertEquals("明天 09:00", text(affirm, tv_affirm_place_order_top_content_select_ordering_time));

        // The bottom summary opens a screen listing the booked items. next consumes its start, so
        // submit's later peek sees only the success screen.
        tap(affirm, rl_keep_affirm_place_order_bottom_content);
        RecyclerView chosen = list(next(affirm), rv_common_use_list);
        // The count is waited for because the list fills only after the screen is built.
        assertTrue(waitFor(() -> chosen.getAdapter().getItemCount() == 4));
        assertTrue(texts(chosen).containsAll(Arrays.asList("更换机油机滤", "壳牌 KP-1040", "更换刹车油")));

        // Submitting finishes both the service and the affirm screens; the booking then shows in
        // the order list with its price.
        Activity done = submit(affirm);
        assertEquals("示例保养门店 - 钟楼店", text(done, tv_ordering_operation_success_top_content_store_name));
        assertEquals("09:00", text(done, tv_ordering_operation_success_top_content_ordering_time_two));
        assertTrue(select.isFinishing() && affirm.isFinishing());
        assertTrue(listed(done, "¥ 456.0"));
    }

    /**
     * Repair flow: the latest check's fault dialog and detail are read, a fault text and two
     * photos are added, a date tomorrow is picked, and the booking is found in the order list by
     * its fault text.
     */
    @Test
    public void bookARepairWithPhotosAndTheLatestCheck() throws Exception {
        WashKeepMaintainSelectServiceActivity select = open("维修");
        RecyclerView list = select.findViewById(rv_show_maintain_service_content_list);
        // Store, fault text and photos, then the latest check: its title, faults first, advice last.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 6));
        assertTrue(texts(row(list, 5)).contains("空调滤芯"));
        // The fault dialog is opened from the screen's first fragment, so it is looked up in that
        // fragment's child manager rather than the activity's.
        tap(row(list, 3), rl_detection_result_item);
        DialogFragment fault = (DialogFragment) select.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("MalfunctionDescribeDialog");
        assertTrue(texts(fault.getView()).containsAll(Arrays.asList("电瓶", "电压偏低，启动困难")));
        fault.dismiss();
        // The check row's button opens the detection detail, which shows the default car's plate.
        tap(row(list, 2), ll_maintain_service_select_check_detection);
        assertEquals("苏D12345", text(next(select), tv_detection_detail_title_license_plate_number));

        ((TextView) row(list, 1).findViewById(et_maintain_service_select_user_edit_question_describe)).setText("刹车时有异响");
        RecyclerView photos = row(list, 1).findViewById(rv_maintain_service_select_user_take_picture_click_button_show_result);
        // Camera first, then album. Each photo goes in before the add button, so position 1 is the
        // second photo and the viewer receives both paths.
        takePhoto(select, photos, bt_use_take_photo_get_photo);
        takePhoto(select, photos, bt_use_photo_albums_get_photo);
        tap(row(photos, 1), iv_show_user_take_picture_result);
        Intent big = shadowOf(select).getNextStartedActivity();
        assertEquals(1, big.getIntExtra("key_transmit_big_image_view_pager_position", -1));
        assertEquals(2, big.getStringArrayExtra("key_transmit_big_image_view_pager_data").length);

        tap(select, maintain_service_select_bottom_button_next_step);
        Activity affirm = affirm(next(select));
        assertEquals("刹车时有异响", text(affirm, tv_maintain_affirm_place_order_bottom_content_malfunction_explain));
        // Both uploaded photos reach the affirm screen as two child views.
        assertEquals(2, ((ViewGroup) affirm.findViewById(ll_maintain_affirm_place_order_bottom_content_malfunction_picture)).getChildCount());
        tap(affirm, ll_affirm_place_order_top_content_click_select_ordering_time);
        // The maintain time is only a date. The picker is set to tomorrow through Calendar.add,
        // which rolls month and year over at a month's end; confirming shows 明天.
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) fragment(affirm, "selectMaintainOrderingTime")).getDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("明天", text(affirm, tv_affirm_place_order_top_content_select_ordering_time));

        Activity done = submit(affirm);
        assertTrue(text(done, tv_ordering_operation_success_top_content_store_name).startsWith("示例维修中心 - "));
        assertEquals("预约时间  :  明天", text(done, tv_ordering_operation_success_top_content_ordering_time_one));
        assertTrue(listed(done, "刹车时有异响"));
    }

    /**
     * Changes the maintenance store through the store list, also trying its call and map buttons
     * and the city switch, then checks that the service screen reloads for the chosen store.
     */
    @Test
    public void changeTheStore() throws Exception {
        WashKeepMaintainSelectServiceActivity select = open("保养");
        RecyclerView services = select.findViewById(rv_keep_service_select);
        tap(row(services, 0), ll_select_store_module_click_select_store);
        // The store screen is asked for a result: it is built from the recorded intent, and its
        // answer is fed back through receiveResult at the end.
        IntentForResult asked = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(WashKeepMaintainSelectServiceActivity.CHANGE_STORE_REQUEST, asked.requestCode);
        // Built from asked.intent as it stands, without AppTestSupport.delivered, so its extras
        // are not parcelled copies.
        Activity stores = Robolectric.buildActivity(com.belrimex.cmaintain.activity.SelectStoreActivity.class, asked.intent).setup().get();
        RecyclerView list = list(stores, rv_select_store_list_view);
        // Every usable store is offered for maintenance, the current one first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("当前门店"));
        String repairStore = "示例车业科技有限公司维修中心新北店";
        // The call permission is granted before the tap; the tel: intent is read once the start
        // appears.
        shadowOf(stores.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(row(list, pos(list, repairStore)), ll_select_store_item_contact_the_manager);
        assertTrue(waitFor(() -> shadowOf(stores).peekNextStartedActivity() != null));
        assertEquals("tel:13900000104", shadowOf(stores).getNextStartedActivity().getDataString());

        // Its location: the page says it can take data, gets the store, then hides the loading cover.
        tap(row(list, pos(list, repairStore)), ll_select_store_item_check_location);
        // The map screen loads a local asset page. The page text is read from assets to confirm it
        // calls the two bridge methods, which the test then calls by hand because the WebView runs
        // no script here.
        Activity map = next(stores);
        WebView web = map.findViewById(show_location_html_map_view);
        assertEquals("file:///android_asset/map/html/show_location_map.html", shadowOf(web).getLastLoadedUrl());
        String page = new Scanner(map.getAssets().open("map/html/show_location_map.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("window.lindaMoss") && page.contains("java.canSendDataToJS()") && page.contains("java.prepareSuccess()"));
        Object bridge = shadowOf(web).getJavascriptInterface("javaAnsScriptInteraction");
        // canSendDataToJS makes the screen push data to the page through javascript: loads that
        // run on the main looper.
        call(bridge, "canSendDataToJS");
        // The store goes first; a buffered position (type 1) may follow it.
        for (int i = 0; i < 50 && !shadowOf(web).getLastLoadedUrl().startsWith("javascript:"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.lindaMoss.getDataFromJava('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(repairStore));
        call(bridge, "prepareSuccess");
        assertTrue(waitFor(() -> !map.findViewById(fl_show_location_html_map_loading).isShown()));

        // Another city opens the city screen in temporary mode (it answers on serial 2, see CityMessageTest).
        tap(stores, tv_select_store_right_top_location);
        // Only the city screen's start is checked; the city screen itself is not built.
        assertEquals(6, shadowOf(stores).getNextStartedActivity().getIntExtra("key_temporary_select_city", -1));
        // Choosing the repair store and pressing back sets CHANGE_STORE_RESULT, which is handed to
        // the service screen. The reload is waited for because row 0 and the service list fill
        // after the result arrives.
        tap(row(list, pos(list, repairStore)), tv_select_store_item_select_current_store);
        tap(stores, iv_select_store_action_bar_back_button);
        assertEquals(WashKeepMaintainSelectServiceActivity.CHANGE_STORE_RESULT, shadowOf(stores).getResultCode());
        shadowOf(select).receiveResult(asked.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertTrue(waitFor(() -> texts(row(services, 0)).contains(repairStore) && services.getAdapter().getItemCount() >= 5));
    }

    /**
     * Changes the car through the garage. A cancelled pick keeps 苏D12345; choosing the second car
     * changes the plate, the mileage and the service list.
     */
    @Test
    public void changeTheCar() {
        WashKeepMaintainSelectServiceActivity select = open("保养");
        tap(select, ll_wash_keep_maintain_select_service_action_bar_title_one);
        IntentForResult asked = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(WashKeepMaintainSelectServiceActivity.CHANGE_CAR_REQUEST, asked.requestCode);
        // Leaving the garage without picking keeps the car.
        shadowOf(select).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("苏D12345", text(select, tv_wash_keep_maintain_select_service_title_license_plate_number));

        Activity garage = Robolectric.buildActivity(com.belrimex.cmaintain.activity.CarportActivity.class, asked.intent).setup().get();
        // Pages are found by their position tag, so once setCurrentItem and idle have laid out the
        // second car's page, it carries tag 1.
        ViewPager cars = ((ViewPagerContainer) garage.findViewById(user_carport_top_view_pager_container)).getViewPager();
        assertTrue(waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2));
        cars.setCurrentItem(1);
        idle();
        tap(cars.findViewWithTag(1), tv_user_carport_item_is_already_set_bus_as_current);
        assertEquals(WashKeepMaintainSelectServiceActivity.CHANGE_CAR_RESULT, shadowOf(garage).getResultCode());
        shadowOf(select).receiveResult(asked.intent, shadowOf(garage).getResultCode(), shadowOf(garage).getResultIntent());
        assertEquals("苏D67890", text(select, tv_wash_keep_maintain_select_service_title_license_plate_number));
        assertEquals("56000km", text(select, tv_wash_keep_maintain_select_service_title_run_mileage));
        RecyclerView services = select.findViewById(rv_keep_service_select);
        // The service list reloads for the new car; the oil service must sit past position 0,
        // which holds the store row.
        assertTrue(waitFor(() -> services.getAdapter().getItemCount() >= 5 && pos(services, "更换机油机滤") > 0));
    }

    /** Home → 保养 or 维修 → the service screen with the default car and the nearest store. */
    private WashKeepMaintainSelectServiceActivity open(String function) {
        WashKeepMaintainSelectServiceActivity select = AppTestSupport.openHomeFunction(main, function);
        assertEquals("广汽本田 - 雅阁", text(select, tv_wash_keep_maintain_select_service_title_bus_trademark_name));
        assertTrue(waitFor(() -> select.getSupportFragmentManager().getFragments().size() > 0
                && select.getSupportFragmentManager().getFragments().get(0).isVisible()));
        RecyclerView keep = select.findViewById(rv_keep_service_select);
        // Only the maintenance screen has rv_keep_service_select. On the repair screen
        // findViewById gives null and the wait is skipped; otherwise at least five rows must load.
        assertTrue(keep == null || waitFor(() -> keep.getAdapter().getItemCount() >= 5));
        return select;
    }

    private static Activity affirm(Activity affirm) {
        // The affirm screen counts as ready once the contact line shows the seeded phone
        // 13800138000 with its middle four digits masked: 138****8000.
        assertTrue(waitFor(() -> "138****8000".equals(text(affirm, tv_affirm_place_order_top_content_linkman_contacts))));
        return affirm;
    }

    private static Activity submit(Activity affirm) {
        // Returns the success screen. toast() also clears the toast record, so a later toast()
        // waits for a new one.
        tap(affirm, maintain_affirm_place_order_bottom_button);
        assertTrue(waitFor(() -> shadowOf(affirm).peekNextStartedActivity() != null));
        Activity done = next(affirm);
        assertEquals("预约成功", text(done, tv_operation_success_title));
        assertEquals("预约成功", toast());
        return done;
    }

    /** 查看预约单 opens the order list, read from the server, which shows the booking. */
    private static boolean listed(Activity done, String text) {
        // The order list holds several pages. Any shown page whose rv_order_form has a row
        // containing the text counts; pages without a view are passed over.
        tap(done, bt_ordering_operation_success_look_over_ordering_form);
        FragmentActivity orders = next(done);
        return waitFor(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f.getView() == null ? null : (RecyclerView) f.getView().findViewById(rv_order_form);
                if (rv != null && rv.isShown() && pos(rv, text) >= 0) return true;
            }
            return false;
        });
    }

    /** The camera (or the album) and then the crop app answer as those apps would; the crop is uploaded. */
    private static void takePhoto(Activity select, RecyclerView photos, int way) throws Exception {
        // The add button is the last item, at before - 1; after the upload it moves one place on,
        // and the count becomes before + 1.
        int before = photos.getAdapter().getItemCount();
        tap(row(photos, before - 1), iv_user_take_picture_click_button);
        tap(((DialogFragment) fragment(select, "PhotoGetWayDialog")).getView(), way);
        IntentForResult app = shadowOf(select).getNextStartedActivityForResult();
        Intent answer = new Intent();
        // The camera answers with an empty intent, the album with the Uri of a file it writes;
        // either way a crop request with an output Uri follows.
        if (way == bt_use_photo_albums_get_photo) {
            File picked = new File(Environment.getExternalStorageDirectory(), "album.jpg");
            Files.write(picked.toPath(), new byte[]{1, 2, 3});
            answer.setData(Uri.fromFile(picked));
        }
        shadowOf(select).receiveResult(app.intent, Activity.RESULT_OK, answer);
        IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A few bytes are written at EXTRA_OUTPUT's path, so the cropped file exists when the
        // screen uploads it.
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Waits for the upload to add the photo; the loop below then clears the start queue so
        // later getNextStartedActivity calls see only new starts.
        assertTrue(waitFor(() -> photos.getAdapter().getItemCount() == before + 1));
        while (shadowOf(select).getNextStartedActivity() != null) ;
    }

    private static void call(Object bridge, String method) throws Exception {
        // getMethod finds only public methods; setAccessible lets the call go through even when
        // the bridge's own class is not public.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }

    private static Fragment fragment(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Scans every position through row, scrolling each into view, and returns the first whose
     * shown texts contain the text exactly, or -1. A row that never binds fails the test.
     */
    private static int pos(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    /**
     * Unlike AppTestSupport.row, the scroll and idle are retried inside waitFor, so positions
     * whose data arrives late still resolve; the assertion message names the position.
     */
    private static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        assertTrue("row " + position, waitFor(() -> {
            rv.scrollToPosition(position);
            idle();
            return rv.findViewHolderForAdapterPosition(position) != null;
        }));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void check(RecyclerView services, String name) {
        // A name with no row gives pos -1, and row then fails its wait.
        tap(row(services, pos(services, name)), fl_keep_service_first_item_click_select);
    }

    private static RecyclerView list(Activity activity, int id) {
        // A null adapter makes the condition throw, and waitFor turns that into an
        // IllegalStateException at once rather than waiting.
        assertTrue(waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown()
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() > 0));
        return activity.findViewById(id);
    }

    private static void tap(Activity activity, int id) {
        // Searches only the activity's own decor view; views in dialog fragments are tapped
        // through their getView instead.
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        View view = root.findViewById(id);
        // A CustomBottomButton is clicked through its inner bt_right_button_or_only_button; idle
        // then runs whatever the click posted.
        if (view instanceof CustomBottomButton) view = view.findViewById(bt_right_button_or_only_button);
        view.performClick();
        idle();
    }
}
