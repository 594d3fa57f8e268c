package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.texts;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize.analysisJointData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.custom.banner.ViewPagerContainer;
import org.robolectric.Robolectric;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.CarportActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.widget.CustomBottomButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 5: add a car by model or VIN, the garage, owner certification, public persons, the car manager. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

    private UserRegisterLoginResult login;

    @Before
    public void logIn() throws Exception {
        login = AppTestSupport.loginSeededUser();
    }

    @Test
    public void addACarByModelFromTheManagerShowsItInGarage() {
        ActivityController<FragmentActivity> managerController = openManager(openGarage());
        FragmentActivity manager = managerController.get();
        button(manager, R.id.bus_manager_add_or_delete_bottom_button).performClick();
        FragmentActivity add = (FragmentActivity) followStarted(manager).get();

        // the brand search returns 大众 to the brand list, which opens the series dialog
        waitFor(() -> find(add.getWindow().getDecorView(), "大众") != null);
        add.findViewById(R.id.fl_autonomously_add_car_top_search_box).performClick();
        Activity search = followStarted(add).get();
        ((EditText) search.findViewById(R.id.et_search_action_bar_search_input_box)).setText("大众");
        waitFor(() -> find(search.getWindow().getDecorView(), "大众") != null);
        click(search.getWindow().getDecorView(), "大众");
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> dialogView(add, "SelectCarManufacturerDialog") != null && find(dialogView(add, "SelectCarManufacturerDialog"), "速腾") != null);
        click(dialogView(add, "SelectCarManufacturerDialog"), "速腾");

        // displacement, where a row without displacement is left out, then year and transmission
        Activity displacement = followStarted(add).get();
        waitFor(() -> find(displacement.getWindow().getDecorView(), "1.6L") != null);
        assertNull(find(displacement.getWindow().getDecorView(), "2020 - 双离合"));
        click(displacement.getWindow().getDecorView(), "1.6L");
        Activity year = followStarted(displacement).get();
        assertEquals("1.6L  -  选择年款车型", text(year, R.id.tv_select_displacement_year_model_select_what_hint));
        waitFor(() -> find(year.getWindow().getDecorView(), "2016 - 手动") != null);
        click(year.getWindow().getDecorView(), "2016 - 手动");

        FragmentActivity affirm = (FragmentActivity) followStarted(year).get();
        assertEquals("大众 速腾 1.6L 2016 手动", text(affirm, R.id.tv_user_finally_affirm_add_car_text_describe));
        affirm.findViewById(R.id.tv_user_finally_affirm_add_select_province).performClick();
        waitFor(() -> dialogView(affirm, "selectProvinceDialog") != null);
        click(dialogView(affirm, "selectProvinceDialog"), "京");
        ((EditText) affirm.findViewById(R.id.et_user_finally_affirm_add_car_run_mileage)).setText("1500");
        affirm.findViewById(R.id.et_user_finally_affirm_add_car_register_time).performClick();
        pickDate(2018, 2, 8);
        assertEquals("2018年3月8日", text(affirm, R.id.et_user_finally_affirm_add_car_register_time));

        // a plate one character short is refused before anything is sent
        ((EditText) affirm.findViewById(R.id.et_user_finally_affirm_add_license_plate_number)).setText("A1234");
        button(affirm, R.id.user_finally_affirm_add_affirm_add_car).performClick();
        assertEquals("车牌号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(car("京A1234"));

        ((EditText) affirm.findViewById(R.id.et_user_finally_affirm_add_license_plate_number)).setText("a12345");
        button(affirm, R.id.user_finally_affirm_add_affirm_add_car).performClick();
        waitFor(affirm::isFinishing);
        assertTrue(add.isFinishing() && displacement.isFinishing() && year.isFinishing());
        UserCRUDBusResult added = car("京A12345");
        assertEquals("5101", added.getCarId());
        assertEquals("1500", added.getDistance());
        assertEquals(0, added.getDefaultFlag());
        assertTrue(added.getCarBrandLogo().startsWith("1.6L\ua856一汽-大众\ua8562016\ua856"));

        // back in the manager the list is loaded again and shows the new car
        managerController.pause().stop().restart().resume();
        waitFor(() -> find(manager.getWindow().getDecorView(), "京A12345") != null);
        delete(added);
    }


    @Test
    public void addACarByVinAndAnUnknownVinFindsNothing() {
        FragmentActivity manager = openManager(openGarage()).get();
        button(manager, R.id.bus_manager_add_or_delete_bottom_button).performClick();
        FragmentActivity add = (FragmentActivity) followStarted(manager).get();
        waitFor(() -> find(add.getWindow().getDecorView(), "大众") != null);
        add.findViewById(R.id.tv_add_new_car_action_bar_title_button_right).performClick();
        waitFor(() -> find(add.getWindow().getDecorView(), "开始认证") != null);
        EditText vin = add.findViewById(R.id.et_bus_owner_certification_vin_number);

        vin.setText("LFMAP22C0K0000009");
        button(add, R.id.bus_owner_certification_bottom_button).performClick();
        waitFor(() -> "获取车辆信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(add).peekNextStartedActivity());

        vin.setText("LFMAP22C0K0000003");
        button(add, R.id.bus_owner_certification_bottom_button).performClick();
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Activity affirm = followStarted(add).get();
        assertEquals("丰田 卡罗拉 1.2T 2019 无级变速", text(affirm, R.id.tv_user_finally_affirm_add_car_text_describe));
        ((EditText) affirm.findViewById(R.id.et_user_finally_affirm_add_license_plate_number)).setText("B54321");
        button(affirm, R.id.user_finally_affirm_add_affirm_add_car).performClick();
        waitFor(affirm::isFinishing);
        assertTrue(add.isFinishing());
        UserCRUDBusResult added = car("苏B54321");
        assertEquals("5201", added.getCarId());
        assertEquals("LFMAP22C0K0000003", added.getCarVin());
        delete(added);
    }

    @Test
    public void garageSetsDefaultCapsMileageAndChangesRegisterDate() {
        UserCRUDBusResult mine = addCar("苏E00001");
        CarportActivity garage = openGarage();
        View page = showLastCar(garage, "E00001");
        ((TextView) page.findViewById(R.id.tv_user_carport_item_is_already_set_bus_as_current)).performClick();
        waitFor(() -> car("苏E00001").getDefaultFlag() == 1);
        assertEquals(0, car("苏D12345").getDefaultFlag());

        // more than two million kilometres is kept as two million
        EditText mileage = garage.findViewById(R.id.et_user_carport_edit_run_mileage);
        mileage.performClick();
        assertTrue(mileage.hasFocus());
        mileage.setText("2500000");
        mileage.setFocusable(false);
        waitFor(() -> "2000000".equals(car("苏E00001").getDistance()));

        garage.findViewById(R.id.tv_user_carport_select_register_time).performClick();
        pickDate(2019, 4, 1);
        assertEquals("2019年5月1日", text(garage, R.id.tv_user_carport_select_register_time));
        long may1 = TimeTool.textTimeToLongTime("2019年5月1日", "yyyy年MM月dd日");
        waitFor(() -> analysisJointData(car("苏E00001").getCarBrandLogo()).getRegisterTime() == may1);
        assertEquals(1, car("苏E00001").getDefaultFlag());

        UserCRUDBusResult first = car("苏D12345");
        first.setDefaultFlag(1);
        update(first);
        delete(mine);
    }

    @Test
    public void garageInPickModeReturnsTheTappedCarWithResultThree() {
        SingleCarInfo current = DataDealWithTool.f6DataTransitionMeData(car("苏D12345"));
        Intent pick = new Intent(AppTestSupport.context(), CarportActivity.class).putExtra("key_transfer_maintenance_car_info", current);
        CarportActivity garage = Robolectric.buildActivity(CarportActivity.class, pick).setup().get();
        waitFor(() -> find(garage.getWindow().getDecorView(), "当前车辆") != null);
        assertFalse(garage.findViewById(R.id.fl_carport_action_bar_right_manager).isShown());
        ViewPager pager = ((ViewPagerContainer) garage.findViewById(R.id.user_carport_top_view_pager_container)).getViewPager();
        pager.setCurrentItem(1);
        AppTestSupport.settle(50);
        click(pager.findViewWithTag(1), "选择此车");
        assertTrue(garage.isFinishing());
        assertEquals(3, shadowOf(garage).getResultCode());
        SingleCarInfo picked = shadowOf(garage).getResultIntent().getParcelableExtra("key_transfer_maintenance_car_info");
        assertEquals("苏D67890", picked.getLicensePlateNumber());
        assertEquals("手动", picked.getTransmissionDesc());
        assertNull(picked.getTransmissionEn());
    }

    @Test
    public void ownerCertificationFillsTheCarFromItsVin() {
        UserCRUDBusResult mine = addCar("苏E00002");
        CarportActivity garage = openGarage();
        showLastCar(garage, "E00002");
        garage.findViewById(R.id.ll_user_carport_owner_certification).performClick();
        FragmentActivity certify = (FragmentActivity) followStarted(garage).get();
        assertEquals("车主认证 ", text(certify, R.id.tv_carport_manager_action_bar_back_title_text));
        waitFor(() -> find(certify.getWindow().getDecorView(), "开始认证") != null);
        EditText vin = certify.findViewById(R.id.et_bus_owner_certification_vin_number);

        vin.setText("LHGCR2650J8000009");
        button(certify, R.id.bus_owner_certification_bottom_button).performClick();
        waitFor(() -> "认证车辆失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", car("苏E00002").getCarVin());

        vin.setText("LHGCR2650J8000001");
        button(certify, R.id.bus_owner_certification_bottom_button).performClick();
        waitFor(certify::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        UserCRUDBusResult certified = car("苏E00002");
        assertEquals("LHGCR2650J8000001", certified.getCarVin());
        assertEquals("5001", certified.getCarId());
        assertEquals("雅阁", analysisJointData(certified.getCarBrandLogo()).getSeriesName());
        delete(mine);
    }

    @Test
    public void publicPersonsAllowAtMostFive() {
        CarportActivity garage = openGarage();
        garage.findViewById(R.id.ll_user_carport_public_person).performClick();
        FragmentActivity persons = (FragmentActivity) followStarted(garage).get();
        waitFor(() -> find(persons.getWindow().getDecorView(), "5 / 5") != null);
        assertEquals("公示人 ", text(persons, R.id.tv_carport_manager_action_bar_back_title_text));
        assertNotNull(find(persons.getWindow().getDecorView(), "名字1"));
        persons.findViewById(R.id.tv_carport_manager_action_bar_right_button).performClick();
        assertEquals("公示人最多只能添加5个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carManagerSetsDefaultThenDeletesTheSelectedCar() {
        addCar("苏E00003");
        FragmentActivity manager = openManager(openGarage()).get();
        waitFor(() -> find(manager.getWindow().getDecorView(), "苏E00003") != null);
        View row = row(manager, "苏E00003");
        row.findViewById(R.id.tv_user_love_car_item_is_already_set_bus_as_current).performClick();
        waitFor(() -> car("苏E00003").getDefaultFlag() == 1);

        TextView edit = manager.findViewById(R.id.tv_carport_manager_action_bar_right_button);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals("删除车辆", ((TextView) button(manager, R.id.bus_manager_add_or_delete_bottom_button)).getText().toString());
        // nothing selected: no question is asked
        button(manager, R.id.bus_manager_add_or_delete_bottom_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        row(manager, "苏E00003").findViewById(R.id.cb_user_love_car_item_is_selected_delete).performClick();
        button(manager, R.id.bus_manager_add_or_delete_bottom_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> car("苏E00003") == null && find(manager.getWindow().getDecorView(), "苏D12345") != null);
        assertEquals(1, car("苏D12345").getDefaultFlag());
        assertNull(find(manager.getWindow().getDecorView(), "苏E00003"));
    }

    // ------------------------------------------------------------------ helpers

    private CarportActivity openGarage() {
        MainActivity main = AppTestSupport.startApp().get();
        waitFor(() -> text(main, R.id.tv_main_home_page_default_bus_license_plate_number).length() > 0);
        main.findViewById(R.id.ll_main_home_page_show_default_bus_info).performClick();
        CarportActivity garage = (CarportActivity) followStarted(main).get();
        waitFor(() -> find(garage.getWindow().getDecorView(), "苏D12345") != null);
        return garage;
    }

    private ActivityController<FragmentActivity> openManager(CarportActivity garage) {
        garage.findViewById(R.id.fl_carport_action_bar_right_manager).performClick();
        ActivityController<FragmentActivity> manager = followStarted(garage);
        waitFor(() -> find(manager.get().getWindow().getDecorView(), "苏D67890") != null);
        return manager;
    }

    private static void pickDate(int year, int month0, int day) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month0, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(50);
    }

    private static View dialogView(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    private static View button(Activity activity, int id) {
        return ((CustomBottomButton) activity.findViewById(id)).getRightButtonOrOnlyButton();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with exactly this text. */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text the way a finger would: the nearest view that listens for clicks gets it. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " in " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppTestSupport.settle(50);
    }

    /** Swipes the carousel to the last car, whose plate the bottom then shows; returns its page. */
    private static View showLastCar(CarportActivity garage, String plate) {
        ViewPager pager = ((ViewPagerContainer) garage.findViewById(R.id.user_carport_top_view_pager_container)).getViewPager();
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        AppTestSupport.settle(50);
        assertEquals(plate, text(garage, R.id.et_user_carport_edit_license_plate_number));
        return pager.findViewWithTag(last);
    }

    private static View row(Activity activity, String plate) {
        View v = find(activity.getWindow().getDecorView(), plate);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Adds a 飞度 with the given plate through the app's own add-car call. */
    private UserCRUDBusResult addCar(String plate) {
        SingleCarInfo info = new SingleCarInfo();
        info.setCarModelId("5002");
        info.setLicensePlateNumber(plate);
        info.setCarBrandName("本田");
        info.setManufacturerName("广汽本田");
        info.setSeriesName("飞度");
        info.setEngineDisplacement("1.5L");
        info.setOnMarketYear("2017");
        info.setTransmissionDesc("手动");
        info.setCarBrandLogo("/brand/honda.png");
        info.setRegisterTime(-1);
        final boolean[] done = {false};
        BusManagerNetworkRealize.addNewCarToUser(AppTestSupport.context(), info, new AsyncCallBack() {
            @Override public void onSuccess(Bundle bundle) { done[0] = true; }
            @Override public void onFailure(Bundle bundle, Throwable e) { }
        });
        waitFor(() -> done[0]);
        return car(plate);
    }

    private void update(UserCRUDBusResult car) {
        try {
            NetworkServiceFactory.getBusManagerNetwork().updateBusInfo(login.getToken(), car).execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<UserCRUDBusResult> cars() {
        try {
            return NetworkServiceFactory.getBusManagerNetwork().queryUserBusInfoFromF6(login.getToken(),
                    "" + login.getAppId(), "" + login.getfUserId()).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private UserCRUDBusResult car(String plate) {
        for (UserCRUDBusResult c : cars()) if (plate.equals(c.getCarNumber())) return c;
        return null;
    }

    private void delete(UserCRUDBusResult car) {
        try {
            NetworkServiceFactory.getBusManagerNetwork().deleteBus(login.getToken(), car).execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
