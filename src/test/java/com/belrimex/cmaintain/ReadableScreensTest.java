/*
 * Checks, with native graphics on a fixed 360x640dp hdpi screen, that labels and icons are laid
 * out and drawn as a user would read them. Each test logs the seeded user in, starts the app, and
 * reaches the screen under test through AppTestSupport helpers. assertWhole measures a TextView's
 * real Layout: it must have one line that fits inside the view's size minus its compound padding.
 * The icon test draws each Me page icon into a bitmap and compares centre pixels.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.follow;
import static com.belrimex.cmaintain.AppTestSupport.idle;
import static com.belrimex.cmaintain.AppTestSupport.openHomeFunction;
import static com.belrimex.cmaintain.AppTestSupport.orderListPage;
import static com.belrimex.cmaintain.AppTestSupport.row;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.CommonUseActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.UserOrderFormListActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.widget.OrderFormListItemBottomButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** With real text measuring, the order buttons, the booking bar and the Me page's icons show whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReadableScreensTest {

    private MainActivity main;

    @Before
    public void startLoggedIn() throws Exception {
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
    }

    /**
     * Opens the first ordering row and its detail, then drives the detail's two-button widget
     * through every state and checks each visible label.
     */
    @Test
    public void orderButtonsShowTheirWholeLabelsInEveryState() {
        main.findViewById(R.id.iv_main_skip_me).performClick();
        idle();
        main.findViewById(R.id.main_me_my_order_form_state_ordering).performClick();
        UserOrderFormListActivity list = follow(main, UserOrderFormListActivity.class);
        // The first list page and its view appear only after the list activity has loaded its
        // fragments.
        assertTrue(waitFor(() -> orderListPage(list, 0) != null && orderListPage(list, 0).getView() != null));
        RecyclerView rv = orderListPage(list, 0).getView().findViewById(R.id.rv_order_form);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        View first = row(rv, 0);
        assertWhole(first.findViewById(R.id.button_one), "联系店长");
        assertWhole(first.findViewById(R.id.button_two), "取消预约");

        first.findViewById(R.id.ll_user_order_form_item_can_click_part).performClick();
        Activity detail = follow(list, CommonUseActivity.class);
        OrderFormListItemBottomButton buttons = detail.findViewById(R.id.user_order_form_detail_bottom_two_button);
        assertTrue(waitFor(buttons::isShown));
        // Each state the widget can take keeps the height the code sets and shows its labels whole.
        for (int state = -1; state <= 3; state++) {
            // The second argument is false only for state 1; the widget's layout must settle
            // before its labels are measured.
            buttons.reasonStateSetButtonStyle(state, state != 1, 1);
            assertTrue(waitFor(() -> !buttons.isLayoutRequested()));
            for (View button : new View[]{buttons.getButtonOne(), buttons.getButtonTwo()}) {
                // Hidden buttons in a state are skipped, as they have no label to show.
                if (button.getVisibility() == View.VISIBLE) assertWhole(button, null);
            }
        }
    }

    /**
     * Selects two maintenance services and checks that the bottom bar's counts and price each fit
     * on one line, before and after.
     */
    @Test
    public void bookingBarShowsTheCountsAndThePriceOnALineEach() {
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_main_home_page_show_default_bus_info).isShown()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        WashKeepMaintainSelectServiceActivity select = openHomeFunction(main, "保养");
        RecyclerView keep = select.findViewById(R.id.rv_keep_service_select);
        assertTrue(waitFor(() -> keep.getAdapter() != null && keep.getAdapter().getItemCount() >= 5));
        View bar = select.findViewById(R.id.keep_service_select_bottom_go_to_ordering_button);
        assertBarWhole(bar, "共0项服务", "共0个配件", "¥ 0.0");

        for (String name : new String[]{"更换机油机滤", "更换空气滤芯"}) {
            for (int i = 0; i < keep.getAdapter().getItemCount(); i++) {
                // Rows are matched by the texts they contain, and only the first match is clicked,
                // then the loop moves to the next name.
                if (texts(row(keep, i)).contains(name)) {
                    row(keep, i).findViewById(R.id.fl_keep_service_first_item_click_select).performClick();
                    idle();
                    break;
                }
            }
        }
        // Two services bring two parts and a total of 566.0.
        assertBarWhole(bar, "共2项服务", "共2个配件", "¥ 566.0");
    }

    /**
     * Each Me page icon must show, have a drawable and width, and draw a centre colour no other
     * icon shares.
     */
    @Test
    public void mePageShowsAnIconForEachOrderStateAndRow() {
        main.findViewById(R.id.iv_main_skip_me).performClick();
        idle();
        // Pairs of container id and icon id; the four order states share one icon id, so the
        // lookup is scoped to each container.
        int[][] icons = {
                {R.id.main_me_my_order_form_state_ordering, R.id.iv_main_me_order_form_state_icon},
                {R.id.main_me_my_order_form_state_prepare_pay, R.id.iv_main_me_order_form_state_icon},
                {R.id.main_me_my_order_form_state_already_finish, R.id.iv_main_me_order_form_state_icon},
                {R.id.main_me_my_order_form_state_already_cancel, R.id.iv_main_me_order_form_state_icon},
                {R.id.main_me_my_order_form_function_item, R.id.iv_main_me_function_item_icon},
                {R.id.main_me_my_carport_function_item, R.id.iv_main_me_function_item_icon},
                {R.id.main_me_my_coupon_function_item, R.id.iv_main_me_function_item_icon},
                {R.id.main_me_customer_service_form_function_item, R.id.iv_main_me_function_item_icon},
                {R.id.main_me_version_info_form_function_item, R.id.iv_main_me_function_item_icon}};
        Set<Integer> colours = new HashSet<>();
        for (int[] icon : icons) {
            ImageView image = main.findViewById(icon[0]).findViewById(icon[1]);
            Drawable drawable = image.getDrawable();
            assertTrue(image.isShown() && drawable != null && image.getWidth() > 0);
            Bitmap pixels = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            image.draw(new Canvas(pixels));
            // The icon is drawn into its own bitmap and only the centre pixel is kept as its
            // colour.
            colours.add(pixels.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        }
        // Equal counts mean no two icons share a centre colour.
        assertEquals("each icon its own colour", icons.length, colours.size());
    }

    /**
     * Waits for the service text to update and the layout to settle before all three labels are
     * measured.
     */
    private static void assertBarWhole(View bar, String services, String parts, String price) {
        assertTrue(waitFor(() -> services.equals(((TextView) bar.findViewById(R.id.tv_custom_bottom_button_price_left_service_text)).getText().toString())));
        assertTrue(waitFor(() -> !bar.isLayoutRequested()));
        assertWhole(bar.findViewById(R.id.tv_custom_bottom_button_price_left_service_text), services);
        assertWhole(bar.findViewById(R.id.tv_custom_bottom_button_price_left_commodity_text), parts);
        assertWhole(bar.findViewById(R.id.tv_custom_bottom_button_price_text), price);
    }

    /** The label is drawn on one line, within the room that the view's size and padding leave. */
    private static void assertWhole(View view, String text) {
        TextView label = (TextView) view;
        // A null text skips the content check and measures only the layout.
        if (text != null) assertEquals(text, label.getText().toString());
        Layout layout = label.getLayout();
        String what = label.getText() + " in " + label.getWidth() + "x" + label.getHeight();
        assertEquals(what, 1, layout.getLineCount());
        // The layout's height and its first line's width must fit inside the view after compound
        // padding is taken off.
        assertTrue(what, layout.getHeight() <= label.getHeight() - label.getCompoundPaddingTop() - label.getCompoundPaddingBottom());
        assertTrue(what, layout.getLineWidth(0) <= label.getWidth() - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight());
    }
}
