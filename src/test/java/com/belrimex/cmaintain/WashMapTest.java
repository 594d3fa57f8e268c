/*
 * Robolectric tests start the app, open the car-wash store map and play the web page's part
 * themselves. They call the activity's JavaScript bridge by reflection and read the activity's
 * answers from the WebView's last loaded URL. mapWithStores sets the fields main and storesJson,
 * and openMap builds on it, so each test calls one of them before anything else. After every
 * action the tests move the main looper on with idle, so that posted work has run before they
 * assert.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.context;
import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belrimex.cmaintain.activity.HtmlStoreMapActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Scanner;

/** The car-wash store map, store search, navigation and calls. */
@RunWith(RobolectricTestRunner.class)
public class WashMapTest {

    /**
     * The MainActivity started by mapWithStores. The call test uses it again after the map is
     * open, to reach the home page's 救援 and the me page.
     */
    private MainActivity main;
    /**
     * The text of the first argument of the activity's last getDataFromJava(...,0) call, a JSON
     * array of stores. mapWithStores cuts it out with unquote.
     */
    private String storesJson;

    @Test
    public void findAStoreAndItsWashServices() throws Exception {
        HtmlStoreMapActivity map = openMap();
        JSONArray stores = new JSONArray(storesJson);
        // The server's head office has no position and is left out; the marker number is the index.
        assertEquals(3, stores.length());
        assertEquals("示例车业科技有限公司天宁店", stores.getJSONObject(1).getString("storeName"));
        assertEquals(1, stores.getJSONObject(1).getInt("temporaryNumber"));
        assertEquals(0, stores.getJSONObject(2).getInt("storeType"));
        assertEquals("最近门店", stores.getJSONObject(1).getString("storeRemark"));
        // Distances are measured from the position openMap stores. Store 1 sits on that point, so
        // it shows 0.0m and is marked nearest, while store 0 is far enough away to be given in km.
        assertEquals("3.33km", stores.getJSONObject(0).getString("distance"));
        assertEquals("0.0m", stores.getJSONObject(1).getString("distance"));

        // The argument "1" picks the store at index 1. The panel slides in, so the test waits
        // until its translationY reaches 0, and after closeServiceList until it is above 0 again.
        page(map, "openServiceList", "1");
        View panel = map.findViewById(R.id.ll_html_store_map_store_service_content);
        assertTrue(waitFor(() -> panel.getTranslationY() == 0f));
        RecyclerView services = map.findViewById(R.id.rv_wash_service_list);
        assertTrue(waitFor(() -> services.isShown() && services.getChildCount() == 3));
        assertTrue(texts(services).containsAll(java.util.Arrays.asList("标准洗车", "¥ 30", "打蜡护理")));
        page(map, "closeServiceList");
        assertTrue(waitFor(() -> panel.getTranslationY() > 0f));

        // My location: without the user's consent to AMap's privacy terms the SDK builds no client, so each
        // request runs the listener's failure branch (error 9) and the page is moved to the stored position.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AmapError").get(0).msg.contains("ErrCode:9"));
        // The location button sends the stored position again, longitude first. The call ends with
        // 2, where openMap's first send ended with 1.
        map.findViewById(R.id.iv_html_store_map_location_button).performClick();
        assertTrue(waitFor(() -> js(map).endsWith("\"119.98-31.783\",2)")));
    }

    @Test
    public void storesShowNoDistanceWhileThePositionIsUnknown() throws Exception {
        // No position is saved beforehand, unlike in openMap, so the stores arrive with no
        // position known.
        mapWithStores();
        JSONArray stores = new JSONArray(storesJson);
        assertEquals(3, stores.length());
        // With no position the first store stands in for the nearest one.
        assertEquals("最近门店", stores.getJSONObject(0).getString("storeRemark"));
        for (int i = 0; i < stores.length(); i++) assertEquals("", stores.getJSONObject(i).getString("distance"));
    }

