package com.belrimex.cmaintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.fragment.HomePageFragment;
import com.belrimex.cmaintain.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The start: splash to MainActivity with the home tab, the Me tab after a tap, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() {
        MainActivity main = AppTestSupport.startApp().get();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
    }

    private static boolean visible(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
