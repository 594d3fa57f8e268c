package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.UserOrderFormListActivity;
import com.belrimex.cmaintain.fragment.UserOrderFormListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Issue 7: the four order lists, order and work-order detail, cancel, paying an order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersTest {

    private MainActivity main;

    @Before
    public void startLoggedInOnMe() throws Exception {
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
        main.findViewById(R.id.iv_main_skip_me).performClick();
        idle();
    }

    @Test
    public void a_orderListsCallTheStoreAndCancelAReservation() {
        UserOrderFormListActivity list = openList(R.id.main_me_my_order_form_state_ordering);
        assertEquals(Arrays.asList("预约中", "待付款", "已完成", "已取消"), texts(list.findViewById(R.id.user_order_form_top_state_tab)));
        tab(list, 3);
        int cancelledBefore = count(list, 3, -1);
        tab(list, 0);
        int ordering = count(list, 0, -1);
        RecyclerView rv = rv(list, 0);
        View repair = row(rv, position(rv, "发动机异响"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        repair.findViewById(R.id.button_one).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000104", call.getDataString());

        // Declining the question keeps the reservation; confirming cancels it on the server.
        repair.findViewById(R.id.button_two).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ordering, rv.getAdapter().getItemCount());
        repair.findViewById(R.id.button_two).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("预约取消成功", toast());
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == ordering - 1));

        // Pull to refresh reads the server's state again; the cancelled tab now holds it.
        SmartRefreshLayout refresh = (SmartRefreshLayout) fragment(list, 0).getView().findViewById(R.id.order_form_list_refresh_layout);
        assertTrue(refresh.autoRefresh(0, 1, 1f, false));
        assertTrue(waitFor(() -> !refresh.isRefreshing()));
        assertEquals(ordering - 1, rv.getAdapter().getItemCount());
        assertEquals(-1, position(rv, "发动机异响"));
        tab(list, 3);
        count(list, 3, cancelledBefore + 1);
    }

    private UserOrderFormListActivity openList(int stateView) {
        main.findViewById(stateView).performClick();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        return (UserOrderFormListActivity) followStarted(main).get();
    }

    private static UserOrderFormListFragment fragment(UserOrderFormListActivity list, int tab) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOrderFormListFragment && ((UserOrderFormListFragment) f).getWhichTabPosition() == tab) {
                return (UserOrderFormListFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView rv(UserOrderFormListActivity list, int tab) {
        return fragment(list, tab).getView().findViewById(R.id.rv_order_form);
    }

    /** Waits for the tab's list to load (to the expected size unless -1) and gives its size; an empty list shows its empty page. */
    private static int count(UserOrderFormListActivity list, int tab, int expected) {
        assertTrue("tab " + tab, waitFor(() -> {
            UserOrderFormListFragment f = fragment(list, tab);
            if (f == null || f.getView() == null) return false;
            RecyclerView rv = f.getView().findViewById(R.id.rv_order_form);
            boolean empty = f.getView().findViewById(R.id.iv_custom_empty_data_image).isShown();
            int n = rv.isShown() ? rv.getAdapter().getItemCount() : empty ? 0 : -1;
            return n >= 0 && (expected == -1 || n == expected);
        }));
        RecyclerView rv = rv(list, tab);
        return rv.isShown() ? rv.getAdapter().getItemCount() : 0;
    }

    private static void tab(UserOrderFormListActivity list, int tab) {
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.user_order_form_top_state_tab)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
    }

    private static void answer(int which) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Adapter position of the first row showing a text that contains the given one, or -1. */
    private static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (String t : texts(row(list, i))) if (t.contains(text)) return i;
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