    @Test
    public void searchAStore() throws Exception {
        HtmlStoreMapActivity map = openMap();
        map.findViewById(R.id.iv_html_store_map_search_button).performClick();
        // peek leaves the intent on the queue so that followStarted can start the search activity
        // from it. The intent is kept so the result can be handed back with receiveResult.
        Intent asked = shadowOf(map).peekNextStartedActivityForResult().intent;
        Activity search = followStarted(map).get();
        EditText box = search.findViewById(R.id.et_search_action_bar_search_input_box);
        assertEquals("请输入要搜索的门店", box.getHint().toString());
        RecyclerView list = search.findViewById(R.id.rc_search_activity_list_view);
        // A query with no match, such as 南京, switches the list to AlternativeStoreAdapter with no
        // items. 延陵 then matches exactly one store.
        box.setText("南京");
        assertTrue(waitFor(() -> list.getAdapter().getClass().getSimpleName().equals("AlternativeStoreAdapter")));
        assertEquals(0, list.getAdapter().getItemCount());
        box.setText("延陵");
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertTrue(texts(list).contains("示例车业科技有限公司钟楼店"));
        list.getChildAt(0).findViewById(R.id.rl_alternative_search_item).performClick();
        assertTrue(search.isFinishing());
        // The shadow does not pass a finished activity's result back on its own, so the test hands
        // the search result to the map itself.
        shadowOf(map).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(waitFor(() -> js(map).endsWith("fromAndroidWantClickMarker('0','0')")));
    }

    @Test
    public void navigateToAStore() throws Exception {
        HtmlStoreMapActivity map = openMap();
        page(map, "openServiceList", "2");
        View navigate = map.findViewById(R.id.fl_html_store_map_store_service_content_navigation_button);
        navigate.performClick();
        // With no AMap package installed, the click only shows this toast. After the package is
        // added through the shadow PackageManager, the same click opens SelectNavigationWayDialog.
        idle();
        assertEquals("请先下载高德地图App，在进行导航", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        navigate.performClick();
        idle();
        View dialog = ((android.support.v4.app.DialogFragment) map.getSupportFragmentManager()
                .findFragmentByTag("SelectNavigationWayDialog")).getView();
        // With only the AMap package installed, the Baidu button is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_select_navigation_way_baidu).getVisibility());
        dialog.findViewById(R.id.bt_select_navigation_way_gaode).performClick();
        Intent go = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", go.getPackage());
        String uri = go.getDataString();
        // The route's destination is the store opened above with the argument "2".
        assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("dlat=31.82&dlon=119.97"));
    }

    @Test
    public void callCustomerServiceRescueAndStore() throws Exception {
        HtmlStoreMapActivity map = openMap();
        // Refused permission: no call, a hint instead. Then allowed: the dial intent.
        map.findViewById(R.id.iv_html_store_map_customer_service_button).performClick();
        // The first tap only asks for confirmation. Accepting it leads to the CALL_PHONE request,
        // which answerCallPermission then answers.
        confirm();
        answerCallPermission(map, PackageManager.PERMISSION_DENIED);
        assertEquals("没有拨打电话的权限，请在设置中开启", ShadowToast.getTextOfLatestToast());
        // null means that no ACTION_CALL was queued after the refusal.
        assertEquals(null, nextCall(map));
        map.findViewById(R.id.iv_html_store_map_customer_service_button).performClick();
        confirm();
        answerCallPermission(map, PackageManager.PERMISSION_GRANTED);
        assertDialed(map, "tel:400-000-0000");

        // 救援 dials the store nearest to the last stored position (天宁店); 客服 on the me page.
        clickText(main.findViewById(R.id.ll_home_page_main_function_container), "救援");
        confirm();
        assertDialed(main, "tel:13900000103");
        main.findViewById(R.id.iv_main_skip_me).performClick();
        int me = R.id.main_me_customer_service_form_function_item;
        // The me page's item may not exist right after the switch, so the test waits until it is
        // found and shown.
        assertTrue(waitFor(() -> main.findViewById(me) != null && main.findViewById(me).isShown()));
        main.findViewById(me).performClick();
        confirm();
        assertDialed(main, "tel:400-000-0000");
    }

