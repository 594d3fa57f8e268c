/*
 * Starts the app under Robolectric, lets it settle, and prints every text shown on MainActivity's
 * home tab, in any dialog still showing, and on the Me tab after tapping its switch. The launch
 * can then be read from the test output.
 */
package com.belrimex.cmaintain;

import android.app.Activity;

import com.belrimex.cmaintain.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start command (mvn -B test -Dtest=LaunchApp): splash, MainActivity's home tab, then the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server address is printed before startApp, so it heads the output.
        System.out.println("== replacement server at " + AppTestSupport.server().getAddress());
        MainActivity main = AppTestSupport.startApp().get();
        AppTestSupport.settle(1500);
        print("MainActivity, home tab", main);
        // Only the latest dialog is looked at, and only while it is showing; a dismissed dialog
        // prints nothing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print("dialog", dialog.getWindow().getDecorView());
        main.findViewById(R.id.iv_main_skip_me).performClick();
        AppTestSupport.settle(1500);
        print("MainActivity, Me tab", main);
    }

    private static void print(String title, Activity activity) {
        print(title, activity.getWindow().getDecorView());
    }

    private static void print(String title, android.view.View view) {
        System.out.println("== " + title);
        for (String text : AppTestSupport.texts(view)) System.out.println("  " + text);
    }
}
