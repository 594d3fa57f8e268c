/*
 * Checks detection reports reached three ways: a car's record list from the garage, the home
 * page's report entry, and the carport manager's record list opened directly. There is also a
 * fault dialog with photos. Before each test the seeded user is logged in, the app started, and
 * the home page's default-car panel awaited. openCarDetectionList walks home, garage and record
 * list, and page reaches the list inside a tab's fragment. dialog waits for the fault dialog by
 * its fragment tag, and the text helpers read labels from an activity or a dialog view.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.BigImageViewPagerActivity;
import com.belrimex.cmaintain.activity.CarDetectionListActivity;
import com.belrimex.cmaintain.activity.CarportManagerActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.dialog.MalfunctionDescribeDialog;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A car's detection records, the home page's report entry, the carport manager's record list. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {

    /**
     * Place and description alternate for four faults, in report order; texts flattens the fault
     * rows to these eight strings.
     */
    private static final List<String> FAULTS = Arrays.asList("前刹车片", "磨损至极限，需立即更换", "空调滤芯", "较脏，建议更换",
            "轮胎", "正常", "电瓶", "电压偏低，启动困难");

    /**
     * The started home activity, shared by the tests and openCarDetectionList.
     */
    private MainActivity main;

    @Before
    public void startLoggedIn() throws Exception {
        AppTestSupport.loginSeededUser();
        main = AppTestSupport.startApp().get();
        View busInfo = main.findViewById(R.id.ll_main_home_page_show_default_bus_info);
        // The default-car panel turns visible once the car data has arrived.
        assertTrue(waitFor(() -> busInfo.getVisibility() == View.VISIBLE));
    }

    @Test
    public void carDetectionRecordsLeadToTheFaultList() {
        // Index 0 is the first car in the garage carousel, the seeded 苏D12345.
        CarDetectionListActivity list = openCarDetectionList(0);
        assertEquals("苏D12345", ((TextView) list.findViewById(R.id.tv_car_detection_title_license_plate_number)).getText().toString());
        // Tab 0 lists pre-check records.
        RecyclerView previewing = page(list, 0);
        assertTrue(waitFor(() -> previewing.getAdapter().getItemCount() == 1));
        assertTrue(texts(row(previewing)).contains("2024年07月20日 09:12:00"));

        ((ViewPager) list.findViewById(R.id.car_detection_bottom_state_view_pager)).setCurrentItem(1);
        RecyclerView checkCar = page(list, 1);
        assertTrue(waitFor(() -> checkCar.getAdapter().getItemCount() == 1));
        row(checkCar).performClick();
        DetectionDetailActivity detail = AppTestSupport.<DetectionDetailActivity>followStarted(list).get();
        ViewGroup faults = detail.findViewById(R.id.ll_detection_detail_malfunction_list);
        assertTrue(waitFor(() -> faults.getChildCount() == 4));
        assertEquals(FAULTS, texts(faults));
        // The pre-check section stays hidden when the report is opened from a check-car record.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_detection_detail_previewing_result).getVisibility());
        assertEquals("2024年07月20日 09:40:00", text(detail, R.id.tv_detection_detail_check_car_time));

        // Tapping the first fault opens the fault dialog with that fault's place and description.
        faults.getChildAt(0).findViewById(R.id.rl_detection_result_item).performClick();
        DialogFragment dialog = dialog(detail);
        assertEquals("前刹车片", text(dialog.getView(), R.id.tv_malfunction_describe_dialog_malfunction_place));
        assertEquals("磨损至极限，需立即更换", text(dialog.getView(), R.id.tv_malfunction_describe_dialog_malfunction_describe));
        // A fault without photos hides the image list.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.rv_malfunction_describe_dialog_malfunction_image_list).getVisibility());
        dialog.getView().findViewById(R.id.tv_malfunction_describe_dialog_i_know).performClick();
        // The dialog is gone once its fragment leaves the manager.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("MalfunctionDescribeDialog") == null));
    }

    /** The second car has no pre-check record, so that tab shows the empty page. */
    @Test
    public void aCarWithoutRecordsShowsTheEmptyPage() {
        CarDetectionListActivity list = openCarDetectionList(1);
        assertEquals("苏D67890", ((TextView) list.findViewById(R.id.tv_car_detection_title_license_plate_number)).getText().toString());
        RecyclerView previewing = page(list, 0);
        // The empty image lives in the page's layout two levels above the list.
        View empty = ((View) previewing.getParent().getParent()).findViewById(R.id.iv_custom_empty_data_image);
        assertTrue(waitFor(() -> empty.isShown()));
        assertEquals(0, previewing.getAdapter().getItemCount());
        // The list itself is hidden while the empty page shows.
        assertFalse(previewing.isShown());
    }

    @Test
    public void homePageEntryOpensTheLatestReportOfTheDefaultCar() {
        TextView faultNumber = main.findViewById(R.id.tv_main_home_page_default_bus_fault_number);
        assertTrue(waitFor(() -> faultNumber.getVisibility() == View.VISIBLE));
        assertEquals("2", faultNumber.getText().toString());
        main.findViewById(R.id.ll_main_home_page_check_default_bus_detection_order_entrance).performClick();
        DetectionDetailActivity detail = AppTestSupport.<DetectionDetailActivity>followStarted(main).get();
        assertEquals("苏D12345", text(detail, R.id.tv_detection_detail_title_license_plate_number));
        // The mileage is shown with a km suffix.
        assertEquals("23000km", text(detail, R.id.tv_detection_detail_title_run_mileage));
        ViewGroup faults = detail.findViewById(R.id.ll_detection_detail_malfunction_list);
        assertTrue(waitFor(() -> faults.getChildCount() == 4));
        assertEquals(FAULTS, texts(faults));
        assertEquals("2024年07月20日 09:12:00", text(detail, R.id.tv_detection_detail_previewing_time));
        // Opened from the home entry, the report shows the pre-check section with its time and
        // image.
        assertTrue(detail.findViewById(R.id.sdv_detection_detail_previewing_image).isShown());
    }

    /** CarportManagerActivity index 2 has no caller in the app; its records hand on only their time. */
    @Test
    public void carportManagerRecordListOpensTheReportOfARecord() {
        // The car is built by hand because no screen opens the manager at this index.
        UserCarportBean car = new UserCarportBean("", "本田 - 雅阁", "苏D12345", "23000", true, "", "2.0L", "2018", 0L, "");
        Intent intent = new Intent(AppTestSupport.context(), CarportManagerActivity.class)
                .putExtra("carport_manager_which_fragment", 2).putExtra("carport_manager_transmit_bus_info", car);
        CarportManagerActivity manager = Robolectric.buildActivity(CarportManagerActivity.class, intent).setup().get();
        RecyclerView records = manager.findViewById(R.id.rv_detection_record);
        // The manager's list holds three records.
        assertTrue(waitFor(() -> records.getAdapter().getItemCount() == 3 && records.getChildCount() > 0));
        assertTrue(texts(records.getChildAt(0)).containsAll(Arrays.asList("2018年05月29日 12:36", "漆面损耗-引擎盖...", "处理完成", "新增", "遗留")));

        records.getChildAt(0).findViewById(R.id.rl_detection_record_item_overall).performClick();
        Intent started = shadowOf(manager).peekNextStartedActivity();
        assertEquals(DetectionDetailActivity.class.getName(), started.getComponent().getClassName());
        // The record hands on its time as the only report extra the test checks.
        assertNotNull(started.getExtras().get("key_transmit_record_time_to_detection_detail"));
        DetectionDetailActivity detail = AppTestSupport.<DetectionDetailActivity>followStarted(manager).get();
        assertEquals("苏D12345", text(detail, R.id.tv_detection_detail_title_license_plate_number));
        // No record list reaches the report, so it shows its error page rather than a report.
        assertFalse(detail.findViewById(R.id.ll_detection_detail_malfunction_list).isShown());
    }

    /** The report's faults carry no photos; a fault with photos (as the order detail hands one) opens the big images. */
    @Test
    public void faultPhotoOpensTheBigImagePager() {
        // Shows the dialog directly with a fault carrying two photos, so the second thumbnail can
        // be tapped.
        MalfunctionDescribeDialog.showMalfunctionDescribeDialog(main.getSupportFragmentManager(), new DetectionResultItemBean(
                1, "故障概要", "发动机异响", true, false, new String[]{photo("seed-yjd-1"), photo("seed-head-1")}));
        RecyclerView images = dialog(main).getView().findViewById(R.id.rv_malfunction_describe_dialog_malfunction_image_list);
        // Waits until the second thumbnail has been bound.
        assertTrue(waitFor(() -> images.findViewHolderForAdapterPosition(1) != null));
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_malfunction_thumbnail_image).performClick();
        BigImageViewPagerActivity big = AppTestSupport.<BigImageViewPagerActivity>followStarted(main).get();
        // The big-image pager opens on the tapped photo's index, with the fault's description
        // below it.
        assertEquals(1, ((ViewPager) big.findViewById(R.id.vp_big_image_show)).getCurrentItem());
        assertEquals("发动机异响", text(big, R.id.tv_big_image_describe));
    }

    /** Home → carport (the car at index car) → 检测记录. */
    private CarDetectionListActivity openCarDetectionList(int car) {
        main.findViewById(R.id.ll_main_home_page_show_default_bus_info).performClick();
        Activity carport = followStarted(main).get();
        // The pager sits inside a container, so it is found by search; the carousel is ready once
        // both seeded cars are in it.
        ViewPager cars = findPager(carport.findViewById(R.id.user_carport_top_view_pager_container));
        assertTrue(waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2));
        cars.setCurrentItem(car);
        // The wait's result is not asserted; the click below acts on whichever car is current.
        waitFor(() -> cars.getCurrentItem() == car);
        carport.findViewById(R.id.ll_user_carport_detection_record).performClick();
        return (CarDetectionListActivity) followStarted(carport).get();
    }

    private static ViewPager findPager(View view) {
        // Depth-first; returns the first ViewPager found, or null when the tree has none.
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static RecyclerView page(CarDetectionListActivity list, int position) {
        ViewPager pager = list.findViewById(R.id.car_detection_bottom_state_view_pager);
        // The pager builds its page fragments and their views only after layout, so both are
        // waited for before the list is read.
        assertTrue(waitFor(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getItemPositionFragment(position) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getItemPositionFragment(position).getView() != null));
        Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getItemPositionFragment(position);
        return page.getView().findViewById(R.id.rv_common_use_list);
    }

    private static String photo(String id) {
        // Photo URLs point at the test server named by this system property, using ids of seeded
        // files.
        return System.getProperty("cmaintain.server") + "/download?id=" + id;
    }

    private static View row(RecyclerView list) {
        // The first row exists only after the list has bound it.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static DialogFragment dialog(FragmentActivity detail) {
        // The fault dialog is looked up by its tag, and its view must exist before callers read
        // from it.
        assertTrue(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("MalfunctionDescribeDialog") != null
                && detail.getSupportFragmentManager().findFragmentByTag("MalfunctionDescribeDialog").getView() != null));
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("MalfunctionDescribeDialog");
    }

    private static String text(Activity activity, int id) {
        // Reads a label in the activity by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // The same read on a view such as a dialog's, which is not an activity.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