    /** The app from its start, a position stored by an earlier fix, 洗车, and the page's start played. */
    private HtmlStoreMapActivity openMap() throws Exception {
        // The value is stored as latitude,longitude before the app starts. The page later receives
        // it as "119.98-31.783", longitude first.
        SharedPreferencesUtil.saveString(context(), "key_save_user_latitude_longitude", "31.783,119.98");
        HtmlStoreMapActivity map = mapWithStores();
        page(map, "prepareSuccess");
        assertTrue(waitFor(() -> js(map).endsWith("\"119.98-31.783\",1)")));
        // Once the page reports prepareSuccess, the loading overlay is hidden and the search
        // button is shown.
        assertEquals(View.GONE, map.findViewById(R.id.fl_html_store_map_loading).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_html_store_map_search_button).getVisibility());
        return map;
    }

    /** The app from its start, 洗车, and the page played until it has been sent the stores. */
    private HtmlStoreMapActivity mapWithStores() throws Exception {
        main = AppTestSupport.startApp().get();
        // The label 洗车 may sit in a child that takes no clicks, so clickText climbs to a clickable
        // parent.
        clickText(main.findViewById(R.id.ll_home_page_main_function_container), "洗车");
        HtmlStoreMapActivity map = (HtmlStoreMapActivity) followStarted(main).get();
        WebView web = map.findViewById(R.id.html_store_map);
        assertEquals("file:///android_asset/map/html/gt1_gao_de_map.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = map.getAssets().open("map/html/gt1_gao_de_map.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("window.mapBridge"));
        }
        // After these two bridge calls the activity sends the store list. That call ends with
        // ",0)", and unquote takes its first argument out of it.
        page(map, "htmlIsSimpleMarkerModel", "N");
        page(map, "canSendDataToJS");
        assertTrue(waitFor(() -> js(map).endsWith(",0)")));
        storesJson = unquote(js(map), ",0)");
        return map;
    }

    /** Calls the activity's bridge as the page's script does. */
    private static void page(HtmlStoreMapActivity map, String method, String... args) throws Exception {
        // The bridge is the object registered under javaAnsScriptInteraction. The method is looked
        // up with one String parameter per argument, so a method with other parameter types is not
        // found.
        Object bridge = shadowOf((WebView) map.findViewById(R.id.html_store_map)).getJavascriptInterface("javaAnsScriptInteraction");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Work the bridge method posts to the main thread runs here, before the caller asserts.
        idle();
    }

    private static String js(HtmlStoreMapActivity map) {
        // The activity's calls into the page show up as the WebView's last loaded URL, so the
        // tests match on its tail. Before any load the result is the empty string.
        String url = shadowOf((WebView) map.findViewById(R.id.html_store_map)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** The message of the last getDataFromJava(message, what) call. */
    private static String unquote(String js, String tail) throws Exception {
        // The number 16 is the length of "getDataFromJava(". For getDataFromJava("a\"b",0) with
        // the tail ",0)", the cut gives "a\"b" with its quotes.
        String quoted = js.substring(js.indexOf("getDataFromJava(") + 16, js.length() - tail.length());
        // Wrapping the quoted literal in brackets parses it as a one-element JSON array, which
        // undoes the escaping: "a\"b" becomes a"b.
        return new JSONArray("[" + quoted + "]").getString(0);
    }

    private static void confirm() {
        // Idling first lets the dialog show. Idling after the click lets its action run, for
        // example the permission request or the dial.
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertDialed(Activity from, String tel) {
        assertEquals(tel, AppTestSupport.started(from, Intent.ACTION_CALL).getDataString());
    }

    /** Answers the system's CALL_PHONE dialog as the user would. */
    private static void answerCallPermission(Activity activity, int result) {
        // All started intents are drained and the last permission request is kept, so any other
        // queued intents are dropped as well.
        Intent ask = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) ask = i;
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted in the shadow application as well, so that a later
            // permission check agrees with the answer.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // The extras carry the permission names and results under the keys the platform's
        // permission request uses for its answer.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    /** The next dial intent started, if any (the queue is app-wide). */
    private static Intent nextCall(Activity from) {
        // Intents that are not ACTION_CALL are discarded until a dial is found or the queue is
        // empty.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !Intent.ACTION_CALL.equals(next.getAction())) next = shadowOf(from).getNextStartedActivity();
        return next;
    }

    private static void clickText(View root, String text) {
        View v = AppTestSupport.find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static void idle() {
        // The main looper's clock moves on 300 ms, and every task due within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
