package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.follow;
import static com.belrimex.cmaintain.AppTestSupport.idle;
import static com.belrimex.cmaintain.AppTestSupport.orderListPage;
import static com.belrimex.cmaintain.AppTestSupport.row;
import static com.belrimex.cmaintain.AppTestSupport.started;
import static com.belrimex.cmaintain.AppTestSupport.text;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.toast;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.CommonUseActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.OperationSuccessActivity;
import com.belrimex.cmaintain.activity.UserOrderFormListActivity;
import com.belrimex.cmaintain.activity.WorkOrderServiceDetailActivity;
import com.melbenia.ali_pay.client.AliPayClient;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.widget.custom.rating_start.CustomRatingStart;
import com.melbenia.gao_de_map.LatLngTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** The four order lists, order and work-order detail, cancel, paying an order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersTest {

    /**
     * Set in startLoggedInOnMe and already on the Me tab; openList taps its order entries.
     */
    private MainActivity main;

    @Before
    public void startLoggedInOnMe() throws Exception {
        // Logging in before startApp makes the app start with that user.
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
        main.findViewById(R.id.iv_main_skip_me).performClick();
        idle();
        // With CALL_PHONE granted, the call buttons start ACTION_CALL, which started(...,
        // Intent.ACTION_CALL) reads.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void a_listsCallTheStoreAndCancelAReservation() {
        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_state_ordering);
        // The tabs must hold the four states in this order, because the indexes 0 to 3 used below
        // rely on it.
        assertEquals(Arrays.asList("预约中", "待付款", "已完成", "已取消"), texts(list.findViewById(R.id.user_order_form_top_state_tab)));
        tab(list, 3);
        // The cancelled count is read first, because tab 3 must gain exactly one row at the end.
        int cancelled = count(list, 3, -1);
        tab(list, 0);
        int ordering = count(list, 0, -1);
        RecyclerView rv = rv(list, 0);
        // The row is found by its text rather than a fixed index, so the order of rows does not
        // matter.
        View repair = row(rv, position(rv, "发动机异响"));
        repair.findViewById(R.id.button_one).performClick();
        assertEquals("tel:13900000104", started(list, Intent.ACTION_CALL).getDataString());

        // Declining the question keeps the reservation; confirming cancels it on the server.
        repair.findViewById(R.id.button_two).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining changes nothing, so the count is still the one read before.
        assertEquals(ordering, rv.getAdapter().getItemCount());
        repair.findViewById(R.id.button_two).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("预约取消成功", toast());
        // The row leaves the adapter only once the cancel is answered, so the count is waited for
        // rather than checked at once.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == ordering - 1));

        // Pull to refresh reads the server's state again; the cancelled tab now holds it too.
        SmartRefreshLayout refresh = orderListPage(list, 0).getView().findViewById(R.id.order_form_list_refresh_layout);
        // A true result shows that a refresh began; the wait below then lasts until it ends.
        assertTrue(refresh.autoRefresh(0, 1, 1f, false));
        assertTrue(waitFor(() -> !refresh.isRefreshing()));
        // After the reload the cancelled row is still absent, so the cancel reached the server and
        // not only the adapter.
        assertEquals(ordering - 1, rv.getAdapter().getItemCount());
        tab(list, 3);
        // With an expected size, count waits until the cancelled tab shows one more row than
        // before.
        count(list, 3, cancelled + 1);
    }

    @Test
    public void b_reservationDetailNavigatesShowsServicesCallsAndCancels() {
        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_function_item);
        int ordering = count(list, 0, -1);
        RecyclerView rv = rv(list, 0);
        // keep is the row's adapter index; the detail later sends it back as the cancelled item.
        int keep = position(rv, "项服务");
        assertTrue(texts(row(rv, keep)).contains("共1件配件，1项服务"));
        row(rv, keep).findViewById(R.id.ll_user_order_form_item_can_click_part).performClick();
        // Several activities may have been started for result; the loop skips to the
        // CommonUseActivity one, keeping its requestCode for the returned result.
        ShadowActivity.IntentForResult toDetail = shadowOf(list).getNextStartedActivityForResult();
        while (!toDetail.intent.getComponent().getClassName().equals(CommonUseActivity.class.getName())) {
            toDetail = shadowOf(list).getNextStartedActivityForResult();
        }
        // The detail is built from that intent by hand, since Robolectric does not start it.
        Activity detail = Robolectric.buildActivity(CommonUseActivity.class, toDetail.intent).setup().get();
        assertTrue(waitFor(() -> "示例车业科技有限公司钟楼店".equals(text(detail, R.id.tv_user_order_form_detail_store_name))));

        // With no map app the dialog only says so; Baidu's app gets the store in BD-09.
        View navigate = detail.findViewById(R.id.ll_user_order_form_detail_store_navigation);
        navigate.performClick();
        // With no map package installed, tapping navigation only shows a toast.
        assertEquals("请先下载高德地图App，在进行导航", toast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing the Baidu Map package makes the dialog offer the Baidu button.
        shadowOf(detail.getPackageManager()).installPackage(baidu);
        navigate.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_navigation_way_baidu).performClick();
        // The destination value is split on ':', ',' and '|'; parts 1 and 2 are compared with the
        // converted values in reverse order, bd[1] then bd[0], within 1e-5.
        String[] to = Uri.parse(started(detail, Intent.ACTION_VIEW).getDataString()).getQueryParameter("destination").split("[:,|]");
        // Expected values are the store's Gao De point converted with getGaoDeToBaiDu.
        double[] bd = LatLngTool.getGaoDeToBaiDu(31.7795, 119.9450);
        assertEquals(bd[1], Double.parseDouble(to[1]), 1e-5);
        assertEquals(bd[0], Double.parseDouble(to[2]), 1e-5);

        // The middle part opens the service list in another CommonUseActivity.
        detail.findViewById(R.id.user_order_form_detail_middle_part_view).performClick();
        Activity services = follow(detail, CommonUseActivity.class);
        assertTrue(waitFor(() -> texts(services.findViewById(R.id.rv_common_use_list)).contains("更换机油机滤")));
        detail.findViewById(R.id.button_one).performClick();
        // The detail's call button dials this store's own number, which differs from the one in
        // the first test.
        assertEquals("tel:13900000102", started(detail, Intent.ACTION_CALL).getDataString());

        // Cancelling closes the detail with result 0 and the row's index; the list drops that row.
        detail.findViewById(R.id.button_two).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("预约取消成功", toast());
        assertTrue(waitFor(detail::isFinishing));
        assertEquals(0, shadowOf(detail).getResultCode());
        assertEquals(keep, shadowOf(detail).getResultIntent().getIntExtra("key_cancel_which_ordering_item", -1));
        // The detail's result is delivered to the list by hand with the saved requestCode, and the
        // list then drops row keep.
        shadowOf(list).callOnActivityResult(toDetail.requestCode, 0, shadowOf(detail).getResultIntent());
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == ordering - 1));
    }

    @Test
    public void c_finishedWorkOrderDetailShowsItsServicesAndParts() {
        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_state_already_finish);
        // Tab 2 holds finished orders.
        count(list, 2, -1);
        RecyclerView rv = rv(list, 2);
        row(rv, position(rv, "蓝途维修中心 - ")).findViewById(R.id.ll_user_order_form_item_can_click_part).performClick();
        Activity detail = follow(list, CommonUseActivity.class);
        assertTrue(waitFor(() -> texts(detail.findViewById(R.id.fl_user_order_form_detail_show_state_top_content)).contains("服务已完成")));

        detail.findViewById(R.id.user_order_form_detail_middle_part_view).performClick();
        // For a finished order, the middle part opens WorkOrderServiceDetailActivity instead of
        // the service list.
        Activity work = follow(detail, WorkOrderServiceDetailActivity.class);
        View content = work.findViewById(R.id.fl_work_order_service_detail_replace_content);
        assertTrue(waitFor(() -> texts(content).contains("更换雨刮片")));
        // The title's right button swaps the shared content view to another page, recognised by
        // its quantity line.
        work.findViewById(R.id.tv_work_order_service_detail_title_button_right).performClick();
        assertTrue(waitFor(() -> texts(content).contains("数量 : 1.0")));
    }

    @Test
    public void d_payWithoutNetworkOrCancelledLeavesTheWorkOrderUnpaid() throws Exception {
        Activity detail = openPendingWorkOrder();
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the pay tap stops at the network check.
        shadowOf(cm).setActiveNetworkInfo(null);
        payWay(detail, R.id.ll_select_wei_xin_pay);
        assertEquals("请先打开Wifi或者数据流量", toast());

        // A connected Wi-Fi with an address set lets the WeChat tap pass the network check; the
        // attempt then ends in the cancelled-payment toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.10"));
        shadowOf((WifiManager) detail.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        payWay(detail, R.id.ll_select_wei_xin_pay);
        assertEquals("您中途取消了支付", toast());
        payWay(detail, R.id.ll_select_ali_pay);
        assertEquals("您中途取消了支付", toast());
        // The detail stays open after both cancelled payments.
        assertFalse(detail.isFinishing());

        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_state_prepare_pay);
        count(list, 1, -1);
        // The work order is still in the pending-payment tab afterwards.
        assertTrue(position(rv(list, 1), "蓝途保养门店 - ") >= 0);
    }

    @Test
    public void e_paidIsCheckedWithTheServerAndLeadsToPaySuccess() throws Exception {
        Activity detail = openPendingWorkOrder();
        // The store name is kept to compare with the success screen.
        String store = text(detail, R.id.tv_user_order_form_detail_store_name);
        // paidForTest is reset in finally, so later tests see the default.
        AliPayClient.paidForTest = true;
        try {
            // Only opens the dialog; the app's observer is read from the manager after this, so it
            // must be registered by then.
            payWay(detail, -1);
            // The provider's notice reaches the server when the signed order goes to the (paid) Alipay stand-in.
            Field observers = ObserverSchemaManager.class.getDeclaredField("mObservers");
            // mObservers is private, so reflection reads the observer registered under
            // OBSERVE_GET_PAY_INFO_RESULT.
            observers.setAccessible(true);
            @SuppressWarnings("unchecked")
            SingleObserver<Object> app = ((SparseArray<SingleObserver<Object>>) observers.get(ObserverSchemaManager.getInstance())).get(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT);
            // The wrapper forwards every call to the app's observer; onSuccess first marks W4001
            // paid, so the server check after payment finds it paid.
            ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT, new SingleObserver<Object>() {
                @Override public void onSubscribe(Disposable d) { app.onSubscribe(d); }
                @Override public void onSuccess(Object signed) { AppTestSupport.server().markWorkOrderPaid("W4001"); app.onSuccess(signed); }
                @Override public void onError(Throwable e) { app.onError(e); }
            });
            payWay(detail, R.id.ll_select_ali_pay);
            assertEquals("支付成功", toast());
        } finally {
            AliPayClient.paidForTest = false;
        }
        // Success finishes the detail and starts OperationSuccessActivity.
        assertTrue(waitFor(detail::isFinishing));
        OperationSuccessActivity done = follow(detail, OperationSuccessActivity.class);
        assertEquals("付款成功", text(done, R.id.tv_operation_success_title));
        assertEquals(store, text(done, R.id.tv_pay_operation_success_store_name));
        CustomRatingStart stars = done.findViewById(R.id.pay_operation_success_rating_start);
        assertTrue(stars.isShown());
        // A press at 70% of the bar's width must give level 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        assertEquals(4, stars.getHowMachLevel());
        ((TextView) done.findViewById(R.id.et_pay_operation_success_edit_comment_on_text)).setText("服务很好");
        done.findViewById(R.id.bt_pay_operation_success_sure_comment_on).performClick();
        assertTrue(done.isFinishing());
    }

    /**
     * Finds the work order in the pending-payment tab by its store prefix, checks that it is
     * unpaid, opens its detail, and returns once the pay button shows.
     */
    private Activity openPendingWorkOrder() {
        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_state_prepare_pay);
        count(list, 1, -1);
        RecyclerView rv = rv(list, 1);
        View row = row(rv, position(rv, "蓝途保养门店 - "));
        assertTrue(texts(row).contains("待付款"));
        row.findViewById(R.id.ll_user_order_form_item_can_click_part).performClick();
        Activity detail = follow(list, CommonUseActivity.class);
        assertTrue(waitFor(() -> detail.findViewById(R.id.prepare_affirm_or_pay_show_bottom_button).isShown()));
        assertEquals("付款", text(detail, R.id.bt_right_button_or_only_button));
        return detail;
    }

    /** 付款 opens the pay-way dialog unless open; then a way is tapped (none for -1). */
    private static void payWay(Activity detail, int way) {
        // The dialog is opened only when it is not already showing, so repeated calls in one test
        // reuse it.
        if (payDialog(detail) == null) {
            detail.findViewById(R.id.bt_right_button_or_only_button).performClick();
            idle();
        }
        if (way != -1) {
            // Toasts are reset before each tap, so a later check cannot read a toast from an
            // earlier tap.
            ShadowToast.reset();
            payDialog(detail).getView().findViewById(way).performClick();
            idle();
        }
    }

    private static DialogFragment payDialog(Activity detail) {
        // The dialog is a child of the page in fl_common_use_replace_content, so it is looked up
        // in that page's child fragment manager.
        Fragment page = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fl_common_use_replace_content);
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("PayWaySelectDialog");
        // A fragment whose dialog is gone or hidden counts as closed and gives null.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private UserOrderFormListActivity openList(int stateView) {
        // Each state entry on the Me tab opens UserOrderFormListActivity, which follow returns.
        main.findViewById(stateView).performClick();
        return follow(main, UserOrderFormListActivity.class);
    }

    private static RecyclerView rv(UserOrderFormListActivity list, int tab) {
        // The tab's page must already have a view; count waits for that.
        return orderListPage(list, tab).getView().findViewById(R.id.rv_order_form);
    }

    /** Waits for the tab's list to load (to the expected size unless -1); gives its size. */
    private static int count(UserOrderFormListActivity list, int tab, int expected) {
        // A one-element array lets the lambda keep the size it found.
        int[] n = new int[1];
        assertTrue("tab " + tab, waitFor(() -> {
            View page = orderListPage(list, tab) == null ? null : orderListPage(list, tab).getView();
            if (page == null) return false;
            RecyclerView rv = page.findViewById(R.id.rv_order_form);
            // -1 means neither the list nor the empty image shows yet, and the empty image counts
            // as 0 rows; for example, with expected 3 and 2 rows showing, the wait goes on.
            n[0] = rv.isShown() ? rv.getAdapter().getItemCount() : page.findViewById(R.id.iv_custom_empty_data_image).isShown() ? 0 : -1;
            return n[0] >= 0 && (expected == -1 || n[0] == expected);
        }));
        return n[0];
    }

    private static void tab(UserOrderFormListActivity list, int tab) {
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.user_order_form_top_state_tab)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
    }

    private static void answer(int which) {
        // Idles first so the dialog from the click exists, then again so the answer takes effect.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Adapter position of the first row with a text containing the given one, or -1. */
    private static int position(RecyclerView list, String text) {
        // Each row is read through row() and all its texts are checked; the first match wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (String t : texts(row(list, i))) if (t.contains(text)) return i;
        }
        return -1;
    }
}
