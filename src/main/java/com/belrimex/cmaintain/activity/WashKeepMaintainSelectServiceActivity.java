/*
 * Hosts the service-selection screen for one of three flows, chosen by an int extra: 0 shows the
 * wash fragment, 1 the keep fragment and 2 the maintain fragment. onCreate reads that flow number
 * plus the car and store parcelables from the intent, builds the header, registers the fragment
 * class list for the content container and then shows the flow's fragment. Fragments can reach the
 * shared car, store and service maps through the public getters and setters. Car and store picker
 * results replace those fields and refresh the visible flow fragment. Back, from the toolbar
 * button or the key, first leaves the add-new-service fragment for the keep selection, and only
 * finishes the activity when that fragment is not showing.
 */
package com.belrimex.cmaintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.AddKeepNewServiceFragment;
import com.belrimex.cmaintain.fragment.SelectKeepServiceFragment;
import com.belrimex.cmaintain.fragment.SelectMaintainServiceFragment;
import com.belrimex.cmaintain.fragment.WashServiceSelectFragment;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.melbenia.baselibrary.fragment.FragmentAddSwitch;
import com.melbenia.baselibrary.permission.PermissionActivity;

import java.util.HashMap;

public class WashKeepMaintainSelectServiceActivity extends PermissionActivity {

    /**
     * Used with CHANGE_CAR_RESULT in onActivityResult; a new car is applied only when both codes
     * match.
     */
    public static final int CHANGE_CAR_REQUEST = 1;//车辆信息类型请求码

    public static final int CHANGE_CAR_RESULT = 3;//车辆返回的响应码

    /**
     * Used with CHANGE_STORE_RESULT; neither code alone triggers a store update.
     */
    public static final int CHANGE_STORE_REQUEST = 2;//门店信息类型请求码

    public static final int CHANGE_STORE_RESULT = 4;//门店信息类型返回的响应码

    /**
     * Holds 0, 1 or 2 for wash, keep or maintain. It is -1 when the intent has no extra, and then
     * no fragment is shown and result refreshes do nothing.
     */
    private int mWhichService;
    /**
     * fragment集合
     */
    private Class[] mNeedUseFragment = new Class[]{SelectKeepServiceFragment.class, SelectMaintainServiceFragment.class, WashServiceSelectFragment.class, AddKeepNewServiceFragment.class};
    /**
     * Shown only while the add-new-service fragment is on screen, in place of the car switcher.
     */
    private TextView mAddNewKeepServiceTitle;

    /**
     * 获取维保车辆
     */
    public SingleCarInfo getMaintenanceCarInfo() {
        return mMaintenanceCarInfo;
    }

    /**
     * Comes from the intent in onCreate and is replaced when the car picker returns. It must be
     * non-null, because showTopBusInfo reads it right away.
     */
    private SingleCarInfo mMaintenanceCarInfo;

    /**
     * 获取维保门店信息
     */
    public StoreInfoFromF6 getMaintenanceStoreInfo() {
        return mMaintenanceStoreInfo;
    }

    /**
     * Comes from the intent and is replaced only by a matching store result. The activity itself
     * never reads it beyond the getter.
     */
    private StoreInfoFromF6 mMaintenanceStoreInfo;

    public void setAllService(HashMap<String, CanSelectMaintenanceService> mAllService) {
        this.mAllService = mAllService;
    }

    public HashMap<String, CanSelectMaintenanceService> getAllService() {

        return mAllService;
    }

    /**
     * Stays null until setAllService is called. The activity only holds the map between setter and
     * getter calls.
     */
    private HashMap<String, CanSelectMaintenanceService> mAllService;

    public void setAlreadyHaveService(HashMap<String, CanSelectMaintenanceService> alreadyHaveService) {
        this.alreadyHaveService = alreadyHaveService;
    }

    public HashMap<String, CanSelectMaintenanceService> getAlreadyHaveService() {
        return alreadyHaveService;
    }

