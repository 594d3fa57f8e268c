/*
 * Shows the user's garage as a swipeable banner of car cards, with a detail panel below for the
 * car on screen (plate, model, displacement, year, mileage, registration date). Loading is driven
 * by the base fragment: onStart and onFromHiddenToShow trigger a reload, onAsyncLoad fills
 * mUserCarportData from the server, and updateInitView then builds the pager through setTopBanner.
 * mUserCarportData and mViewPagerCurrentPosition are shared by every handler, and each edit
 * (mileage, registration time, default car) indexes the list by the current position. When the
 * arguments carry a maintenance car, the cards switch from setting a default car to picking a car,
 * which is handed back to the calling activity through setBackResultData.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AddNewCarActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.activity.CarDetectionListActivity;
import com.belrimex.cmaintain.activity.CarportManagerActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.dialog.SelectProvinceDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.BusJointDataBean;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.dialog.tiem.DatePickerFragment;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.banner.BannerTransBuilder;
import com.melbenia.baselibrary.widget.custom.banner.ViewPagerContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 用户车库详情界面
 */
public class UserCarportFragment extends BaseFragment implements View.OnClickListener {

    //车库下方车牌号查看车主认证控件
    private View mOwnerCertification;
    //车库下方车牌号查看公示人控件
    private View mPublicPerson;
    //车库下方车牌号查看检测记录控件
    private View mDetectionRecord;
    //车库下方车牌号切换省份控件
    private TextView mSelectProvince;
    //车库下方车牌号编辑车牌号控件
    private EditText mEditLicensePlateNumber;
    //车库下方显示车辆型号信息控件
    private TextView mSelectBusDetailModel;
    //车库下方显示车辆排量信息控件
    private TextView mSelectBusEngineDisplacement;
    //车库下方显示车辆生产年份信息控件
    private TextView mSelectBusProductionYear;
    //车库下方车牌号编辑行驶里程数控件
    private EditText mEditRunMileage;
    //车库下方选择车辆注册时间控件
    private TextView mSelectRegisterTime;
    //车库下方车辆基本详情信息清单控件
    private LinearLayout mBusDetail;
    //含有车辆无法显示时,用来点击添加车辆控件
    private FrameLayout mClickAddNewCar;
    //用户车库数据
    private List<UserCarportBean> mUserCarportData = new ArrayList<>();
    //ViewPager滑动控件
    private ViewPagerContainer mViewPagerContainer;
    //存储当前ViewPager显示的是当前位置
    private int mViewPagerCurrentPosition = -1;
    //默认车辆显示位置
    private int mDefaultBusPosition = -1;
    //如果进入此页面是为了更换保养车辆,该成员变量才不为空
    private SingleCarInfo mWaitChangeMaintenanceCar = null;
    //修改里程时的加载等待框
    private LoadingDialog mAmendRunMileageLoading;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; any
     * input comes through the arguments read in onCreate.
     */
    public UserCarportFragment() {
    }

