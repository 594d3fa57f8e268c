/*
 * Checks what the app does at start: the home tab shows first, the tab buttons switch fragments,
 * permissions are requested, and the location label reports failure. Further tests check opaque
 * headers and tab words, and the double back press that exits. Each test starts the app through
 * AppTestSupport.startApp, and tab visibility is judged from the visible fragments of
 * MainActivity.
 */
package com.belrimex.cmaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.fragment.HomePageFragment;
import com.belrimex.cmaintain.fragment.MeFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

/** The start: splash to MainActivity with the home tab, the Me tab after a tap, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Me tab button becomes unclickable while Me shows and the home tab button clickable, then
     * tapping home returns.
     */
    @Test
    public void splashHandsOnToMainWhoseTabsSwitch() {
        MainActivity main = AppTestSupport.startApp().get();
        assertTrue(visible(main, HomePageFragment.class));

        main.findViewById(R.id.iv_main_skip_me).performClick();
        AppTestSupport.waitFor(() -> visible(main, MeFragment.class));
        assertFalse(main.findViewById(R.id.iv_main_skip_me).isClickable());
        assertTrue(main.findViewById(R.id.iv_main_skip_home_page).isClickable());

        main.findViewById(R.id.iv_main_skip_home_page).performClick();
        assertTrue(AppTestSupport.waitFor(() -> visible(main, HomePageFragment.class)));
    }

    /**
     * With no update pending no dialog shows; granting the asked permissions starts locating,
     * which reports failure in the label.
     */
    @Test
    public void withNoUpdateTheStartAsksForPermissionsAndHomeThenReportsTheFailedFix() {
        MainActivity main = AppTestSupport.startApp().get();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array holds only zeros, which is PERMISSION_GRANTED for every asked
        // permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        TextView label = main.findViewById(R.id.tv_main_home_page_action_bar_left_location);
        assertEquals("定位中...", label.getText().toString());
        // 定位失败, cut to three characters and "..." as the label shows every name longer than that.
        assertTrue(AppTestSupport.waitFor(() -> "定位失...".equals(label.getText().toString())));
        // After the failure the label becomes clickable.
        assertTrue(label.isClickable());
    }

    @Test
    public void headersKeepTheirColourUnderTheFadingBarsAndTheTabsShowTheirWords() {
        MainActivity main = AppTestSupport.startApp().get();
        assertTrue(AppTestSupport.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "我的")));
        View scrolled = main.findViewById(R.id.main_home_page_statue_placeholder_view_can_scroll);
        // The view beside the scroll placeholder under the fading bar must keep a fully opaque
        // background.
        assertOpaque(((ViewGroup) scrolled.getParent()).getChildAt(1));
        ViewGroup banner = main.findViewById(R.id.home_page_top_view_pager_container);
        assertTrue(AppTestSupport.waitFor(() -> banner.findViewById(R.id.image_cover) != null));
        // Banner images carry a placeholder until their picture loads.
        assertTrue(((SimpleDraweeView) banner.findViewById(R.id.image_cover)).getHierarchy().hasPlaceholderImage());

        main.findViewById(R.id.iv_main_skip_me).performClick();
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.ll_main_me_show_user_info_container) != null));
        assertOpaque(main.findViewById(R.id.ll_main_me_show_user_info_container));
    }

    /**
     * The removal warning is suppressed because SecurityManager is deprecated for removal.
     */
    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() {
        MainActivity main = AppTestSupport.startApp().get();
        // The first press is consumed and shows the exit hint.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        SecurityManager before = System.getSecurityManager();
        // The manager allows everything except exit, which it turns into an exception carrying the
        // status, so the second press's System.exit can be seen without stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back press within two seconds exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the previous manager even when the assertion fails, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
    }

    private static void assertOpaque(View view) {
        // An alpha of 255 means the background is fully opaque.
        assertEquals(255, view.getBackground().getAlpha());
    }

    /**
     * True when any fragment of the given type is currently visible in MainActivity.
     */
    private static boolean visible(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
