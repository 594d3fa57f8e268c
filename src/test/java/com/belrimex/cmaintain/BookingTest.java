package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.AffirmPlaceOrderActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.OperationSuccessActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 6: book maintenance and a repair, change the store, change the car. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private MainActivity main;

    @Before
    public void startLoggedIn() throws Exception {
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
        View busInfo = main.findViewById(R.id.ll_main_home_page_show_default_bus_info);
        assertTrue(waitFor(() -> busInfo.getVisibility() == View.VISIBLE));
    }

    @Test
    public void bookMaintenanceWithAChangedPartAndAnAddedService() {
        WashKeepMaintainSelectServiceActivity select = open("保养");
        assertEquals("广汽本田 - 雅阁", text(select, R.id.tv_wash_keep_maintain_select_service_title_bus_trademark_name));
        RecyclerView list = select.findViewById(R.id.rv_keep_service_select);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 5));
        assertTrue(texts(row(list, 0)).contains("示例车业科技有限公司钟楼店"));
        // The first service with a part opens below the store with its part; check it, then change its part.
        View first = row(list, 1);
        assertTrue(texts(first).contains("更换机油机滤"));
        first.findViewById(R.id.fl_keep_service_first_item_click_select).performClick();
        first.findViewById(R.id.tv_keep_service_first_item_right_edit_button).performClick();
        idle();
        row(list, 2).findViewById(R.id.tv_keep_service_second_item_edit_state_change_button).performClick();
        Activity change = followStarted(select).get();
        RecyclerView parts = change.findViewById(R.id.rv_select_commodity_list);
        assertTrue(waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 2));
        assertTrue(texts(row(parts, 1)).contains("壳牌 KP-1040"));
        row(parts, 1).findViewById(R.id.tv_select_commodity_item_user_select_button).performClick();
        assertTrue(change.isFinishing());
        row(list, 1).findViewById(R.id.tv_keep_service_first_item_right_save_button).performClick();
        idle();
        assertTrue(texts(row(list, 2)).contains("壳牌 KP-1040"));

        // Add services: adding with none checked is refused; then two are added and one removed by a long press.
        row(list, position(list, "+ 添加服务")).findViewById(R.id.fl_select_keep_service_add_new_service).performClick();
        assertTrue(waitFor(() -> select.findViewById(R.id.rv_add_new_keep_service) != null));
        RecyclerView more = select.findViewById(R.id.rv_add_new_keep_service);
        assertTrue(waitFor(() -> more.isShown() && more.getAdapter().getItemCount() >= 2));
        View addButton = select.findViewById(R.id.add_new_keep_service_bottom_add_button).findViewById(R.id.bt_right_button_or_only_button);
        addButton.performClick();
        assertEquals("请先勾选服务", toast());
        clickCheck(more, "更换刹车油");
        clickCheck(more, "四轮定位");
        addButton.performClick();
        assertTrue(waitFor(() -> list.isShown()));
        int alignment = position(list, "四轮定位");
        row(list, alignment).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, position(list, "四轮定位"));
        assertTrue(position(list, "更换刹车油") > 0);

        select.findViewById(R.id.keep_service_select_bottom_go_to_ordering_button).findViewById(R.id.bt_right_button_or_only_button).performClick();
        assertTrue(waitFor(() -> shadowOf(select).peekNextStartedActivity() != null));
        AffirmPlaceOrderActivity affirm = (AffirmPlaceOrderActivity) followStarted(select).get();
        assertTrue(waitFor(() -> "138****8000".equals(text(affirm, R.id.tv_affirm_place_order_top_content_linkman_contacts))));
        assertEquals("共2件配件，2项服务", text(affirm, R.id.tv_keep_affirm_place_order_how_much_product_service));

        // Submitting before a time is chosen only asks for one.
        View submit = affirm.findViewById(R.id.maintain_affirm_place_order_bottom_button).findViewById(R.id.bt_right_button_or_only_button);
        submit.performClick();
        assertEquals("请选择预约时间", toast());
        pickTomorrowMorning(affirm);
        assertTrue(text(affirm, R.id.tv_affirm_place_order_top_content_select_ordering_time).startsWith("明天 09:00"));

        affirm.findViewById(R.id.rl_keep_affirm_place_order_bottom_content).performClick();
        Activity summary = followStarted(affirm).get();
        RecyclerView services = summary.findViewById(R.id.rv_common_use_list);
        assertTrue(waitFor(() -> services.getAdapter().getItemCount() == 4));
        assertTrue(texts(services).containsAll(java.util.Arrays.asList("更换机油机滤", "壳牌 KP-1040", "更换刹车油")));

        submit.performClick();
        OperationSuccessActivity done = success(affirm);
        assertEquals("示例保养门店 - 钟楼店", text(done, R.id.tv_ordering_operation_success_top_content_store_name));
        assertEquals("09:00", text(done, R.id.tv_ordering_operation_success_top_content_ordering_time_two));
        assertTrue(select.isFinishing() && affirm.isFinishing());
    }

    private WashKeepMaintainSelectServiceActivity open(String function) {
        clickText(main.findViewById(R.id.ll_home_page_main_function_container), function);
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        return (WashKeepMaintainSelectServiceActivity) followStarted(main).get();
    }

    /** 预约时间 → tomorrow → the first free morning slot → 确定. */
    private void pickTomorrowMorning(FragmentActivity affirm) {
        affirm.findViewById(R.id.ll_affirm_place_order_top_content_click_select_ordering_time).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) affirm.getSupportFragmentManager().findFragmentByTag("selectKeepOrderingTimeDialog");
        View root = dialog.getView();
        root.findViewById(R.id.tv_select_keep_ordering_time_dialog_select_tomorrow_time).performClick();
        RecyclerView morning = root.findViewById(R.id.rv_keep_order_time_forenoon_time);
        assertTrue(waitFor(() -> morning.isShown() && morning.getAdapter() != null && morning.getChildCount() > 0));
        row(morning, 0).findViewById(R.id.tv_select_keep_ordering_time_item_time).performClick();
        idle();
        root.findViewById(R.id.bt_select_keep_ordering_time_dialog_sure_select).performClick();
        idle();
    }

    private OperationSuccessActivity success(Activity affirm) {
        assertTrue(waitFor(() -> shadowOf(affirm).peekNextStartedActivity() != null));
        OperationSuccessActivity done = (OperationSuccessActivity) followStarted(affirm).get();
        assertEquals("预约成功", text(done, R.id.tv_operation_success_title));
        assertEquals("预约成功", toast());
        return done;
    }

    private static void clickCheck(RecyclerView list, String service) {
        row(list, position(list, service)).findViewById(R.id.fl_keep_service_first_item_click_select).performClick();
    }

    /** Adapter position of the row showing this text, or -1. */
    private static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the nearest clickable view holding the shown text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