    /**
     * Gives outside callers the mileage edit box.
     */
    public EditText getEditRunMileage() {
        return mEditRunMileage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. A parcelable under key_transfer_maintenance_car_info puts the
        // fragment into car-selection mode, which changes the list order, the card buttons and the
        // result sent back to the activity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWaitChangeMaintenanceCar = bundle.getParcelable("key_transfer_maintenance_car_info");
        }
    }

    @Override
    public View onCreateInitView(Context context) {
        // Inflated with a null parent, so the inflater ignores the root element's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_user_carport, null);
        //车辆ViewPager控件
        mViewPagerContainer = (ViewPagerContainer) view.findViewById(R.id.user_carport_top_view_pager_container);
        //车主认证控件
        mOwnerCertification = view.findViewById(R.id.ll_user_carport_owner_certification);
        //公示人控件
        mPublicPerson = view.findViewById(R.id.ll_user_carport_public_person);
        //检测记录控件
        mDetectionRecord = view.findViewById(R.id.ll_user_carport_detection_record);
        //选择省控件
        mSelectProvince = (TextView) view.findViewById(R.id.tv_user_carport_select_province);
        //填写车牌号控件
        mEditLicensePlateNumber = (EditText) view.findViewById(R.id.et_user_carport_edit_license_plate_number);
        //显示车型数据控件
        mSelectBusDetailModel = (TextView) view.findViewById(R.id.tv_user_carport_select_bus_detail_model);
        //显示排量数据控件
        mSelectBusEngineDisplacement = (TextView) view.findViewById(R.id.tv_user_carport_select_bus_engine_displacement);
        //显示生产年份数据控件
        mSelectBusProductionYear = (TextView) view.findViewById(R.id.tv_user_carport_select_bus_production_year);
        //填写行驶里程控件
        mEditRunMileage = (EditText) view.findViewById(R.id.et_user_carport_edit_run_mileage);
        //填写注册时间控件
        mSelectRegisterTime = (TextView) view.findViewById(R.id.tv_user_carport_select_register_time);
        //车辆基本详情控件
        mBusDetail = (LinearLayout) view.findViewById(R.id.ll_user_carport_bus_detail);
        //点击添加车辆控件
        mClickAddNewCar = (FrameLayout) view.findViewById(R.id.user_carport_click_add_new_car);
        // This placeholder is visible only when the car list is empty (see updateInitView), so it
        // is the only way to reach the add-car screen from an empty garage.
        mClickAddNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加车辆界面
                getActivity().startActivity(new Intent(getContext(), AddNewCarActivity.class));
            }
        });
        //车库下方车牌号查看车主认证控件注册点击事件
        mOwnerCertification.setOnClickListener(this);
        //车库下方车牌号查看公示人控件注册点击事件
        mPublicPerson.setOnClickListener(this);
        //车库下方车牌号查看检测记录控件注册点击事件
        mDetectionRecord.setOnClickListener(this);
        //车库下方车牌号切换省份控件注册点击事件
        mSelectProvince.setOnClickListener(this);
        //车库下方显示车辆型号信息控件注册点击事件
        mSelectBusDetailModel.setOnClickListener(this);
        //车库下方显示车辆排量信息控件注册点击事件
        mSelectBusEngineDisplacement.setOnClickListener(this);
        //车库下方显示车辆生产年份信息控件注册点击事件
        mSelectBusProductionYear.setOnClickListener(this);
        //车库下方选择车辆注册时间控件注册点击事件
        mSelectRegisterTime.setOnClickListener(this);
        //车库下方行驶里程数编辑控件注册焦点改变事件
        mEditRunMileage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the box for fresh typing. The old value is still visible
                // as the hint, which setBottomBusInfoInteraction sets to the stored mileage.
                if (hasFocus) {//获取焦点
                    //清除提示字段
                    mEditRunMileage.setText("");
                } else {//失去焦点
                    // Losing focus with an empty box counts as no edit. The hint is copied back
                    // unless it is still the "please fill in the mileage" prompt, in which case
                    // the box stays empty. Any non-empty text is sent on to
                    // requestAmendRunMileage.
                    if (TextUtils.isEmpty(mEditRunMileage.getText().toString().trim())) {
                        //如果没有修改,就取提示字段值
                        if (getContext().getResources().getString(R.string.please_fill_in_the_mileage).equals(mEditRunMileage.getHint().toString().trim())) {
                            mEditRunMileage.setText("");
                        } else {
                            mEditRunMileage.setText(mEditRunMileage.getHint().toString().trim());
                        }

                    } else {
                        //如果更改了,就保存更改到里程
                        requestAmendRunMileage(mEditRunMileage.getText().toString().trim());
                    }
                }

            }
        });
        //车库下方界面显示车辆行驶里程数编辑框点击事件
        mEditRunMileage.setOnClickListener(new View.OnClickListener() {
            // Focus is turned back on here because the activity-wide touch listener in
            // setTouchActivityListener turns it off on outside taps. Without this call the box
            // could not be edited a second time.
            @Override
            public void onClick(View v) {
                mEditRunMileage.setFocusableInTouchMode(true);
                mEditRunMileage.setFocusable(true);
                mEditRunMileage.requestFocus();
            }
        });
        // These calls must come after setOnClickListener, which makes a view clickable. They
        // switch that off, so taps on the province and plate fields are ignored.
        mSelectProvince.setClickable(false);//设置为不可点击
        mEditLicensePlateNumber.setClickable(false);//设置为不可点击
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the garage every time the fragment starts, so cars added or changed on other
        // screens appear on return. The list is cleared before each refill, so repeated loads do
        // not pile up duplicates.
        againOpenNetworkLoad(1);
    }

    @Override
    public void onFromHiddenToShow() {
        super.onFromHiddenToShow();
        // Reloads again when the fragment goes from hidden to shown, for the same reason as
        // onStart.
        againOpenNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // Nothing is loaded synchronously. The result state comes from the base checkData given no
        // data.
        return checkData(null);
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        //获取用户F6库中所有车辆 -> 不排除不支持车型 ->没有则为null
        getUserBusInfoListFromF6(asyncCallBack);
    }

    /**
     * 如果没有查询到就是null
     */
    private void getUserBusInfoListFromF6(final ContentPage.AsyncCallBack asyncCallBack) {
        // Fetches every car on the user's account. The callbacks below turn the server list into
        // UserCarportBean entries and report the outcome to the content page.
        BusManagerNetworkRealize.getCarInfoListFromUser(getContext(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle result) {
                // A missing request parameter is reported to the content page as a failure, so no
                // data is shown.
                asyncCallBack.onFailure(result, new Throwable("没有参数去进行网络请求"));
            }

            @Override
            public void onSuccess(Bundle result) {
                //如果是从保养跳转而来的
                //转移车辆id存在,如果查询到的数据中有,就将它放在集合的第0位
                List<UserCRUDBusResult> data = result.getParcelableArrayList("key_transfer_user_car_info_list");
                // Cleared before refilling so each reload replaces the list rather than appending
                // to it. A null server list leaves it empty, which updateInitView shows as the
                // add-car placeholder.
                mUserCarportData.clear();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        //将联合数据转化成BusJointDataBean
                        BusJointDataBean busJointDataBean = BusManagerNetworkRealize.analysisJointData(data.get(i).getCarBrandLogo());
                        // Card title is "manufacturer - series" and the model line is "year -
                        // transmission". A default flag of exactly 1 marks the default car.
                        UserCarportBean userCarportBean = new UserCarportBean(
                                //车库顶部品牌的ICON
                                busJointDataBean.getCarBrandLogo(),
                                //车库顶部车辆型号
                                busJointDataBean.getManufacturerName() + " - " + busJointDataBean.getSeriesName(),
                                //车辆车牌号
                                data.get(i).getCarNumber(),
                                //车辆行驶里程
                                data.get(i).getDistance(),
                                //是否是默认车辆
                                data.get(i).getDefaultFlag() == 1,
                                //车库下方车辆基本信息
                                //1.车型(上市年份 - 变速箱)
                                busJointDataBean.getOnMarketYear() + " - " + busJointDataBean.getTransmissionDesc(),
                                //2.排量
                                busJointDataBean.getEngineDisplacement(),
                                //3.上市年份
                                busJointDataBean.getOnMarketYear(),
                                //4.注册时间
                                busJointDataBean.getRegisterTime(),
                                //车辆车架号
                                data.get(i).getCarVin());
                        // Keeps the raw server record so later edits can clone it and send it
                        // back.
                        userCarportBean.setDataSource(data.get(i));
                        // Ordering rule. In normal mode the default car is inserted at index 0 and
                        // mDefaultBusPosition becomes 0. In selection mode the car whose userCarId
                        // matches the passed car goes to index 0 instead. Example: server order A,
                        // B (default), C gives [A], then [B, A], then [B, A, C].
                        if (mWaitChangeMaintenanceCar == null && userCarportBean.isTopBannerIsDefaultBus()) {
                            mDefaultBusPosition = 0;
                            mUserCarportData.add(0, userCarportBean);
                        } else if (mWaitChangeMaintenanceCar != null && mWaitChangeMaintenanceCar.getUserCarId() == data.get(i).getUserCarId()) {
                            mUserCarportData.add(0, userCarportBean);
                        } else {
                            mUserCarportData.add(userCarportBean);
                        }
                    }
                }
                // The result travels through mUserCarportData rather than the callback, so null is
                // passed.
                asyncCallBack.onSuccess(null);
            }

            @Override
            public void onFailure(Bundle result, Throwable error) {
                // Server or network errors go straight to the content page.
                asyncCallBack.onFailure(result, error);
            }
        });
    }

    @Override
    public void updateInitView() {
        // With no cars, the placeholder replaces the pager and the detail panel, and the three
        // shortcut rows stop taking clicks, so onClick never runs against an empty list.
        if (mUserCarportData.size() == 0) {
            mClickAddNewCar.setVisibility(View.VISIBLE);
            mViewPagerContainer.setVisibility(View.GONE);
            mBusDetail.setVisibility(View.GONE);
            //车库下方控制车主认证跳转事件
            mOwnerCertification.setClickable(false);
            //车库下方控制公示人事件
            mPublicPerson.setClickable(false);
            //车库下方控制检测记录跳转事件
            mDetectionRecord.setClickable(false);
        } else {
            mClickAddNewCar.setVisibility(View.GONE);
            mViewPagerContainer.setVisibility(View.VISIBLE);
            mBusDetail.setVisibility(View.VISIBLE);
            //车库下方控制车主认证跳转事件
            mOwnerCertification.setClickable(true);
            //车库下方控制公示人事件
            mPublicPerson.setClickable(true);
            //车库下方控制检测记录跳转事件
            mDetectionRecord.setClickable(true);
            //成功加载数据之后,设置topBanner
            setTouchActivityListener();
            // Starts at index 0, which is the default car or the car being changed, because of the
            // ordering done in onSuccess.
            setTopBanner(0);
        }
    }

    //设置全局touch监听器,点击输入框外侧时使输入框失去焦点
    private void setTouchActivityListener() {
        // Works only when the host extends BaseActivity. Otherwise no outside-tap handling is
        // installed.
        if (getActivity() instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) getActivity();
            activity.setOnActivityTouchEventListener(new BaseActivity.OnActivityTouchEventListener() {
                @Override
                public void onActivityTouchEventListener(MotionEvent ev) {
                    // When a touch does not land on the focused EditText, that EditText is made
                    // unfocusable. This drops its focus and fires the mileage box's focus-lost
                    // handler, which restores or saves the value.
                    if (!activity.judgeIsTouchHaveFocusEditText(ev)) {
                        EditText currentFocus = null;
                        if (getActivity().getCurrentFocus() instanceof EditText) {
                            currentFocus = (EditText) getActivity().getCurrentFocus();
                        }
                        if (currentFocus != null) {
                            currentFocus.setFocusable(false);
                            currentFocus.setFocusableInTouchMode(false);
                        }
                    }
                }
            });
        }
    }

    private void setTopBanner(int currentItem) {
        // Stored first because the page listener, onClick and every edit callback index
        // mUserCarportData by this field.
        mViewPagerCurrentPosition = currentItem;
        ViewPager viewPager = mViewPagerContainer.getViewPager();
        // A new adapter on every call makes the pager rebuild all cards from the current list.
        // Edits to mileage or the default flag become visible only this way.
        PagerAdapter pagerAdapter = new UserCarportPagerAdapter(mWaitChangeMaintenanceCar);
        viewPager.setAdapter(pagerAdapter);
        //动画参数
        new BannerTransBuilder.Builder()

                .setViewPager(viewPager)

                .setZoomScale(1f)

                .setPagerMargin(AutoUtils.getPercentWidthSizeBigger(36))

                .build();

        //监听器
        mViewPagerContainer.setOnViewPagerChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the current position in step with swipes, then refills the detail panel
                // for the new card.
                mViewPagerCurrentPosition = position;
                setBottomBusInfoInteraction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Fills the panel for the starting card directly instead of waiting for onPageSelected.
        setBottomBusInfoInteraction(currentItem);
    }

    private void setBottomBusInfoInteraction(int position) {
        // The plate string is split into its first character, shown in the province field, and the
        // rest, shown in the number field. For example "粤A12345" gives "粤" and "A12345".
        UserCarportBean userCarportBean = mUserCarportData.get(position);
        String topBannerBusLicensePlateNumber = userCarportBean.getTopBannerBusLicensePlateNumber();
        //设置车牌号省
        mSelectProvince.setText(topBannerBusLicensePlateNumber.substring(0, 1));
        //设置车牌号
        mEditLicensePlateNumber.setText(topBannerBusLicensePlateNumber.substring(1, topBannerBusLicensePlateNumber.length()));
        // The hint mirrors the plate number, as the mileage box does with its hint.
        mEditLicensePlateNumber.setHint(topBannerBusLicensePlateNumber.substring(1, topBannerBusLicensePlateNumber.length()));

        //设置型号
        mSelectBusDetailModel.setText(userCarportBean.getBottomBusInfoDetailBusInfo());

        //设置排量
        mSelectBusEngineDisplacement.setText(userCarportBean.getBottomBusInfoEngineDisplacement());

        //设置生产年份
        mSelectBusProductionYear.setText(userCarportBean.getBottomBusInfoProductionYear());
        //设置里程
        mEditRunMileage.setText(userCarportBean.getTopBannerBusRunMileage());
        // The hint holds the stored mileage. The focus-lost handler copies it back when the user
        // leaves the box empty.
        mEditRunMileage.setHint(userCarportBean.getTopBannerBusRunMileage());
        //设置注册时间
        if (userCarportBean.getBottomBusInfoRegisterTime() == -1) {//没有注册时间
            mSelectRegisterTime.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_bus_info_left_text_color));
            mSelectRegisterTime.setText("请点击选择注册时间");
        } else {
            mSelectRegisterTime.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_bus_info_right_text_color));
            mSelectRegisterTime.setText(TimeTool.longTimeToTextTime(userCarportBean.getBottomBusInfoRegisterTime(), "yyyy年MM月dd号"));
        }
    }

    @Override
    public void onClick(View v) {
        //点击车主认证,跳转到车库管理界面
        Intent intent = new Intent(getContext(), CarportManagerActivity.class);
        // The intent is built before the switch, so every click reads the car at
        // mViewPagerCurrentPosition.
        intent.putExtra("carport_manager_transmit_bus_info", mUserCarportData.get(mViewPagerCurrentPosition));
        switch (v.getId()) {
            // Both rows open CarportManagerActivity with the current car. The which-fragment extra
            // is 0 for owner certification and 1 for public person.
            case R.id.ll_user_carport_owner_certification:
                //跳转到车库管理界面-车主认证
                intent.putExtra("carport_manager_which_fragment", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_user_carport_public_person:
                //跳转到车库管理界面-公示人
                intent.putExtra("carport_manager_which_fragment", 1);
                getActivity().startActivity(intent);
                break;
            // The detection list gets its own intent carrying the same car extra and a list
            // selector of 0.
            case R.id.ll_user_carport_detection_record:
                //跳转到车库检测记录
                Intent detectionIntent = new Intent(getContext(), CarDetectionListActivity.class);
                detectionIntent.putExtra("carport_manager_transmit_bus_info", mUserCarportData.get(mViewPagerCurrentPosition));
                detectionIntent.putExtra("key_show_which_car_detection_list", 0);
                getActivity().startActivity(detectionIntent);
                break;
            case R.id.tv_user_carport_select_province:
                System.out.println("选择省份");
                // The chosen province is written into the province field first, then
                // requestAmendLicensePlateNumber is called.
                SelectProvinceDialog selectProvinceDialog = new SelectProvinceDialog();
                selectProvinceDialog.setSelectProvincesListener(new SelectProvinceDialog.SelectProvincesListener() {
                    @Override
                    public void selectProvincesListener(String selectedProvince) {
                        mSelectProvince.setText(selectedProvince);
                        requestAmendLicensePlateNumber();
                    }
                });
                selectProvinceDialog.show(getActivity().getSupportFragmentManager(), "selectProvinceDialog");
                break;
            case R.id.tv_user_carport_select_bus_detail_model:
                System.out.println("跳转具体车型");
                break;
            case R.id.tv_user_carport_select_bus_engine_displacement:
                System.out.println("跳转发动机排量");
                break;
            case R.id.tv_user_carport_select_bus_production_year:
                System.out.println("跳转生产年份");
                break;
            case R.id.tv_user_carport_select_register_time:
                System.out.println("选择注册时间");
                DatePickerFragment registerTimeSelectDialog = new DatePickerFragment();
                // Selectable dates run from a fixed earliest date up to tomorrow, both given as
                // yyyy-MM-dd text.
                registerTimeSelectDialog.setDatSelectAreaString("1966-12-16", TimeTool.longTimeToTextTime(TimeTool.getTomorrowLongTime(), "yyyy-MM-dd"));
                registerTimeSelectDialog.setSetDateListener(new DatePickerFragment.SetDateListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mSelectRegisterTime.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_bus_info_right_text_color));
                        // DatePicker months are zero-based, hence month + 1. Picking the third
                        // month gives month 2, shown as 3, between the resource strings for year,
                        // month and day.
                        String userSelectedTime = year + getContext().getResources().getString(R.string.year) + (month + 1) + getContext().getResources().getString(R.string.month) + dayOfMonth + getContext().getResources().getString(R.string.day);
                        mSelectRegisterTime.setText(userSelectedTime);
                        //注册时间时间转时间戳
                        requestAmendRegisterTime(TimeTool.textTimeToLongTime(userSelectedTime, "yyyy年MM月dd日"));
                    }
                });
                registerTimeSelectDialog.show(getActivity().getSupportFragmentManager(), "registerTimeSelectDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Guards the default-car and select-car buttons. A non-zero thread count on the mileage
     * loading dialog means a mileage update is still pending, so a toast is shown and true is
     * returned. The result is false before any mileage request has been made (dialog null).
     */
    public boolean judgeIsAmendingMileage() {
        boolean isAmendingMileage = false;
        if (mAmendRunMileageLoading != null && mAmendRunMileageLoading.getThreadNumber() != 0) {
            CommonTools.showToastInMainThread("正在修改里程，请稍后", getContext());
            isAmendingMileage = true;
        }
        return isAmendingMileage;
    }

    /**
     * 行驶里程达到200万,就按200W算
     */
    private void requestAmendRunMileage(final String amendRunMileage) {
        int mileage;
        try {
            // parseInt rejects decimals such as "12.5", non-digits, and values beyond the int
            // range. In those cases the stored mileage is put back, a toast is shown, and nothing
            // is sent.
            mileage = Integer.parseInt(amendRunMileage);
        } catch (NumberFormatException e) {
            mEditRunMileage.setText(mUserCarportData.get(mViewPagerCurrentPosition).getTopBannerBusRunMileage());
            CommonTools.showToastInMainThread("修改行驶里程失败", getContext());
            return;
        }
        // Kept in a field, not a local, so judgeIsAmendingMileage can see that a request is in
        // flight.
        mAmendRunMileageLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "RequestAmendRunMileage", 1);
        // Changes a clone, so the cached record stays untouched unless the server accepts the
        // change. On failure the list is left as it was.
        UserCRUDBusResult dataSourceClone = mUserCarportData.get(mViewPagerCurrentPosition).getDataSource().clone();
        // Caps mileage at 2,000,000. An entry of 2,500,000 is sent as 2000000.
        if (mileage > 2000000) {
            mileage = 2000000;
        }
        dataSourceClone.setDistance("" + mileage);
        final int finalMileage = mileage;
        BusManagerNetworkRealize.updateBusInfo(getContext(), dataSourceClone, new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                mAmendRunMileageLoading.prepareCloseLoadingDialog();
                //将界面显示最新的数据
                mUserCarportData.get(mViewPagerCurrentPosition).setTopBannerBusRunMileage("" + finalMileage);
                mUserCarportData.get(mViewPagerCurrentPosition).setDataSource(result.getParcelable("key_user_crud_bus_result"));
                // The pager rebuild is posted to the main thread, which makes the new mileage show
                // on the card.
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        setTopBanner(mViewPagerCurrentPosition);
                    }
                });
                // In selection mode, when the edited car is the one passed in, its mileage is
                // updated and set as the activity result, so the caller receives it when this
                // screen closes.
                if (mWaitChangeMaintenanceCar != null && mWaitChangeMaintenanceCar.getUserCarId() == mUserCarportData.get(mViewPagerCurrentPosition).getDataSource().getUserCarId()) {
                    mWaitChangeMaintenanceCar.setCarRunMileage(finalMileage);
                    setBackResultData(mWaitChangeMaintenanceCar);
                }
            }

            @Override
            public void onFailure(Bundle result, Throwable error) {
                mAmendRunMileageLoading.prepareCloseLoadingDialog();
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // On failure the box shows the cached mileage again, posted to the main
                        // thread.
                        mEditRunMileage.setText(mUserCarportData.get(mViewPagerCurrentPosition).getTopBannerBusRunMileage());
                    }
                });
                CommonTools.showToastInMainThread("修改行驶里程失败", getContext());
            }
        });
    }

    /**
     * 已经将车牌号修改到界面上了
     */
    private void requestAmendLicensePlateNumber() {
        System.out.println();
    }

    private void requestAmendRegisterTime(final long amendRegisterTime) {
        // A local dialog, unlike the mileage one, so judgeIsAmendingMileage does not see this
        // request.
        final LoadingDialog requestAmendRegisterTime = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "RequestAmendRegisterTime", 1);
        UserCRUDBusResult dataSourceClone = mUserCarportData.get(mViewPagerCurrentPosition).getDataSource().clone();
        // Registration time is stored inside the combined carBrandLogo string. The string is
        // parsed, the time set, and the string serialized back into the clone.
        BusJointDataBean busJointDataBean = BusManagerNetworkRealize.analysisJointData(dataSourceClone.getCarBrandLogo());
        busJointDataBean.setRegisterTime(amendRegisterTime);
        dataSourceClone.setCarBrandLogo(busJointDataBean.toString());
        BusManagerNetworkRealize.updateBusInfo(getContext(), dataSourceClone, new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle result) {
                requestAmendRegisterTime.prepareCloseLoadingDialog();
                // onDateSet already updated the text, so only the cache changes and the pager is
                // not rebuilt.
                mUserCarportData.get(mViewPagerCurrentPosition).setBottomBusInfoRegisterTime(amendRegisterTime);
                mUserCarportData.get(mViewPagerCurrentPosition).setDataSource(result.getParcelable("key_user_crud_bus_result"));
                // Same result hand-back as the mileage edit, for the car being changed in
                // selection mode.
                if (mWaitChangeMaintenanceCar != null && mWaitChangeMaintenanceCar.getUserCarId() == mUserCarportData.get(mViewPagerCurrentPosition).getDataSource().getUserCarId()) {
                    mWaitChangeMaintenanceCar.setRegisterTime(amendRegisterTime);
                    setBackResultData(mWaitChangeMaintenanceCar);
                }
            }

            @Override
            public void onFailure(Bundle result, Throwable error) {
                requestAmendRegisterTime.prepareCloseLoadingDialog();
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // On failure the field shows the cached value again, either the no-date
                        // prompt or the stored date.
                        long registerTime = mUserCarportData.get(mViewPagerCurrentPosition).getBottomBusInfoRegisterTime();
                        if (registerTime == -1) {//没有注册时间
                            mSelectRegisterTime.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_bus_info_left_text_color));
                            mSelectRegisterTime.setText("请点击选择注册时间");
                        } else {
                            mSelectRegisterTime.setText(TimeTool.longTimeToTextTime(registerTime, "yyyy年MM月dd日"));
                        }
                    }
                });
                CommonTools.showToastInMainThread("修改注册时间失败", getContext());
            }
        });
    }

    private void requestAmendDefaultBus() {
        //修改默认车辆时要注意
        //1.mDefaultBusPosition 是否会改变
        if (!(mViewPagerCurrentPosition != -1 && mDefaultBusPosition != -1 && mViewPagerCurrentPosition != mDefaultBusPosition && mUserCarportData.get(mViewPagerCurrentPosition) != null && mUserCarportData.get(mDefaultBusPosition) != null && mUserCarportData.get(mViewPagerCurrentPosition).getDataSource() != null && mUserCarportData.get(mDefaultBusPosition).getDataSource() != null)) {
            try {
                throw new Throwable("数据异常");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            final LoadingDialog changeDefaultBusLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "ChangeDefaultBusLoading", 1);
            // Sends the old default record and the newly chosen one together.
            BusManagerNetworkRealize.amendDefaultBus(getContext(), mUserCarportData.get(mDefaultBusPosition).getDataSource(), mUserCarportData.get(mViewPagerCurrentPosition).getDataSource(), new com.melbenia.baselibrary.AsyncCallBack() {
                @Override
                public void onSuccess(Bundle result) {
                    changeDefaultBusLoading.prepareCloseLoadingDialog();
                    // On success the flags are swapped in both the raw records and the beans, so
                    // cards built later show the change.
                    mUserCarportData.get(mDefaultBusPosition).getDataSource().setDefaultFlag(0);
                    mUserCarportData.get(mDefaultBusPosition).setTopBannerIsDefaultBus(false);
                    mUserCarportData.get(mViewPagerCurrentPosition).getDataSource().setDefaultFlag(1);
                    mUserCarportData.get(mViewPagerCurrentPosition).setTopBannerIsDefaultBus(true);
                    CommonTools.runInMainThread(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            // The default index moves to the current card before the rebuild. The
                            // list order is kept, so the new default reaches index 0 only on the
                            // next reload.
                            mDefaultBusPosition = mViewPagerCurrentPosition;
                            setTopBanner(mViewPagerCurrentPosition);
                        }
                    });
                }

                @Override
                public void onFailure(Bundle result, Throwable error) {
                    changeDefaultBusLoading.prepareCloseLoadingDialog();
                    CommonTools.showToastInMainThread("设置默认车辆异常", getContext());
                }
            });
        }
    }

    /**
     * 设置返回的结果数据,如果当前用户正在从保养模式跳转到该界面,
     * 并且,选中了一辆车,则:
     * 里程数,需要修改
     * 注册时间,需要修改
     */
    private void setBackResultData(SingleCarInfo waitChangeMaintenanceCar) {
        // Uses the same extra key that onCreate reads. The result code comes from
        // WashKeepMaintainSelectServiceActivity. This only sets the result; the select-car button
        // also finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("key_transfer_maintenance_car_info", waitChangeMaintenanceCar);
        getActivity().setResult(WashKeepMaintainSelectServiceActivity.CHANGE_CAR_RESULT, intent);
    }


    /**
     * Builds one card per entry of the outer mUserCarportData, so getCount always follows the
     * current list. Card buttons depend on whether a car to change was passed in.
     */
    private class UserCarportPagerAdapter extends PagerAdapter {


        private final SingleCarInfo waitChangeMaintenanceCar;

        public UserCarportPagerAdapter(SingleCarInfo mWaitChangeMaintenanceCar) {
            waitChangeMaintenanceCar = mWaitChangeMaintenanceCar;
        }

        @Override
        public int getCount() {
            return mUserCarportData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each inflated card view is returned from instantiateItem as its own key object.
            return view == object;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final UserCarportBean userCarportBean = mUserCarportData.get(position);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_carport, null);
            //车库顶部ICON图片控件
            SimpleDraweeView busIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_user_carport_item_bus_icon);
            //车库顶部车辆品牌名称控件
            TextView busTrademarkName = (TextView) view.findViewById(R.id.tv_user_carport_item_bus_trademark_name);
            //车库顶部车辆车牌号控件
            TextView licensePlateNumber = (TextView) view.findViewById(R.id.tv_user_carport_item_license_plate_number);
            //车库顶部车辆行驶里程数控件
            TextView runMileage = (TextView) view.findViewById(R.id.tv_user_carport_item_run_mileage);
            //车库顶部车辆是否设置为默认车辆或者设置为默认车辆按钮控件
            TextView isAlreadySetBusAsCurrent = (TextView) view.findViewById(R.id.tv_user_carport_item_is_already_set_bus_as_current);
            //车库顶部车牌号和里程之间的分割控件
            View catOffRule = view.findViewById(R.id.user_carport_item_license_plate_number_run_mileage_cat_off_rule);

            // The icon path from the bean is appended to a fixed image host to form the image URI.
            busIcon.setImageURI(Uri.parse("https://images.example" + userCarportBean.getTopBannerBusIconUrl()));
            busTrademarkName.setText(userCarportBean.getTopBannerBusTrademark());
            licensePlateNumber.setText(userCarportBean.getTopBannerBusLicensePlateNumber());
            //如果是新车,就隐藏,行驶里程
            if (Double.parseDouble(userCarportBean.getTopBannerBusRunMileage()) == 0) {
                catOffRule.setVisibility(View.INVISIBLE);
                runMileage.setVisibility(View.INVISIBLE);
            } else {
                catOffRule.setVisibility(View.VISIBLE);
                runMileage.setVisibility(View.VISIBLE);
                runMileage.setText(userCarportBean.getTopBannerBusRunMileage() + " km");
            }
            // Normal mode. The default car shows a plain label that cannot be clicked; other cars
            // get a button that makes them the default.
            if (waitChangeMaintenanceCar == null) {
                if (userCarportBean.isTopBannerIsDefaultBus()) {//已经是默认车辆
                    isAlreadySetBusAsCurrent.setClickable(false);
                    isAlreadySetBusAsCurrent.setText(R.string.user_carport_top_banner_default_bus_text);
                    isAlreadySetBusAsCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_item_no_set_bus_as_current_color));
                    isAlreadySetBusAsCurrent.setBackgroundResource(R.color.white);
                } else {
                    isAlreadySetBusAsCurrent.setClickable(true);
                    isAlreadySetBusAsCurrent.setText(R.string.user_carport_top_banner_no_default_bus_text);
                    isAlreadySetBusAsCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    isAlreadySetBusAsCurrent.setBackgroundResource(R.drawable.user_carport_top_banner_set_default_bus_button_background_selector);
                    isAlreadySetBusAsCurrent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Blocked while a mileage update is pending, so the default swap does
                            // not overlap that request.
                            if (!judgeIsAmendingMileage()) {
                                requestAmendDefaultBus();//设置默认车辆
                            }
                        }
                    });
                }
            } else {
                // Selection mode, matched by userCarId. The car being changed is labelled as the
                // current one; any other car gets a button that picks it.
                if (waitChangeMaintenanceCar.getUserCarId() == userCarportBean.getDataSource().getUserCarId()) {
                    isAlreadySetBusAsCurrent.setClickable(false);
                    isAlreadySetBusAsCurrent.setText(R.string.select_maintenance_car_current_car);
                    isAlreadySetBusAsCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.user_carport_item_no_set_bus_as_current_color));
                    isAlreadySetBusAsCurrent.setBackgroundResource(R.color.white);
                } else {
                    isAlreadySetBusAsCurrent.setClickable(true);
                    isAlreadySetBusAsCurrent.setText(R.string.select_maintenance_car_select_car);
                    isAlreadySetBusAsCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    isAlreadySetBusAsCurrent.setBackgroundResource(R.drawable.user_carport_top_banner_set_default_bus_button_background_selector);
                    isAlreadySetBusAsCurrent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!judgeIsAmendingMileage()) {
                                // Converts the raw record to a SingleCarInfo, sets it as the
                                // result and closes the screen.
                                setBackResultData(DataDealWithTool.f6DataTransitionMeData(userCarportBean.getDataSource()));
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
            // Tags the card with its list position.
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the card view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
