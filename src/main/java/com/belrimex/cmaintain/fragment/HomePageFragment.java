/*
 * Runs the app's home screen. It builds a header whose background fades in as the page scrolls,
 * and a city label fed by the AMap location client or by a city the user saved earlier. It also
 * shows an endless banner carousel, a card for the user's default car with its detection results,
 * and two grids of function tiles. onCreateView wires every view and listener. onStart, and
 * showing again after being hidden, refresh the banner, car, store and badge data. onStop stops
 * location and the carousel, and onDestroy releases the location client. Network callbacks fill
 * shared fields (default car, detection items, recent stores) that the click handlers read later.
 * The visibility of the default-car card is the single signal that a default car exists.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AddNewCarActivity;
import com.belrimex.cmaintain.activity.CarportActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.activity.HtmlStoreMapActivity;
import com.belrimex.cmaintain.activity.MainActivity;
import com.belrimex.cmaintain.activity.MessageBoxActivity;
import com.belrimex.cmaintain.activity.SelectCityActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.activity.WebViewActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.bean.WebActivityInfo;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.realize.DetectionManagerRealize;
import com.belrimex.cmaintain.http.realize.StoreManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.DetectionDetailData;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.http.result.MalfunctionItemInfo;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.widget.HomePageAuxiliaryFunction;
import com.belrimex.cmaintain.widget.HomePageMainFunction;
import com.belrimex.cmaintain.widget.bean.HomePageFunctionBean;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;
import com.melbenia.baselibrary.widget.custom.banner.BannerTransBuilder;
import com.melbenia.baselibrary.widget.custom.banner.ViewPagerContainer;
import com.melbenia.baselibrary.widget.custom.scroll.MyScrollView;
import com.melbenia.gao_de_map.LocationTool;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment {

    /**
     * 说明 ：用户手动点击获取最近门店时
     * <p>
     * 成功回调之后可能需要的动作 
     */
    private static final int SCENE_DIFFERENTIATE_MANUAL_GET_RECENTLY_STORE = 1;

    /**
     * 说明 ：点击维修和保养时获取最近门店，无存储时再去请求
     * <p>
     * 门店数据
     */
    private static final int SCENE_DIFFERENTIATE_AGAIN_GET_RECENTLY_STORE = 2;

    private ViewPager mBannerViewPager;
    private FrameLayout mPleaseAddFirstBus;
    private LinearLayout mShowDefaultBusInfo;
    private TextView mTopLeftCornerLocation;
    private SimpleDraweeView mDefaultBusIcon;
    private TextView mDefaultBusBrandName;
    private TextView mDefaultBusLicensePlateNumber;
    private View mDefaultBusCutOffRule;
    private TextView mDefaultBusAlreadyRunMileage;
    private TextView mDefaultBusFaultNumber;
    private AMapLocationClient mLocationClient;
    private Handler mHandler;
    private BannerCarousel mBannerCarousel;
    /**
     * Holds the car whose default flag equals 1 in the latest car list, or null when none is
     * flagged. The detection-entrance click and skipToKeepMaintainService both read it, so they
     * rely on it having been filled before the card became visible.
     */
    private SingleCarInfo mModifyUserDefaultBusInfo;


    /**
     * 说明 ：控制banner自动轮播的时间间隔
     */
    private long mCarouselTime = 3000;

    private MyPagerAdapter mBannerPagerAdapter;

    /**
     * Holds the first entry of the previewing list from the last detection query, or null. It is
     * sent to the detection screen together with mCheckCarItemData.
     */
    private DetectionListItemData mPreviewingItemData;
    /**
     * Holds the first entry of the check-car list. Its ids drive the detail request that produces
     * the fault count.
     */
    private DetectionListItemData mCheckCarItemData;
    /**
     * Is true from the moment a licence plate is known until the detection list request answers in
     * any way. While it is true, the detection entrance shows a wait toast instead of opening the
     * screen.
     */
    private boolean mIsGetDetectionInfo;
    private TextView mUnreadMessageNumberView;
    /**
     * Is created only when requestStoreInfo gets scene arguments. Only those calls close it again,
     * so background refreshes never touch it.
     */
    private LoadingDialog mGetStoreListDataLoading = null;
    //用户最近到过的门店
    private StoreInfoFromF6 mRecentlyStore;
    /**
     * The keep-service store feeds case 1 and the maintain store feeds case 2 of
     * skipToKeepMaintainService. Every store request overwrites both, possibly with null, and null
     * makes the next tile tap fetch them again.
     */
    private StoreInfoFromF6 mRecentlyKeepStore;
    private StoreInfoFromF6 mRecentlyMaintainStore;
   // for changing this activity transparency prepare
    private LinearLayout mHomePageActionBarAndStatuePlaceholder;
    /**
     * Both placeholders are resized to the status bar height in setStatusPlaceholderViewHeight, so
     * content below starts under the bar.
     */
    private View        mHomePageShowedStatuePlaceholder;
    private  View mHomePageScrollStatuePlaceholder;
    /**
     * Becomes true only inside the main-thread part of asyncRequestBannerData. After that, onStart
     * and onHiddenChanged stop reloading the banners.
     */
    private boolean isSuccessRequestBannerData = false;

    /**
     * 说明 ：当向上滚动高度到多大时从完全透明到完全不透明
     */
    private int mHomePageWhenHeightMakeNoTransparency = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home_page, null);

        //为了使得actionbar的statue也能起到效果
        setTopImmerse(inflate);

        //定位相关
        initLocation(inflate);

        //消息
        initMessage(inflate);

        //轮播管理器
        setBanner(inflate);

        //默认车型管理器
        setDefaultBusView(inflate);

        //主次功能
        setMainAndViceFunction(inflate);

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Banners are fetched only until one load succeeds. Car data and store data are refetched
        // on every start, so changes made on other screens show up when the user returns.
        if (!isSuccessRequestBannerData) {
            asyncRequestBannerData();
        }
        asyncRequestDefaultBusData();
        //请求门店信息(供保养和维修功能使用,拨打电话用)
        requestStoreInfo();

        //记录用户之前选择的城市
        String mRecordCityBefore = SharedPreferencesUtil.getString(getContext(), "key_user_select_city", "");
        // A city the user chose earlier wins, and location is started only when none is stored. In
        // that case the label shows the locating text until the listener in initLocation answers.
        if (!TextUtils.isEmpty(mRecordCityBefore)) {
            setLocationCityName(mRecordCityBefore);
        } else {
            openLocation();
        }

        // The badge reads a stored unread count on each start, so counts changed elsewhere appear
        // when the user returns.
        isShowUnreadMessageNumberView();

        // Each start schedules a new carousel tick, and onStop removes it again through
        // endBannerCarousel.
        openBannerCarousel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //不在最前端显示 相当于调用了onPause();

            System.out.println();
        } else {
            //在最前端显示 相当于调用了onResume();
            if (!isSuccessRequestBannerData) {
                asyncRequestBannerData();
            }
            asyncRequestDefaultBusData();
            requestStoreInfo();
            isShowUnreadMessageNumberView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates and the pending carousel tick, pairing with openLocation and
        // openBannerCarousel in onStart.
        stopLocation();
        endBannerCarousel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client and sets the field to null, so this must be the last
        // location call made on the fragment.
        destroyLocation();
    }

    /**
     * 说明 ：轮播图图片数据
     */
    public List<BannerInfo> mBannerImageUris = new ArrayList<>();

    /**
     * Builds a fixed list of three banners, each with an empty click-through URL, on a new
     * background thread. It then hands the list to the main thread. Because the click-through URLs
     * are empty, instantiateItem attaches no click handler to these pages.
     */
    private void asyncRequestBannerData() {

        new Thread() {
            @Override
            public void run() {
                super.run();

                final List<BannerInfo> bannerData = new ArrayList<>();

                bannerData.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/220927716029500767.jpg"), ""));
                bannerData.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/664186574991718392.jpg"), ""));
                bannerData.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/853897419632755959.jpg"), ""));

                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // The swap happens on the main thread because the pager reads this list
                        // while laying out pages. notifyDataSetChanged then forces the live pages
                        // to be rebuilt through getItemPosition.
                        mBannerImageUris.clear();
                        mBannerImageUris.addAll(bannerData);
                        isSuccessRequestBannerData = true;
                        mBannerPagerAdapter.notifyDataSetChanged();
                        // Moving one page forward makes the rebuilt pages visible right away
                        // instead of waiting for the next carousel tick.
                        mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
                    }
                });

            }
        }.start();

    }

    /**
     * Loads the user's car list and shows either the default-car card or the add-first-car prompt.
     * The request-parameter-null path is treated as having no cars and shows the prompt.
     */
    private void asyncRequestDefaultBusData() {
        BusManagerNetworkRealize.getCarInfoListFromUser(getContext(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle bundle) {
                //说明用户没有车型或者取出失败
                showPleaseAddFirstBus();
            }

            @Override
            public void onSuccess(Bundle bundle) {
                List<UserCRUDBusResult> mUserBusData = bundle.getParcelableArrayList("key_transfer_user_car_info_list");

                SingleCarInfo singleCarInfo = null;
                // The loop picks the first car whose default flag equals 1 and converts it with
                // DataDealWithTool. If there is no list, or no car has that flag, singleCarInfo
                // stays null and the prompt is shown.
                if (mUserBusData != null) {
                    for (int i = 0; i < mUserBusData.size(); i++) {
                        if (mUserBusData.get(i).getDefaultFlag() == 1) {
                            singleCarInfo = DataDealWithTool.f6DataTransitionMeData(mUserBusData.get(i));
                            break;
                        }
                    }
                }
                // The field is written before the main-thread post, so the click handlers see the
                // same car that the card displays.
                mModifyUserDefaultBusInfo = singleCarInfo;
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (mModifyUserDefaultBusInfo != null) {
                            mPleaseAddFirstBus.setVisibility(View.GONE);
                            mShowDefaultBusInfo.setVisibility(View.VISIBLE);
                            // The stored logo value is appended to a fixed host string to form the
                            // image URI.
                            mDefaultBusIcon.setImageURI(Uri.parse("https://brand-logos.example" + mModifyUserDefaultBusInfo.getCarBrandLogo()));
                            mDefaultBusBrandName.setText(mModifyUserDefaultBusInfo.getManufacturerName() + " " + mModifyUserDefaultBusInfo.getSeriesName());
                            mDefaultBusLicensePlateNumber.setText(mModifyUserDefaultBusInfo.getLicensePlateNumber());
                            mDefaultBusAlreadyRunMileage.setVisibility(View.VISIBLE);
                            mDefaultBusCutOffRule.setVisibility(View.VISIBLE);

                            // For example, a mileage of 12000 is shown as "12000km".
                            mDefaultBusAlreadyRunMileage.setText(mModifyUserDefaultBusInfo.getCarRunMileage() + "km");
                            String licensePlateNumber = mModifyUserDefaultBusInfo.getLicensePlateNumber();
                            //此时检测到车牌号了，所以请求设备数据，这个过程长一点，所以加上个标志符，当用户在这个数据返回没有时进入检测界面那么弹出请稍后提示
                            mIsGetDetectionInfo = true;
                            // The detection query starts only when a default car exists, because
                            // it needs that car's licence plate.
                            getDetectionInfoNetwork(licensePlateNumber);
                        } else {
                            showPleaseAddFirstBus();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Bundle bundle, Throwable e) {
                // On failure the card is left in its current state, and only a toast with the
                // exception message is shown.
                CommonTools.showToastInMainThread(e.getMessage(), getContext());
            }
        });
    }

    /**
     * Runs in two steps. The detection list for the plate fills the two item fields, and then, if
     * there is a check-car item, a detail request counts its faults for the badge. Every path
     * through the list callback resets mIsGetDetectionInfo to false.
     */
    private void getDetectionInfoNetwork(String licensePlateNumber) {
        DetectionManagerRealize.queryDetectionList(getContext(), licensePlateNumber, new F6AsyncCallBack() {

            @Override
            public void requestParameterNull(Bundle bundle) {
                //检测数据有误
                mPreviewingItemData = null;
                mCheckCarItemData = null;
                mIsGetDetectionInfo = false;
            }

            @Override
            public void onSuccess(Bundle bundle) {
                //获取检测列表成功
                ArrayList<DetectionListItemData> previewingData = bundle.getParcelableArrayList("key_transfer_previewing_list_data");
                // Only the first element of each list is kept. An empty or missing list clears the
                // field, so a stale item from an earlier car is never sent.
                if (previewingData != null && previewingData.size() > 0) {
                    mPreviewingItemData = previewingData.get(0);
                } else {
                    mPreviewingItemData = null;
                }

                ArrayList<DetectionListItemData> checkCarData = bundle.getParcelableArrayList("key_transfer_check_car_list_data");
                if (checkCarData != null && checkCarData.size() > 0) {
                    mCheckCarItemData = checkCarData.get(0);
                    // The detail request is keyed by the primary id and the organisation id of the
                    // first check-car item.
                    DetectionManagerRealize.queryDetectionDetail(getContext(), mCheckCarItemData.getPkId(), mCheckCarItemData.getIdOwnOrg(), new F6AsyncCallBack() {
                        @Override
                        public void requestParameterNull(Bundle bundle) {
                            //单个数据解析错误
                        }

                        @Override
                        public void onSuccess(Bundle bundle) {
                            DetectionDetailData detectionDetailData = bundle.getParcelable("key_transfer_detection_detail_data");

                            List<MalfunctionItemInfo> malfunctionItemData = detectionDetailData.getMalfunctionItemData();

                            // Counts malfunction items whose check result equals 3. For example,
                            // results 3, 1 and 3 give 2, and the badge shows "2".
                            int criticalFailureNumber = 0;
                            for (MalfunctionItemInfo m : malfunctionItemData) {
                                if (m.getCheckResult() == 3) {
                                    criticalFailureNumber++;
                                }
                            }
                            // Copies the count into a final local variable so the anonymous
                            // Runnable can capture it.
                            int finalCriticalFailureNumber = criticalFailureNumber;
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void run() {
                                    mDefaultBusFaultNumber.setVisibility(View.VISIBLE);
                                    mDefaultBusFaultNumber.setText(finalCriticalFailureNumber + "");
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle bundle, Throwable e) {
                            //单个数据解析错误
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    mDefaultBusFaultNumber.setVisibility(View.GONE);
                                }
                            });
                        }
                    });

                } else {
                    // With no check-car item the fault badge is hidden with GONE, which also gives
                    // up its layout space.
                    mCheckCarItemData = null;
                    CommonTools.runInMainThread(getContext(), new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            mDefaultBusFaultNumber.setVisibility(View.GONE);
                        }
                    });
                }
                // The flag is cleared once the list arrives, before the detail request returns. A
                // click at that moment opens the detection screen even though the fault count may
                // still be loading.
                mIsGetDetectionInfo = false;
            }

            @Override
            public void onFailure(Bundle bundle, Throwable e) {
                mPreviewingItemData = null;
                mCheckCarItemData = null;
                mIsGetDetectionInfo = false;
            }
        });
    }

    /**
     * With no arguments this refreshes the three stores silently. The first argument picks what
     * happens after success. Scene 1 dials the recent store, and scene 2 needs a second value, 1
     * or 2, that is passed to skipToKeepMaintainService. For example, requestStoreInfo(2, 1)
     * fetches the stores, then opens the keep service with mRecentlyKeepStore.
     */
    private void requestStoreInfo(int... requestScene) {

        // The loading dialog appears only for user-triggered calls, that is, when scene arguments
        // are present.
        if (requestScene.length > 0) {
            //没有获取到是开启个加载等待
            mGetStoreListDataLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "GetStoreListDataLoading", 1);
        }

        StoreManagerNetworkRealize.getStoreListAndRecently(getContext(), new AsyncCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                mRecentlyStore = bundle.getParcelable("key_transfer_recently_store");
                mRecentlyKeepStore = bundle.getParcelable("key_transfer_recently_keep_store");
                mRecentlyMaintainStore = bundle.getParcelable("key_transfer_recently_maintenance_store");
                if (requestScene.length > 0) {
                    // The dialog is closed before acting on the scene, so a following phone call
                    // or new screen is not covered by it.
                    mGetStoreListDataLoading.prepareCloseLoadingDialog();

                    if (requestScene[0] == SCENE_DIFFERENTIATE_MANUAL_GET_RECENTLY_STORE) {
                        CommonTools.runInMainThread(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // Dials only when a store came back with a non-empty phone number.
                                // Otherwise it shows the server-error toast.
                                if (mRecentlyStore != null && !TextUtils.isEmpty(mRecentlyStore.getResponserTel())) {
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    CommonTools.callPhone(mainActivity, mRecentlyStore.getResponserTel());
                                } else {
                                    CommonTools.showToastInMainThread("服务器异常", getContext());
                                }
                            }
                        });
                    } else if(requestScene[0] == SCENE_DIFFERENTIATE_AGAIN_GET_RECENTLY_STORE){
                        // Reads index 1, so callers using scene 2 must pass the case value as a
                        // second argument.
                        skipToKeepMaintainService(requestScene[1]);
                    }
                }
            }

            @Override
            public void onFailure(Bundle bundle, Throwable e) {
                // A user-triggered call closes the dialog and shows the error message. A silent
                // refresh only prints the stack trace.
                if (requestScene.length > 0) {
                    mGetStoreListDataLoading.prepareCloseLoadingDialog();
                    CommonTools.showToastInMainThread(e.getMessage(), getContext());
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 说明 ：这里的思路是设置一个统一的占位布局，设置背景色为透明
     * <p>
     * 一个占位的StatuePlaceholder给actionbar，另一个自定义的占位STa
     * <p>
     * 图片和滚动也是占位的，但在xml中给出了一个背景样式，当滚动时设置透明度来达到效果，且根据滚动距离设置
     */
    private void setTopImmerse(View inflate) {
        mHomePageShowedStatuePlaceholder = inflate.findViewById(R.id.main_home_page_statue_placeholder_view);
        mHomePageScrollStatuePlaceholder = inflate.findViewById(R.id.main_home_page_statue_placeholder_view_can_scroll);
        setStatusPlaceholderViewHeight(getActivity());
        mHomePageActionBarAndStatuePlaceholder = (LinearLayout) inflate.findViewById(R.id.ll_main_home_page_action_bar_and_statue_placeholder);
        setActionBarStatueInitialColor();
        MyScrollView mScrollView = (MyScrollView) inflate.findViewById(R.id.main_home_page_my_scroll_view);

        //滚动到该高度时完全不透明
        mHomePageWhenHeightMakeNoTransparency = 400;

        mScrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha equals min(y / 400, 1) times 255. For example, y = 200 gives 0.5, which
                // becomes alpha 127, and any y of 400 or more gives 255.
                float alphaRatio = Math.min((float) y / mHomePageWhenHeightMakeNoTransparency, 1f);
                if (mHomePageWhenHeightMakeNoTransparency != -1) {
                    // A negative ratio, which comes from a negative scroll offset, is skipped, so
                    // the last alpha stays in place.
                    if (alphaRatio >= 0) {
                        mHomePageActionBarAndStatuePlaceholder.getBackground().setAlpha((int) (alphaRatio * 255));
                    }
                }
            }

            @Override
            public void computeScroll(int scrollY) {

            }
        });
    }

    private void setActionBarStatueInitialColor() {
        // The background is set from a colour resource first, so that getBackground returns a
        // drawable whose alpha can be changed.
        mHomePageActionBarAndStatuePlaceholder.setBackgroundResource(R.color.main_activity_action_bar_color);

        //设置完全透明
        mHomePageActionBarAndStatuePlaceholder.getBackground().setAlpha(0);
    }

    /**
     * 设置statusPlaceholderView的高度为status bar高度（仅在Android 4.4及以上的版本生效）
     */
    private void setStatusPlaceholderViewHeight(Activity activity) {
        // 只能在Android 4.4及以上生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mHomePageShowedStatuePlaceholder.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity)));

            mHomePageScrollStatuePlaceholder.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity)));
        }
    }

    /**
     * 说明 ：作用起始定位
     */
    private void initLocation(View inflate) {
        // Creates the location client and its listener, and sets up the city label as the button
        // that opens the city picker. The listener stores coordinates on success and then
        // reconciles the located city with any city the user saved earlier.
        mTopLeftCornerLocation = (TextView) inflate.findViewById(R.id.tv_main_home_page_action_bar_left_location);
        mLocationClient = LocationTool.createLocationClient(getActivity(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //细节上要注意由于众多原因定位不一定能成功，需要处理为定位失败的情况
                String cityName = "定位失败";
                // An error code of 0 means success. The coordinates are saved as one
                // "latitude,longitude" string and the located city replaces the failure text.
                if (aMapLocation.getErrorCode() == 0) {
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    SharedPreferencesUtil.saveString(getContext(), "key_save_user_latitude_longitude", latitude + "," + longitude);
                    cityName = aMapLocation.getCity();
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
                String mRecordCityBefore = SharedPreferencesUtil.getString(getContext(), "key_user_select_city", "");
                // When no city has been saved, the located name is shown and saved. The failure
                // text is shown but never saved, so the next start tries locating again.
                if (TextUtils.isEmpty(mRecordCityBefore)) {//用户还没有选择过城市时，记录定位的结果
                    setLocationCityName(cityName);
                    if (!cityName.equals("定位失败"))
                        SharedPreferencesUtil.saveString(getContext(), "key_user_select_city", cityName);
                } else {
                    setLocationCityName(mRecordCityBefore);
                    if (!"定位失败".equals(cityName)) {
                        // When the located name contains the saved one (for example, a located "X
                        // City" against a saved "X"), nothing happens. Otherwise a dialog offers
                        // to switch.
                        if (cityName.contains(mRecordCityBefore)) {
                            System.out.println("用户选择的城市就是定位的结果,所以什么都不用做");
                        } else {
                            //弹出提示框询问是否需要切换定位的城市
                            String finalCityName = cityName;
                            // Only the confirm button saves the located city and updates the
                            // label. The cancel listener is null, so cancelling keeps the saved
                            // city.
                            DialogTool.openAffirmOrCancelDialog(getActivity(), "提示", "您当前定位的城市是" + finalCityName + "，是否需要进行切换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferencesUtil.saveString(getContext(), "key_user_select_city", finalCityName);
                                    setLocationCityName(finalCityName);
                                }
                            }, null);
                        }
                    }
                }
                //当开启定位时无论如何都给了提示,所以按钮在任何时候都是可用的
                mTopLeftCornerLocation.setClickable(true);
            }
        });
        mTopLeftCornerLocation.setClickable(true);
        mTopLeftCornerLocation.setText("定位");
        mTopLeftCornerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker runs as a separate screen. When it closes, onStart runs again and
                // reads the stored city key afresh.
                getActivity().startActivity(new Intent(getContext(), SelectCityActivity.class));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setLocationCityName(String cityName) {
        // Names longer than three characters are cut to three characters plus "...". For example,
        // a five-character name shows its first three characters followed by "...".
        if (cityName.length() > 3) {
            mTopLeftCornerLocation.setText(cityName.substring(0, 3) + "...");
        } else {
            mTopLeftCornerLocation.setText(cityName);
        }
    }

    public void openLocation() {
        // The label is not clickable while locating, until the listener re-enables it.
        mTopLeftCornerLocation.setClickable(false);
        mTopLeftCornerLocation.setText("定位中...");
        LocationTool.openLocation(mLocationClient);
    }

    /**
     * Resets the label and stops updates. The null check covers the case where destroyLocation has
     * already run.
     */
    private void stopLocation() {
        mTopLeftCornerLocation.setClickable(true);
        mTopLeftCornerLocation.setText("停止");
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    private void destroyLocation() {
        mTopLeftCornerLocation.setClickable(false);
        mTopLeftCornerLocation.setText("销毁");
        // Destroys the client and drops the reference, so only a newly created client could locate
        // again.
        LocationTool.destroyLocation(mLocationClient);
        mLocationClient = null;
    }

    /**
     * 说明 ：上部右面的消息
     */
    private void initMessage(View inflate) {
        ImageView clickMessage = (ImageView) inflate.findViewById(R.id.iv_main_home_page_action_bar_right_message);
        clickMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MessageBoxActivity.class));
            }
        });

        mUnreadMessageNumberView = (TextView) inflate.findViewById(R.id.tv_main_home_page_action_bar_right_unread_message_number);
        // Gives the badge a red background using a scaled corner size of 60. The badge only
        // signals that there are unread messages and does not show their count.
        mUnreadMessageNumberView.setBackground(CommonTools.getShapeDrawable(
                ContextCompat.getColor(getContext(), R.color.red),
                ContextCompat.getColor(getContext(), R.color.red)
                , AutoUtils.getPercentWidthSizeBigger(0), AutoUtils.getPercentWidthSizeBigger(60)));
        mUnreadMessageNumberView.setVisibility(View.GONE);
    }

    private void isShowUnreadMessageNumberView() {
        // Reads the stored unread count, defaulting to 0. Any positive value shows the badge.
        int unreadMessageNumber = SharedPreferencesUtil.getInt(getContext(), "key_record_no_read_push_message_number", 0);
        if (unreadMessageNumber > 0) {
            mUnreadMessageNumberView.setVisibility(View.VISIBLE);
        } else {
            mUnreadMessageNumberView.setVisibility(View.GONE);
        }
    }

    /**
     * 说明 ：banner轮播
     */
    private void setBanner(View inflate) {
        // Creates the banner pager with placeholder data, a zoom-and-overlap page transform, and
        // an adapter that makes the pages appear endless. The same three banners are loaded here
        // so the pager has pages before asyncRequestBannerData replaces them.
        ViewPagerContainer mBannerViewPagerContainer = (ViewPagerContainer) inflate.findViewById(R.id.home_page_top_view_pager_container);
        mBannerViewPager = mBannerViewPagerContainer.getViewPager();
        mBannerImageUris.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/220927716029500767.jpg"), ""));
        mBannerImageUris.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/664186574991718392.jpg"), ""));
        mBannerImageUris.add(new BannerInfo(Uri.parse("https://www.cdn-host.example/images/853897419632755959.jpg"), ""));
        mBannerPagerAdapter = new MyPagerAdapter(mBannerImageUris);

        //设置右侧预加载数目 设置为2的子view数目
        mBannerViewPager.setOffscreenPageLimit(2);

        // Shrinks pages at the sides to 0.8 scale and overlaps them by a negative margin, so parts
        // of the neighbouring banners stay visible.
        new BannerTransBuilder.Builder().setViewPager(mBannerViewPager).setZoomScale(0.8f).setPagerMargin(-AutoUtils.getPercentWidthSizeBigger(39)).build();

        mBannerViewPager.setAdapter(mBannerPagerAdapter);

        //从中间位置开始，左右都可以无限滑动
        mBannerViewPager.setCurrentItem(1073741823);
    }

    private void openBannerCarousel() {

        // Each start creates a new Handler and posts the first tick after mCarouselTime, which is
        // 3000 ms.
        mHandler = new Handler();
        mBannerCarousel = new BannerCarousel();
        mHandler.postDelayed(mBannerCarousel, mCarouselTime);
    }

    private void endBannerCarousel() {

        if (mHandler != null && mBannerCarousel != null) {
            // Each tick posts the next one, so removing the single pending callback ends the whole
            // chain.
            mHandler.removeCallbacks(mBannerCarousel);
        }
    }

    /**
     * 说明 ：轮播的线程
     */
    private class BannerCarousel implements Runnable {
        @Override
        public void run() {

            CommonTools.runInMainThread(getContext(), new Runnable() {
                @Override
                public void run() {
                    // Posts the next tick only while the pager exists, so the chain ends if the
                    // pager reference is missing.
                    if (mBannerViewPager != null) {
                        mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
                        mHandler.postDelayed(mBannerCarousel, mCarouselTime);
                    }
                }
            });
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps each position onto the shared banner list with a
     * modulo. It also forces the live pages to rebuild after the data changes.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private final List<BannerInfo> mData;
        private int mChildCount = 0;

        MyPagerAdapter(List<BannerInfo> data) {
            mData = data;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the virtual position into the data range. For example, with three banners,
            // position 7 maps to 1. The negative check corrects any negative remainder by adding
            // the size. An empty list would make the modulo divide by zero.
            position = position % mData.size();
            if (position < 0) {
                position = position + mData.size();
            }
            final int finalPosition = position;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cover, null);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_cover);
            imageView.setImageURI(mData.get(finalPosition).getUri());
            final String bannerUrl = mData.get(finalPosition).getBannerUrl();
            // Only banners with a non-empty URL open the web activity when tapped.
            if (!TextUtils.isEmpty(bannerUrl)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivityInfo webActivityInfo = new WebActivityInfo(1, "活动", bannerUrl);
                        WebViewActivity.openWebViewActivity(getContext(), webActivityInfo);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages must be rebuilt. The next getItemPosition calls then use this
            // count up.
            mChildCount = mData.size();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for the next mChildCount queries, so the pager throws away and
            // rebuilds that many pages. For example, with three banners the first three live pages
            // are rebuilt. Later queries fall back to the default answer and leave pages alone.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }


    /**
     * 说明 ：轮播图的数据
     */
    @SuppressWarnings("unused")
    private class BannerInfo {

        private Uri uri;
        private String bannerUrl;

        BannerInfo(Uri uri, String bannerUrl) {
            super();
            this.uri = uri;
            this.bannerUrl = bannerUrl;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        String getBannerUrl() {
            return bannerUrl;
        }
    }

    /**
     * 说明 ：默认的bus
     */
    private void setDefaultBusView(View inflate) {
        mPleaseAddFirstBus = (FrameLayout) inflate.findViewById(R.id.fl_main_home_page_please_add_first_bus);
        mPleaseAddFirstBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                        @Override
                        public void onAlreadyLoginSuccessListener() {
                            getActivity().startActivity(new Intent(getContext(), AddNewCarActivity.class));
                        }
                    });
                }
            }
        });

        mShowDefaultBusInfo = (LinearLayout) inflate.findViewById(R.id.ll_main_home_page_show_default_bus_info);
        mShowDefaultBusInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                        @Override
                        public void onAlreadyLoginSuccessListener() {
                            getActivity().startActivity(new Intent(getContext(), CarportActivity.class));
                        }
                    });
                }
            }
        });
        mDefaultBusIcon = (SimpleDraweeView) inflate.findViewById(R.id.sdv_main_home_page_default_bus_icon);
        mDefaultBusBrandName = (TextView) inflate.findViewById(R.id.tv_main_home_page_default_bus_brand_name);
        mDefaultBusLicensePlateNumber = (TextView) inflate.findViewById(R.id.tv_main_home_page_default_bus_license_plate_number);
        mDefaultBusCutOffRule = inflate.findViewById(R.id.main_home_page_default_bus_license_plate_number_run_mileage_cut_off_rule);
        mDefaultBusAlreadyRunMileage = (TextView) inflate.findViewById(R.id.tv_main_home_page_default_bus_already_run_mileage);
        mDefaultBusFaultNumber = (TextView) inflate.findViewById(R.id.tv_main_home_page_default_bus_fault_number);
        //默认不显示,因为还没有数据返回
        mDefaultBusFaultNumber.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_main_home_page_check_default_bus_detection_order_entrance);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                        @Override
                        public void onAlreadyLoginSuccessListener() {
                            // Card visibility stands in for "a default car exists". Without it the
                            // add-first-car hint is shown instead.
                            if (mShowDefaultBusInfo.getVisibility() == View.VISIBLE) {
                                // While the detection list is loading, the user sees a wait toast
                                // instead of a screen with incomplete records.
                                if (!mIsGetDetectionInfo) {
                                    Intent intent = new Intent(getContext(), DetectionDetailActivity.class);
                                    intent.putExtra("key_transmit_bus_info_to_detection_detail", new UserCarportBean(
                                            mModifyUserDefaultBusInfo.getCarBrandLogo()//品牌logo链接
                                            , mModifyUserDefaultBusInfo.getManufacturerName() + " - " + mModifyUserDefaultBusInfo.getSeriesName()//名称
                                            , mModifyUserDefaultBusInfo.getLicensePlateNumber()//车牌号码（可以编辑）
                                            , mModifyUserDefaultBusInfo.getCarRunMileage() + ""//运行里程数（可编辑）
                                            , true//这里一定是true
                                            , mModifyUserDefaultBusInfo.getVehicleModelName()//车型
                                            , mModifyUserDefaultBusInfo.getEngineDisplacement()//排量
                                            , mModifyUserDefaultBusInfo.getOnMarketYear()//上市
                                            , mModifyUserDefaultBusInfo.getRegisterTime()//入驻
                                            , mModifyUserDefaultBusInfo.getVin()//vin
                                    ));
                                    // The list carries up to two records: the previewing item
                                    // first, then the check-car item, each only if it is not null.
                                    ArrayList<DetectionListItemData> dt = new ArrayList<>();
                                    if (mPreviewingItemData != null) {
                                        dt.add(mPreviewingItemData);
                                    }
                                    if (mCheckCarItemData != null) {
                                        dt.add(mCheckCarItemData);
                                    }
                                    intent.putParcelableArrayListExtra("key_transmit_record_data_to_detection_detail", dt);
                                    getActivity().startActivity(intent);

                                } else {
                                    CommonTools.showToastInMainThread("请稍后......", getContext());
                                }
                            } else {
                                hintAddFirstBus();
                            }
                        }
                    });
                }
            }
        });
        showPleaseAddFirstBus();
    }

    private void showPleaseAddFirstBus() {
        // Runs on the main thread because network callbacks call it as well as onCreateView.
        CommonTools.runInMainThread(getContext(), new Runnable() {
            @Override
            public void run() {
                mPleaseAddFirstBus.setVisibility(View.VISIBLE);
                mShowDefaultBusInfo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Receives the function ID of a tapped tile, and is called only when the tile is marked as
     * usable.
     */
    interface OnClickFunctionListener {
        void onClickFunctionListener(View v, int functionID);
    }

    /**
     * Builds the main row (IDs 0 to 3, handled by setMainFunctionInteraction) and the auxiliary
     * row (IDs 7 to 11, whose listener only prints the ID).
     */
    private void setMainAndViceFunction(View inflate) {
        //初始化主要和副功能，因为这里只是显示所以手动设置即可
        //做一个数据的的处理封装
        //主功能-----------------------------------------------------
        ArrayList<HomePageFunctionBean> mMainFunctionData = new ArrayList<>();
        //名字 描述 是否有活动
        mMainFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_main_function_wash_icon, "洗车", "5元洗车活动", false, true, 0));
        mMainFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_main_function_keep_icon, "保养", "低价好配件", false, true, 1));
        mMainFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_main_function_maintain_icon, "维修", "一线专业技工", false, true, 2));
        mMainFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_main_function_rescue_icon, "救援", "闪电速达", false, true, 3));
        LinearLayout mMainFunctionContainer = (LinearLayout) inflate.findViewById(R.id.ll_home_page_main_function_container);
        //每行的数目是4
        addFunctionToHomePageShow(mMainFunctionContainer, mMainFunctionData, 4, true, new OnClickFunctionListener() {
            @Override
            public void onClickFunctionListener(View v, int functionID) {
                setMainFunctionInteraction(functionID);
            }
        });
        //副功能------------------------------------------------
        ArrayList<HomePageFunctionBean> mAuxiliaryFunctionData = new ArrayList<>();
        //名字 是否有副标题
        mAuxiliaryFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_auxiliary_function_tyre_repair, "补胎换胎", false, 7));
        mAuxiliaryFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_auxiliary_function_paint_spraying, "钣金喷漆", false, 8));
        mAuxiliaryFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_auxiliary_function_annual_inspection, "年检代办", false, 9));
        mAuxiliaryFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_auxiliary_function_car_insurance, "买车险", false, 10));
        mAuxiliaryFunctionData.add(new HomePageFunctionBean(R.mipmap.main_home_page_auxiliary_function_check_violate, "违章查询", false, 11));
        LinearLayout mAuxiliaryFunctionContainer = (LinearLayout) inflate.findViewById(R.id.ll_home_page_auxiliary_function_container);
        //每行的数目是5
        addFunctionToHomePageShow(mAuxiliaryFunctionContainer, mAuxiliaryFunctionData, 5, false, new OnClickFunctionListener() {
            @Override
            public void onClickFunctionListener(View v, int functionID) {
                System.out.println(functionID);
            }
        });
    }

    /**
     * 说明 ：在首页显示的功能
     * 另外主功能和副功能的布局有区别的，所以需要传入是否为主功能
     */
    private void addFunctionToHomePageShow(LinearLayout homePageShowFunction, ArrayList<HomePageFunctionBean> functionData, int lineHowMuchFunction, boolean isMainFunction, OnClickFunctionListener onClickFunctionListener) {
        //先计算总共要添加多少行
        int needAddLineNumber;
        // Row count is the ceiling of size / per-row. For example, 5 items at 4 per row gives 2
        // rows, and 5 items at 5 per row gives 1 row.
        if (functionData.size() % lineHowMuchFunction == 0) {
            needAddLineNumber = functionData.size() / lineHowMuchFunction;
        } else {
            needAddLineNumber = functionData.size() / lineHowMuchFunction + 1;
        }

        //具体开始添加,添加你到第几个数据了
        int dataAlreadyAddNumber = 0;
        for (int i = 0; i < needAddLineNumber; i++) {
            LinearLayout mCreateLinearLayout = new LinearLayout(getContext());
            mCreateLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams mLinearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets a scaled top margin to separate it from the row
            // above.
            if (i != 0)
                mLinearParams.setMargins(0, AutoUtils.getPercentHeightSizeBigger(36), 0, 0);
            mCreateLinearLayout.setLayoutParams(mLinearParams);
            // Scans from the first item not yet placed, but adds only while the row has room.
            // Because dataAlreadyAddNumber counts only the items added, the next row resumes
            // there. For example, 9 items at 4 per row are placed as 0 to 3, 4 to 7, then 8.
            for (int j = dataAlreadyAddNumber; j < functionData.size(); j++) {
                if (mCreateLinearLayout.getChildCount() < lineHowMuchFunction) {
                    int activityLeftAndRightInterval = (int) getContext().getResources().getDimension(R.dimen.activity_left_right_interval);
                    // Item width is screen width minus the scaled side interval on both sides,
                    // divided by the items per row. For example, a 1080 width with a scaled
                    // interval of 30 gives (1080 - 60) / 4 = 255 at 4 per row.
                    int eachItemWidth = (ScreenUtils.getScreenSize(getContext(), false)[0] - AutoUtils.getPercentWidthSizeBigger(activityLeftAndRightInterval * 2)) / (lineHowMuchFunction);
                    LinearLayout.LayoutParams mItemParams = new LinearLayout.LayoutParams(eachItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    HomePageFunctionBean homePageFunctionBean = functionData.get(j);
                    if (isMainFunction) {
                        HomePageMainFunction mAddHomePageMainFunction = new HomePageMainFunction(getContext());
                        mAddHomePageMainFunction.setLayoutParams(mItemParams);
                        mAddHomePageMainFunction.setMainFunctionDescribe(homePageFunctionBean.getFunctionDescribe());
                        mAddHomePageMainFunction.setMainFunctionName(homePageFunctionBean.getFunctionName());
                        mAddHomePageMainFunction.setMainFunctionIsHaveActivity(homePageFunctionBean.isFunctionIsHaveActivity());
                        mAddHomePageMainFunction.setMainFunctionImage(homePageFunctionBean.getFunctionImageResId());
                        mAddHomePageMainFunction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tiles flagged as not usable show a not-yet-available toast
                                // instead of calling the listener.
                                if (homePageFunctionBean.isFunctionIsCanUse()) {
                                    onClickFunctionListener.onClickFunctionListener(v, homePageFunctionBean.getFunctionID());
                                } else {
                                    CommonTools.showToastInMainThread("本功能暂未开发，敬请期待", getContext());
                                }
                            }
                        });
                        mCreateLinearLayout.addView(mAddHomePageMainFunction);
                    } else {
                        HomePageAuxiliaryFunction mHomePageAuxiliaryFunction = new HomePageAuxiliaryFunction(getContext());
                        mHomePageAuxiliaryFunction.setLayoutParams(mItemParams);
                        mHomePageAuxiliaryFunction.setAuxiliaryFunctionImage(homePageFunctionBean.getFunctionImageResId());
                        mHomePageAuxiliaryFunction.setAuxiliaryFunctionText(homePageFunctionBean.getFunctionName());
                        mHomePageAuxiliaryFunction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (homePageFunctionBean.isFunctionIsCanUse()) {
                                    onClickFunctionListener.onClickFunctionListener(v, homePageFunctionBean.getFunctionID());
                                } else {
                                    CommonTools.showToastInMainThread("本功能暂未开发，敬请期待", getContext());
                                }
                            }
                        });
                        mCreateLinearLayout.addView(mHomePageAuxiliaryFunction);
                    }

                    dataAlreadyAddNumber++;
                }
            }
            homePageShowFunction.addView(mCreateLinearLayout);
        }
    }

    /**
     * Dispatches main tiles by ID: 0 opens the store map, 1 and 2 open the keep or maintain
     * service after login, and 3 offers a rescue call. The cast assumes the host is MainActivity.
     */
    private void setMainFunctionInteraction(int functionID) {
        MainActivity mainActivity = (MainActivity) getActivity();
        switch (functionID) {
            case 0://洗车
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlStoreMapActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1://保养
                mainActivity.pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                    @Override
                    public void onAlreadyLoginSuccessListener() {
                        // Requires a visible car card. A cached store goes straight to the service
                        // screen, and otherwise the stores are fetched with scene 2 and case 1.
                        if (mShowDefaultBusInfo.getVisibility() == View.VISIBLE) {
                            if (mRecentlyKeepStore != null) {
                                skipToKeepMaintainService(1);
                            } else {
                                requestStoreInfo(SCENE_DIFFERENTIATE_AGAIN_GET_RECENTLY_STORE, 1);
                            }
                        } else {
                            hintAddFirstBus();
                        }
                    }
                });
                break;
            case 2://维修
                mainActivity.pleaseFirstLogin(new MainActivity.OnAlreadyLoginSuccessListener() {
                    @Override
                    public void onAlreadyLoginSuccessListener() {
                        // Same rule as the keep case, using the maintain store and case 2.
                        if (mShowDefaultBusInfo.getVisibility() == View.VISIBLE) {
                            if (mRecentlyMaintainStore != null) {
                                skipToKeepMaintainService(2);
                            } else {
                                requestStoreInfo(SCENE_DIFFERENTIATE_AGAIN_GET_RECENTLY_STORE, 2);
                            }
                        } else {
                            hintAddFirstBus();
                        }
                    }
                });
                break;
            case 3://救援
                DialogTool.openAffirmOrCancelDialog(getActivity(), "救援", "是否拨打救援电话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming dials the cached recent store when it has a phone number.
                        // Otherwise it fetches the stores with scene 1, which dials after success.
                        if (mRecentlyStore != null && !TextUtils.isEmpty(mRecentlyStore.getResponserTel())) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            CommonTools.callPhone(mainActivity, mRecentlyStore.getResponserTel());
                        } else {
                            requestStoreInfo(SCENE_DIFFERENTIATE_MANUAL_GET_RECENTLY_STORE);
                        }
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the service selection screen with the case value and the default car. Case 1 attaches
     * the keep store and case 2 the maintain store. Any other value attaches no store extra.
     */
    private void skipToKeepMaintainService(int caseValue) {
        Intent intent = new Intent();
        intent.setClass(getContext(), WashKeepMaintainSelectServiceActivity.class);
        intent.putExtra("key_home_page_to_wash_keep_maintain", caseValue);
        intent.putExtra("key_transfer_bus_info_to_maintenance_select", mModifyUserDefaultBusInfo);
        if (caseValue == 1) {
            intent.putExtra("key_transfer_store_info_to_maintenance_select", mRecentlyKeepStore);
        } else if (caseValue == 2) {
            intent.putExtra("key_transfer_store_info_to_maintenance_select", mRecentlyMaintainStore);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Offers to open the add-car screen. Cancelling does nothing because the cancel listener is
     * null.
     */
    private void hintAddFirstBus() {
        //当没有添加第一辆车时提示下
        DialogTool.openAffirmOrCancelDialog(getActivity(), "提示", "使用本功能前需要先添加一辆您的爱车信息", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().startActivity(new Intent(getContext(), AddNewCarActivity.class));
            }
        }, null);
    }

}
