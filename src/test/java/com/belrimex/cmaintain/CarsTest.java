/*
 * Drives the car screens end to end under Robolectric and checks both what they show and what the
 * server stores afterwards, logging the seeded user in before each test. The helpers fall into two
 * groups. UI steps (tap, type, see, pickDate, showCar) pump the main looper so posted work and
 * redraws run. Server reads and writes (car, addCar, delete, call) run the app's own Retrofit
 * calls synchronously with the login token. The seeded cars 苏D12345 and 苏D67890 are the baseline
 * every test expects, so tests that add a car remove it again and tests that move the default flag
 * move it back.
 */
package com.belrimex.cmaintain;

import static com.belrimex.cmaintain.AppTestSupport.followStarted;
import static com.belrimex.cmaintain.AppTestSupport.next;
import static com.belrimex.cmaintain.AppTestSupport.text;
import static com.belrimex.cmaintain.AppTestSupport.waitFor;
import static com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize.analysisJointData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.cmaintain.activity.CarportActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.custom.banner.ViewPagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/** Add a car by model or VIN, the garage, owner certification, public persons, the car manager. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
  /**
   * Set by logIn before every test; its token, app id and user id are what every server query and
   * update in this class sends.
   */
  private UserRegisterLoginResult login;

  @Before
  public void logIn() throws Exception {
    // A fresh login per test means each test starts with a current token regardless of what an
    // earlier test did.
    login = AppTestSupport.loginSeededUser();
  }

  @Test
  public void addByModelFromTheManager() {
    // The controller is kept, not just the activity, so the manager can be cycled through its
    // lifecycle at the end and made to reload its list.
    ActivityController<FragmentActivity> managerCtl = openManager(openGarage());
    FragmentActivity manager = managerCtl.get();
    FragmentActivity add = startAdd(manager);
    // the brand search hands 大众 back to the brand list, which opens the series dialog
    see(add, "大众"); // the search is handed the brand list once the server's answer is shown
    tap(add, R.id.fl_autonomously_add_car_top_search_box);
    Activity search = AppTestSupport.follow(add, com.belrimex.cmaintain.activity.SearchActivity.class);
    type(search, R.id.et_search_action_bar_search_input_box, "大众");
    tap(see(search, "大众"));
    // Robolectric does not pass results between activities by itself, so the search screen's
    // result code and intent are delivered to the add screen as the answer to the request it
    // started.
    shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
        shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    // The series dialog is a DialogFragment whose view is null until it is shown, so the lookup is
    // passed as a supplier that see polls.
    tap(see(() -> dialog(add, "SelectCarManufacturerDialog"), "速腾"));
    // the displacement list leaves out a model without displacement; the tap must still pick 1.6L
    Activity volume = next(add);
    tap(see(volume, "1.6L"));
    Activity year = next(volume);
    // The hint joins the picked displacement to the fixed text with two spaces on each side of the
    // dash.
    assertEquals("1.6L  -  选择年款车型", text(year, R.id.tv_select_displacement_year_model_select_what_hint));
    tap(see(year, "2016 - 手动"));

    FragmentActivity affirm = next(year);
    assertEquals("大众 速腾 1.6L 2016 手动", text(affirm, R.id.tv_user_finally_affirm_add_car_text_describe));
    tap(affirm, R.id.tv_user_finally_affirm_add_select_province);
    tap(see(() -> dialog(affirm, "selectProvinceDialog"), "京"));
    type(affirm, R.id.et_user_finally_affirm_add_car_run_mileage, "1500");
    tap(affirm, R.id.et_user_finally_affirm_add_car_register_time);
    // DatePickerDialog months are zero-based, so month0 = 2 is the third month, which is what the
    // register-time field shows next.
    pickDate(2018, 2, 8);
    assertEquals("2018年3月8日", text(affirm, R.id.et_user_finally_affirm_add_car_register_time));
    // a plate one character short is refused before anything is sent
    affirm(affirm, "A1234");
    assertEquals("车牌号格式错误", toast());

    // A lower-case letter is accepted; the stored plate below is upper-case and carries the
    // province picked in the dialog.
    affirm(affirm, "a12345");
    // A successful add finishes the confirm screen together with every screen of the flow behind
    // it.
    waitFor(affirm::isFinishing);
    assertTrue(add.isFinishing() && volume.isFinishing() && year.isFinishing());
    UserCRUDBusResult added = car("京A12345");
    // The car id is the one the server holds for the model picked through brand, series,
    // displacement and year.
    assertEquals("5101", added.getCarId());
    // The register date travels inside carBrandLogo as joint data; both sides convert the same
    // text with the same pattern, so the millis must match exactly.
    assertEquals(TimeTool.textTimeToLongTime("2018年3月8日", "yyyy年MM月dd日"), analysisJointData(added.getCarBrandLogo()).getRegisterTime());
    // The refused short plate must never have reached the server.
    assertNull(car("京A1234"));
    // Going through restart and resume makes the manager reload, so the new plate appears without
    // reopening the screen.
    managerCtl.pause().stop().restart().resume();
    see(manager, "京A12345");
    delete(added);
  }

  @Test
  public void addByVinWhereAnUnknownVinFindsNothing() {
    FragmentActivity add = startAdd(openManager(openGarage()).get());
    // The right action-bar button switches the add screen to adding by VIN.
    tap(add, R.id.tv_add_new_car_action_bar_title_button_right);
    see(add, "开始认证");
    // Cleared so that the check after the unknown VIN sees only what that attempt started.
    shadowOf(add).clearNextStartedActivities();
    vin(add, "LFMAP22C0K0000009");
    waitFor(() -> "获取车辆信息失败".equals(toast()));
    assertNull(shadowOf(add).peekNextStartedActivity());

    vin(add, "LFMAP22C0K0000003");
    waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
    Activity affirm = next(add);
    assertEquals("丰田 卡罗拉 1.2T 2019 无级变速", text(affirm, R.id.tv_user_finally_affirm_add_car_text_describe));
    affirm(affirm, "B54321");
    // No province is picked on this confirm screen, so the stored plate carries the prefix the
    // screen starts with.
    waitFor(add::isFinishing);
    UserCRUDBusResult added = car("苏B54321");
    assertEquals("5201", added.getCarId());
    assertEquals("LFMAP22C0K0000003", added.getCarVin());
    delete(added);
  }

  @Test
  public void garageSetsDefaultCapsMileageAndSetsRegisterDate() {
    UserCRUDBusResult mine = addCar("苏E00001");
    CarportActivity garage = openGarage();
    // The tick on a car's carousel page marks it as the default; the next assertion checks the
    // server then clears the flag on the seeded car.
    tap(showCar(garage, "E00001").findViewById(R.id.tv_user_carport_item_is_already_set_bus_as_current));
    waitFor(() -> car("苏E00001").getDefaultFlag() == 1);
    assertEquals(0, car("苏D12345").getDefaultFlag());
    // more than two million kilometres is kept as two million
    EditText mileage = garage.findViewById(R.id.et_user_carport_edit_run_mileage);
    mileage.performClick();
    mileage.setText("2500000");
    mileage.setFocusable(false);
    waitFor(() -> "2000000".equals(car("苏E00001").getDistance()));
    tap(garage, R.id.tv_user_carport_select_register_time);
    pickDate(2019, 4, 1);
    // pickDate(2019, 4, 1) selects the fifth month because months are zero-based; the expected
    // millis come from the same text conversion the app uses.
    long may1 = TimeTool.textTimeToLongTime("2019年5月1日", "yyyy年MM月dd日");
    waitFor(() -> analysisJointData(car("苏E00001").getCarBrandLogo()).getRegisterTime() == may1);
    assertEquals(1, car("苏E00001").getDefaultFlag());
    // Puts the default flag back on the seeded car so later tests find the default car they
    // expect.
    UserCRUDBusResult first = car("苏D12345");
    first.setDefaultFlag(1);
    call(NetworkServiceFactory.getBusManagerNetwork().updateBusInfo(login.getToken(), first));
    delete(mine);
  }

  @Test
  public void garageInPickModeReturnsTheTappedCarWithResultThree() {
    // The server's car is converted to SingleCarInfo the same way the app does, and passing it as
    // this extra opens the garage in pick mode.
    SingleCarInfo current = DataDealWithTool.f6DataTransitionMeData(car("苏D12345"));
    Intent pick = new Intent(AppTestSupport.context(), CarportActivity.class).putExtra("key_transfer_maintenance_car_info", current);
    CarportActivity garage = Robolectric.buildActivity(CarportActivity.class, pick).setup().get();
    see(garage, "当前车辆");
    // In pick mode the manager entry in the action bar is hidden.
    assertFalse(garage.findViewById(R.id.fl_carport_action_bar_right_manager).isShown());
    // In pick mode the set-as-current tick on another car's page returns that car to the caller
    // instead of changing the default.
    tap(showCar(garage, "D67890").findViewById(R.id.tv_user_carport_item_is_already_set_bus_as_current));
    assertTrue(garage.isFinishing());
    assertEquals(WashKeepMaintainSelectServiceActivity.CHANGE_CAR_RESULT, shadowOf(garage).getResultCode());
    SingleCarInfo picked = shadowOf(garage).getResultIntent().getParcelableExtra("key_transfer_maintenance_car_info");
    assertEquals("苏D67890", picked.getLicensePlateNumber());
    assertEquals("手动", picked.getTransmissionDesc());
    // The picked car carries the transmission description but an empty English form.
    assertEquals("", picked.getTransmissionEn());
  }

  @Test
  public void ownerCertificationFillsTheCarFromItsVin() {
    UserCRUDBusResult mine = addCar("苏E00002");
    CarportActivity garage = openGarage();
    showCar(garage, "E00002");
    tap(garage, R.id.ll_user_carport_owner_certification);
    FragmentActivity certify = next(garage);
    // The title text ends with a trailing space, as the screen sets it.
    assertEquals("车主认证 ", text(certify, R.id.tv_carport_manager_action_bar_back_title_text));
    see(certify, "开始认证");
    vin(certify, "LHGCR2650J8000009");
    // A VIN the server cannot certify only shows a toast and leaves the car's VIN empty.
    waitFor(() -> "认证车辆失败".equals(toast()));
    assertEquals("", car("苏E00002").getCarVin());

    vin(certify, "LHGCR2650J8000001");
    waitFor(certify::isFinishing);
    assertEquals("认证成功", toast());
    UserCRUDBusResult certified = car("苏E00002");
    assertEquals("LHGCR2650J8000001", certified.getCarVin());
    // Certification replaces the car's model with the one found for the VIN, so both the car id
    // and the series name change.
    assertEquals("5001", certified.getCarId());
    assertEquals("雅阁", analysisJointData(certified.getCarBrandLogo()).getSeriesName());
    delete(mine);
  }

  @Test
  public void publicPersonsAreAtMostFive() {
    CarportActivity garage = openGarage();
    tap(garage, R.id.ll_user_carport_public_person);
    FragmentActivity persons = next(garage);
    // The counter reads count over limit; the seeded user already has five public persons.
    see(persons, "5 / 5");
    assertEquals("公示人 ", text(persons, R.id.tv_carport_manager_action_bar_back_title_text));
    see(persons, "名字1");
    // At the limit the add button only shows a toast and opens nothing.
    tap(persons, R.id.tv_carport_manager_action_bar_right_button);
    assertEquals("公示人最多只能添加5个", toast());
  }

  @Test
  public void carManagerSetsDefaultThenDeletesTheSelectedCar() {
    addCar("苏E00003");
    FragmentActivity manager = openManager(openGarage()).get();
    // row climbs from the matched plate label to its list row, so the tick in that same row is the
    // one tapped.
    tap(row(see(manager, "苏E00003")).findViewById(R.id.tv_user_love_car_item_is_already_set_bus_as_current));
    waitFor(() -> car("苏E00003").getDefaultFlag() == 1);
    TextView edit = manager.findViewById(R.id.tv_carport_manager_action_bar_right_button);
    edit.performClick();
    // Edit mode swaps the button label, and the bottom button turns into the delete button checked
    // next.
    assertEquals("取消", edit.getText().toString());
    Button delete = ((CustomBottomButton) manager.findViewById(R.id.bus_manager_add_or_delete_bottom_button)).getRightButtonOrOnlyButton();
    assertEquals("删除车辆", delete.getText().toString());
    tap(delete); // nothing selected: nothing is asked
    assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

    // Ticking the row's checkbox selects that car, so the next tap on delete asks for
    // confirmation.
    tap(row(see(manager, "苏E00003")).findViewById(R.id.cb_user_love_car_item_is_selected_delete));
    tap(delete);
    // The confirmation dialog's positive button sends the delete.
    tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    assertTrue(waitFor(() -> car("苏E00003") == null));
    // After the delete the manager must leave edit mode and drop the row; layout forces the list
    // to rebind, so a stale row is not matched.
    assertTrue(waitFor(() -> { frames(); return "编辑".equals(edit.getText().toString()) && find(layout(root(manager)), "苏E00003") == null; }));
    see(manager, "苏D12345");
    // With the default car deleted, the server reports the seeded car as the default again.
    assertEquals(1, car("苏D12345").getDefaultFlag());
  }

  /**
   * Starts the app afresh and waits until the home page shows a default plate, which means the car
   * data has loaded. It then opens the garage from the default-car panel and waits for the seeded
   * plate.
   */
  private CarportActivity openGarage() {
    Activity main = AppTestSupport.startApp().get();
    waitFor(() -> text(main, R.id.tv_main_home_page_default_bus_license_plate_number).length() > 0);
    tap(main, R.id.ll_main_home_page_show_default_bus_info);
    CarportActivity garage = next(main);
    see(garage, "苏D12345");
    return garage;
  }

  /**
   * Returns the controller so callers can drive the manager's lifecycle; seeing the second seeded
   * plate shows that the list has loaded.
   */
  private static ActivityController<FragmentActivity> openManager(CarportActivity garage) {
    tap(garage, R.id.fl_carport_action_bar_right_manager);
    ActivityController<FragmentActivity> manager = followStarted(garage);
    see(manager.get(), "苏D67890");
    return manager;
  }

  /**
   * The bottom button's tap goes to its inner button through tap; the add screen is ready once its
   * brand list shows a brand.
   */
  private static FragmentActivity startAdd(FragmentActivity manager) {
    tap(manager, R.id.bus_manager_add_or_delete_bottom_button);
    FragmentActivity add = next(manager);
    see(add, "大众");
    return add;
  }

  /** Swipes the carousel to the car with this plate (without province), whose details the bottom then shows. */
  private static View showCar(CarportActivity garage, String plate) {
    ViewPager pager = ((ViewPagerContainer) garage.findViewById(R.id.user_carport_top_view_pager_container)).getViewPager();
    // The loop stops as soon as the plate field shows the wanted plate. For example, with the
    // wanted car on page 2 it sets pages 0, 1 and 2 and then exits. If no page matches, the
    // assertion below fails.
    for (int i = 0; i < pager.getAdapter().getCount() && !plate.equals(text(garage, R.id.et_user_carport_edit_license_plate_number)); i++) {
      pager.setCurrentItem(i);
      frames();
    }
    assertEquals(plate, text(garage, R.id.et_user_carport_edit_license_plate_number));
    // The page view is found by a tag equal to its position in the pager.
    return pager.findViewWithTag(pager.getCurrentItem());
  }


  private static void pickDate(int year, int month0, int day) {
    // The dialog can appear a frame after the tap, so the helper waits for it before casting.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    dialog.updateDate(year, month0, day);
    tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  private static void frames() {
    // Running the main looper for 20 ms lets one frame's worth of posted work, redraws and short
    // animations happen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  private static View root(Activity a) {
    return a.getWindow().getDecorView();
  }

  private static View dialog(FragmentActivity a, String tag) {
    DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    // Null when the fragment is absent or has no view yet, which see treats as not shown yet.
    return d == null ? null : d.getView();
  }

  private static View row(View inRow) {
    while (!(inRow.getParent() instanceof RecyclerView)) inRow = (View) inRow.getParent();
    return inRow;
  }

  private static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  private static void affirm(Activity a, String plate) {
    // The plate is typed without its province, which comes from the screen's own province field.
    type(a, R.id.et_user_finally_affirm_add_license_plate_number, plate);
    tap(a, R.id.user_finally_affirm_add_affirm_add_car);
  }

  private static void vin(Activity a, String vin) {
    type(a, R.id.et_bus_owner_certification_vin_number, vin);
    tap(a, R.id.bus_owner_certification_bottom_button);
  }

  private static TextView see(Activity a, String text) {
    // Searches the activity's whole window, including content that is not part of the layout root.
    return see(() -> root(a), text);
  }

  /** Waits for a shown label with exactly this text. */
  private static TextView see(Supplier<View> root, String text) {
    // Each poll runs a frame and lays the tree out before searching, so new text and rebound rows
    // can be found; the assertion message is the text that was looked for.
    assertTrue(text, waitFor(() -> { frames(); return root.get() != null && find(layout(root.get()), text) != null; }));
    return find(root.get(), text);
  }

  /** Lays the view out again now, as the next frame would (RecyclerViews rebind their rows). */
  private static View layout(View v) {
    // Measuring at the current size with EXACTLY keeps the view's own bounds and only redoes its
    // children.
    v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
    v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    return v;
  }

  private static TextView find(View view, String text) {
    // The search is depth-first and skips any view that is not VISIBLE, together with its subtree.
    if (view.getVisibility() != View.VISIBLE) return null;
    // EditTexts are left out so typed input never counts as a shown label; typing 大众 into the
    // search box still requires a result row reading 大众.
    if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return (TextView) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  private static String toast() {
    // Robolectric keeps the latest toast's text, so a check sees only the last toast shown.
    return ShadowToast.getTextOfLatestToast();
  }

  private static void tap(Activity a, int id) {
    tap(a.findViewById(id));
  }

  /** The nearest view listening for clicks gets the tap. */
  private static void tap(View v) {
    // A CustomBottomButton is redirected to its inner button, and the climb then reaches the
    // nearest ancestor with a click listener. A frame is run after the click so its effects show.
    if (v instanceof CustomBottomButton) v = ((CustomBottomButton) v).getRightButtonOrOnlyButton();
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    frames();
  }

  /** Adds a 飞度 through the app's own add-car call. */
  private UserCRUDBusResult addCar(String plate) {
    SingleCarInfo info = new SingleCarInfo();
    // The model id is fixed, so every car added this way is the same model. Only the plate
    // differs, and the mileage is 100.
    info.setCarModelId("5002");
    info.setLicensePlateNumber(plate);
    info.setCarRunMileage(100);
    // The callbacks ignore the outcome; the test learns it by polling the server until the plate
    // shows up.
    BusManagerNetworkRealize.addNewCarToUser(AppTestSupport.context(), info, new AsyncCallBack() {
      @Override public void onSuccess(Bundle b) { }
      @Override public void onFailure(Bundle b, Throwable e) { }
    });
    waitFor(() -> car(plate) != null);
    return car(plate);
  }

  private UserCRUDBusResult car(String plate) {
    // Fetches the user's full car list on every call and matches the whole plate, province
    // included; null when no car has it.
    for (UserCRUDBusResult c : call(NetworkServiceFactory.getBusManagerNetwork().queryUserBusInfoFromF6(login.getToken(),
        "" + login.getAppId(), "" + login.getfUserId())).getData()) {
      if (plate.equals(c.getCarNumber())) return c;
    }
    return null;
  }

  private void delete(UserCRUDBusResult car) {
    // The car is deleted by sending its own server record back.
    call(NetworkServiceFactory.getBusManagerNetwork().deleteBus(login.getToken(), car));
  }

  private static <T> T call(retrofit2.Call<T> call) {
    try {
      // execute runs the request on this thread; Retrofit gives a null body for a non-2xx reply.
      return call.execute().body();
    } catch (java.io.IOException e) {
      // The checked IOException is wrapped so these calls can run inside waitFor lambdas.
      throw new IllegalStateException(e);
    }
  }
}