    /**
     * Like mAllService, this map is only stored and returned here, and it is null until set.
     */
    private HashMap<String, CanSelectMaintenanceService> alreadyHaveService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingWaitFinishedActivity("wait_finish_tag_ordering_flow");
        setContentView(R.layout.activity_wash_keep_maintain_select_service);
        // A default of -1 falls through to the default branches of both switch statements.
        mWhichService = getIntent().getIntExtra("key_home_page_to_wash_keep_maintain", -1);
        mMaintenanceCarInfo = getIntent().getParcelableExtra("key_transfer_bus_info_to_maintenance_select");
        mMaintenanceStoreInfo = getIntent().getParcelableExtra("key_transfer_store_info_to_maintenance_select");
        initView();
        setViewInteraction();
        // Registration happens before the first showFragment call. onDestroy removes it using the
        // same container id.
        FragmentAddSwitch.setPlanShowFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, mNeedUseFragment);
        reasonDifferentServiceInteraction();
    }

    private ImageView mBackButton;
    private TextView mDefaultBusTrademark;
    private TextView mDefaultBusLicensePlateNumber;
    private TextView mDefaultBusRunMileage;
    private View mCatOffRule;
    private LinearLayout mClickChangeDefaultBus;

    /**
     * 初始化控件
     */
    private void initView() {
        mBackButton = ((ImageView) findViewById(R.id.iv_wash_keep_maintain_select_service_action_bar_back_button));
        mClickChangeDefaultBus = ((LinearLayout) findViewById(R.id.ll_wash_keep_maintain_select_service_action_bar_title_one));
        mDefaultBusTrademark = ((TextView) findViewById(R.id.tv_wash_keep_maintain_select_service_title_bus_trademark_name));
        mDefaultBusLicensePlateNumber = ((TextView) findViewById(R.id.tv_wash_keep_maintain_select_service_title_license_plate_number));
        mCatOffRule = findViewById(R.id.wash_keep_maintain_select_service_title_license_plate_number_run_mileage_cat_off_rule);
        mDefaultBusRunMileage = ((TextView) findViewById(R.id.tv_wash_keep_maintain_select_service_title_run_mileage));
        mAddNewKeepServiceTitle = (TextView) findViewById(R.id.tv_keep_service_select_add_new_service_title);
    }

    private void setViewInteraction() {
        //返回键事件监听
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNeedShowSelectHideAddFragment swaps back to the keep selection and returns
                // true when the add fragment is visible. In that case this click only goes back
                // one step and does not finish.
                if (!isNeedShowSelectHideAddFragment()) {
                    finish();
                }
            }
        });
        // The car switcher starts out disabled and only responds after setCanAgainSelectCar is
        // called.
        mClickChangeDefaultBus.setClickable(false);
        //车辆切换
        mClickChangeDefaultBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CarportActivity.class);
                // Sends the current car under the same key that onActivityResult reads the
                // returned car from.
                intent.putExtra("key_transfer_maintenance_car_info", mMaintenanceCarInfo);
                startActivityForResult(intent, CHANGE_CAR_REQUEST);
            }
        });
        showTopBusInfo();
    }

    /**
     * 允许再次点击切换车辆
     */
    public void setCanAgainSelectCar() {
        mClickChangeDefaultBus.setClickable(true);
    }

    /**
     * 展示顶部车辆信息
     */
    @SuppressLint("SetTextI18n")
    private void showTopBusInfo() {
        // For example, manufacturer "A" and series "B" give "A - B", and a mileage of 1200 gives
        // "1200km" below.
        mDefaultBusTrademark.setText(mMaintenanceCarInfo.getManufacturerName() + " - " + mMaintenanceCarInfo.getSeriesName());
        mDefaultBusLicensePlateNumber.setText(mMaintenanceCarInfo.getLicensePlateNumber());
        // The separator and mileage are made visible again on every call, so a later refresh after
        // a car change shows them too.
        mCatOffRule.setVisibility(View.VISIBLE);
        mDefaultBusRunMileage.setVisibility(View.VISIBLE);
        mDefaultBusRunMileage.setText(mMaintenanceCarInfo.getCarRunMileage() + "km");
    }

    /**
     * 依据传递过来的数值进行业务交互动态处理
     */
    private void reasonDifferentServiceInteraction() {
        // Picks the starting fragment from the flow number. Any value other than 0, 1 or 2 leaves
        // the container empty.
        switch (mWhichService) {
            case 0:
                showFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, WashServiceSelectFragment.class, 0, null);
                break;
            case 1:
                showFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, SelectKeepServiceFragment.class, 0, null);
                break;
            case 2:
                showFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, SelectMaintainServiceFragment.class, 0, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results fail both checks and are ignored. data is only read
        // inside a matching branch.
        if (requestCode == CHANGE_CAR_REQUEST && resultCode == CHANGE_CAR_RESULT) {
            mMaintenanceCarInfo = data.getParcelableExtra("key_transfer_maintenance_car_info");
            showTopBusInfo();
            // The header is redrawn from the new car before the fragment is told to reload.
            notifyFragmentUpdate(CHANGE_CAR_REQUEST);
        } else if (requestCode == CHANGE_STORE_REQUEST && resultCode == CHANGE_STORE_RESULT) {
            mMaintenanceStoreInfo = data.getParcelableExtra("key_transfer_store_info");
            notifyFragmentUpdate(CHANGE_STORE_REQUEST);
        }
    }

    /**
     * 更新对应业务Fragment页面
     */
    private void notifyFragmentUpdate(int changeWhich) {
        // Only a fragment that exists and is visible gets refreshed. The wash flow (0) ignores
        // both changes. The keep flow reloads its services for either change. The maintain flow
        // reacts differently to a car change and a store change.
        switch (mWhichService) {
            case 1:
                // The fragment is found by the tag FragmentAddSwitch builds from the container id
                // and the fragment class, so a null result means the fragment was never added.
                SelectKeepServiceFragment mSelectKeepServiceFragment = (SelectKeepServiceFragment) getSupportFragmentManager().findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(R.id.fl_wash_keep_maintain_select_service_replace_content, SelectKeepServiceFragment.class));
                if (mSelectKeepServiceFragment != null && mSelectKeepServiceFragment.isVisible()) {
                    mSelectKeepServiceFragment.getAllMaintenanceService();
                }
                break;
            case 0:

                break;
            case 2:
                SelectMaintainServiceFragment mSelectMaintainServiceFragment = (SelectMaintainServiceFragment) getSupportFragmentManager().findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(R.id.fl_wash_keep_maintain_select_service_replace_content, SelectMaintainServiceFragment.class));
                if (mSelectMaintainServiceFragment != null && mSelectMaintainServiceFragment.isVisible()) {
                    switch (changeWhich) {
                        case CHANGE_CAR_REQUEST:
                            mSelectMaintainServiceFragment.getCarDetection();
                            break;
                        case CHANGE_STORE_REQUEST:
                            mSelectMaintainServiceFragment.notifyUpdateStoreInfo();
                            break;
                    }
                }
                break;
        }
    }


    /**
     * 保养界面添加新服务界面进行显示
     */
    public void showKeepServiceSelectAddNewService() {
        // The car switcher is hidden while adding a service, so the car cannot change in the
        // middle of an add.
        mAddNewKeepServiceTitle.setVisibility(View.VISIBLE);
        mClickChangeDefaultBus.setVisibility(View.GONE);
        showFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, AddKeepNewServiceFragment.class, 2, null);
    }

    /**
     * 保养界面自行判断界面更改问题
     */
    public boolean isNeedShowSelectHideAddFragment() {
        // Returns true only when the add fragment was visible and has just been swapped back to
        // the keep selection, hiding its title and showing the car switcher again.
        boolean result = false;
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(FragmentAddSwitch.getFragmentSoleTag(R.id.fl_wash_keep_maintain_select_service_replace_content, AddKeepNewServiceFragment.class));
        if (mFragment != null && mFragment instanceof AddKeepNewServiceFragment && mFragment.isVisible()) {
            mAddNewKeepServiceTitle.setVisibility(View.GONE);
            mClickChangeDefaultBus.setVisibility(View.VISIBLE);
            showFragment(R.id.fl_wash_keep_maintain_select_service_replace_content, SelectKeepServiceFragment.class, 1, null);
            result = true;
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the add fragment was closed, super.onKeyDown is skipped, so the default back
            // handling does not run for this press and the activity stays open.
            if (keyCode == KeyEvent.KEYCODE_BACK && isNeedShowSelectHideAddFragment()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the container's fragment registration made in onCreate.
        FragmentAddSwitch.removePlanShowFragment(R.id.fl_wash_keep_maintain_select_service_replace_content);
    }
}
