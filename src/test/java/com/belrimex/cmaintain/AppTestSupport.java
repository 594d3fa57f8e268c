package com.belrimex.cmaintain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.StartActivity;
import com.belrimex.cmaintain.activity.UserOrderFormListActivity;
import com.belrimex.cmaintain.fragment.UserOrderFormListFragment;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.melbenia.baselibrary.tool.SerializeTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.CMaintainStubServer;

/** Shared by the tests and the launcher: the replacement server, the seeded user's login, the app's start. */
public final class AppTestSupport {

    public static final String SEEDED_PHONE = "13800138000";

    private AppTestSupport() {
    }

    private static String sTestClassServed;

    /** The replacement server, put back to its seed when a new test class first asks for it. */
    public static CMaintainStubServer server() {
        CMaintainStubServer server;
        try {
            server = CMaintainStubServer.startOnFreePort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String testClass = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName().replaceAll("\\$.*", "");
            if (name.endsWith("Test") || name.endsWith("LaunchApp")) testClass = name;
        }
        if (!testClass.equals(sTestClassServed)) {
            sTestClassServed = testClass;
            server.reset();
        }
        return server;
    }

    /** Logs the seeded user in through the app's own login service and saves the record as the app does. */
    public static UserRegisterLoginResult loginSeededUser() throws Exception {
        CMaintainStubServer server = server();
        NetworkServiceFactory.getLoginAndRegister().getVerificationCode(SEEDED_PHONE, 3).execute();
        UserRegisterLoginResult login = NetworkServiceFactory.getLoginAndRegister()
                .userPhoneLogin(SEEDED_PHONE, server.smsCode(SEEDED_PHONE), 0).execute().body().getData().getData();
        SerializeTool.saveSingleParcel(RuntimeEnvironment.getApplication(), "key_login_success_get_info", login);
        return login;
    }

    /** Runs the main looper (and the time the app's worker threads need) until the condition holds. */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // a millisecond of the looper's clock lets the Choreographer's next frame (layout passes) run
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
                layOutWindows();
                if (condition.call()) return true;
                Thread.sleep(20);
            }
            return condition.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays every shown window out again, as the next frame would (lists bind the rows their data now holds). */
    @SuppressWarnings("unchecked")
    private static void layOutWindows() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(global))) {
            if (root.getWidth() == 0 || !root.isLayoutRequested()) continue;
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    /** Lets the main looper and the app's worker threads run for the given time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Starts the app from its launcher activity and follows the splash to MainActivity. */
    public static ActivityController<MainActivity> startApp() {
        server();
        forgetFileProviderRoots();
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not hand on to MainActivity: " + next);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The support FileProvider caches its roots per authority in a static map, but Robolectric gives each test its
     * own external storage folder: forget the previous test's roots.
     */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The intent as the started activity receives it: the system marshals it, so the extras are copies and not the
     * caller's own objects (which it may go on changing while the new screen works on them).
     */
    public static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppTestSupport.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Builds the activity that the given one asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> followStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, delivered(intent)).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one asked to start last, built as the system would. */
    public static <T extends Activity> T next(Activity from) {
        return AppTestSupport.<T>followStarted(from).get();
    }

    /** The texts of all shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The next intent the activity started for this class name or action, passing over others (the queue is app-wide). */
    public static Intent started(Activity from, String name) {
        Intent[] found = new Intent[1];
        if (!waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (name.equals(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        })) throw new AssertionError("not started: " + name);
        return found[0];
    }

    /** Builds the next activity of this class that the given one started, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, delivered(started(from, type.getName()))).setup().get();
    }

    /** The item view at the adapter position, scrolled to and laid out. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The latest toast's text (waiting for one), then forgets it. */
    public static String toast() {
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        org.robolectric.shadows.ShadowToast.reset();
        return text;
    }

    /** The first shown TextView under the view whose text is exactly this, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps a Home function by its name (the nearest view listening for clicks) and builds the screen it starts. */
    public static <T extends Activity> T openHomeFunction(MainActivity main, String name) {
        View label = find(main.findViewById(R.id.ll_home_page_main_function_container), name);
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        label.performClick();
        if (!waitFor(() -> shadowOf(main).peekNextStartedActivity() != null)) throw new AssertionError("nothing started by " + name);
        return next(main);
    }

    /** The order list's page for the tab, or null while the pager has not made it. */
    public static UserOrderFormListFragment orderListPage(UserOrderFormListActivity list, int tab) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOrderFormListFragment && ((UserOrderFormListFragment) f).getWhichTabPosition() == tab) return (UserOrderFormListFragment) f;
        }
        return null;
    }
}
