/*
 * Lets the user pick a city either from the device location or from an alphabetical list with a
 * letter side bar and a search entry. onAsyncLoad starts two independent tasks: an AMap location
 * client that writes the located city into mLocationResult, and a worker thread that turns the
 * offline city list into letter headers and city rows, filling mWaitSelectedData, mLetters and
 * mLettersIndex. updateInitView binds those collections to the list and side bar. A chosen city is
 * either published through ObserverSchemaManager, for a temporary choice, or saved as
 * key_user_select_city, and then the activity finishes.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.SearchActivity;
import com.belrimex.cmaintain.recycler.adapter.WaitSelectedCityAdapter;
import com.belrimex.cmaintain.recycler.bean.WaitSelectedCityBean;
import com.belrimex.cmaintain.recycler.decoration.SelectCityListDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.quick_side_bar.OnQuickSideBarTouchListener;
import com.melbenia.baselibrary.widget.custom.quick_side_bar.QuickSideBarView;
import com.melbenia.gao_de_map.GetCityListTool;
import com.melbenia.gao_de_map.LocationTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityFragment extends BaseFragment {

    //  定位相关数据
    private AMapLocationClient mLocationClient;
    private TextView mLocationResult;

    //  other
    private RecyclerView mWaitSelectedList;
    /**
     * A flat list: a type-0 header for each first letter, followed by type-1 city rows, with the
     * last row of each letter group flagged. The adapter, the divider and the search intent all
     * get this instance.
     */
    private ArrayList<WaitSelectedCityBean> mWaitSelectedData = new ArrayList<>();
    private List<String> mLetters = new ArrayList<>();
    /**
     * Maps a letter to the position of its header row in mWaitSelectedData; the side bar listener
     * uses it to scroll.
     */
    private HashMap<String, Integer> mLettersIndex = new HashMap<>();//  首字母-索引值 键值对
    private QuickSideBarView mQuickSideBarView;
    private FrameLayout mSearchBox;
    /**
     * True only when the arguments carry key_temporary_select_city equal to 6; in that case a
     * choice is published to observers instead of being saved.
     */
    private boolean mIsTemporarySelectCity; // 用户是否临时选择了城市而不是单纯设置城市

    public SelectCityFragment() {
        mIsTemporarySelectCity = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // A missing key reads as -1, so without that argument the fragment saves the choice.
            if(getArguments().getInt("key_temporary_select_city", -1) == 6) {
                mIsTemporarySelectCity = true;
            }
        }
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_select_city, null);
        mSearchBox = view.findViewById(R.id.fl_select_city_top_search_box);
        //  设置搜索框背景
        mSearchBox.setBackground(CommonTools.getShapeDrawable(
                ContextCompat.getColor(getContext(),
                R.color.autonomously_add_car_top_search_box_solid_color),
                ContextCompat.getColor(getContext(),
                R.color.autonomously_add_car_top_search_box_stroke_color),
                AutoUtils.getPercentHeightSizeBigger(2),
                AutoUtils.getPercentHeightSizeBigger(8)));
        // The search screen gets the whole city list and the same key_temporary_select_city value,
        // which is -1 when there are no arguments.
        mSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  跳转到搜索界面
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("key_search_activity_type", 0);
                intent.putParcelableArrayListExtra("key_search_activity_need_search_data", mWaitSelectedData);
                intent.putExtra("key_temporary_select_city",
                        getArguments() != null ? getArguments().getInt("key_temporary_select_city", -1) : -1);
                getActivity().startActivity(intent);
            }
        });
        mLocationResult = (TextView) view.findViewById(R.id.tv_select_city_location_result);
        mLocationResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = mLocationResult.getText().toString().trim();
                // While the text equals the unknown or location_error string the click is ignored.
                // Any other text is taken as a city name.
                if (result.equals(getActivity().getResources().getString(R.string.unknown))
                        || result.equals(getActivity().getResources().getString(R.string.location_error))) {
                    //  仍在定位中或者定位出现错误, 这时不能点击, 直接返回.
                } else {
                    if(mIsTemporarySelectCity) {
                        // The city name is handed to ObserverSchemaManager under
                        // OBSERVE_TEMPORARY_SELECTED_CITY by creating the observable and then
                        // subscribing on that key, the same pair that list clicks use.
                        ObserverSchemaManager.getInstance()
                                .createObservable(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY, result);
                        ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY);
                    } else {
                        //  保存定位结果
                        SharedPreferencesUtil.saveString(getContext(), "key_user_select_city", result);
                    }
                    getActivity().finish();
                }
            }
        });
        //  待选择的城市列表
        mWaitSelectedList = (RecyclerView) view.findViewById(R.id.rv_select_city_wait_selected_list);
        //  快速查找的侧边条
        mQuickSideBarView = (QuickSideBarView) view.findViewById(R.id.select_city_list_right_quick_search);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //  不管有无数据都显示加载效果
        openNetworkLoad(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is created only in onAsyncLoad, so it can still be null here if loading never
        // started.
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationTool.destroyLocation(mLocationClient);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        //  一开始那个 RecyclerView 并没有数据
        //  要显示自己设置的进行中的加载效果
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        //  定位
        mLocationClient = LocationTool.createLocationClient(getContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Defaults to the location_error string, which the click handler treats as not
                // selectable. Only error code 0 replaces it with the located city.
                String cityName = getActivity().getResources().getString(R.string.location_error);
                if(aMapLocation.getErrorCode() == 0) {
                    // Coordinates are stored as "latitude,longitude", for example "31.2,121.4",
                    // under key_save_user_latitude_longitude.
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    //  保存下来以供后面时使用
                    SharedPreferencesUtil.saveString(getContext(), "key_save_user_latitude_longitude",
                            latitude + "," + longitude);
                    cityName = aMapLocation.getCity();
                } else {
                    Log.e("AmapError","location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
                // Runs on each location callback, so the shown city follows the latest fix or
                // error.
                mLocationResult.setText(cityName);
            }
        });
        LocationTool.openLocation(mLocationClient);

        //  获取数据和排序操作耗时
        new Thread() {
            @Override
            public void run() {
                super.run();
                // This runs on the worker thread: the three collections are rebuilt here and the
                // load callback is invoked from this same thread.
                List<OfflineMapCity> data = GetCityListTool.getCityList(getContext());
                if (data != null && data.size() > 0) {
                    mWaitSelectedData.clear();
                    mLetters.clear();//  清空旧数据
                    mLettersIndex.clear();
                    String lastLetter = "";
                    for (OfflineMapCity city : data) {
                        // The first pinyin letter, passed through toggleCase, is the group key.
                        // Groups form only from consecutive equal letters, so the order of the
                        // city list decides the grouping.
                        String letter = CommonTools.toggleCase(city.getPinyin().substring(0, 1));
                        String realCityName = city.getCity();
                        // For example, with letters A, A, B the list becomes header A (index 0),
                        // city, city, header B (index 3), city. When header B is added, the second
                        // A city is flagged as last.
                        if (!letter.equals(lastLetter)) {
                            //  不是同一个首字母, 先设置上一次非同一个首字母中最后一个的布尔变量
                            if (mWaitSelectedData.size() > 0) {
                                //  已有条目才去更新
                                WaitSelectedCityBean lastOne = mWaitSelectedData.get(mWaitSelectedData.size() - 1);
                                lastOne.setSameLetterLastOne(true);
                            }
                            lastLetter = letter;
                            mWaitSelectedData.add(new WaitSelectedCityBean(0, lastLetter, false, ""));
                            mLetters.add(lastLetter);
                            mLettersIndex.put(lastLetter, mWaitSelectedData.size() - 1);
                        }
                        mWaitSelectedData.add(new WaitSelectedCityBean(1, lastLetter, false, realCityName));
                    }
                    if (mWaitSelectedData.size() > 0) {
                        // The final city has no following header, so its group-end flag is set
                        // here.
                        mWaitSelectedData.get(mWaitSelectedData.size() - 1).setSameLetterLastOne(true);
                    }
                    asyncCallBack.onSuccess(null);
                } else {
                    // A null or empty city list reports empty and leaves the previous rows
                    // untouched.
                    asyncCallBack.onEmpty(null);
                }
            }
        }.start();
    }

    @Override
    public void updateInitView() {
        WaitSelectedCityAdapter adapter = new WaitSelectedCityAdapter(getContext(), mWaitSelectedData);
        adapter.setOnClickNormalOrHotCarListener(new WaitSelectedCityAdapter.OnClickNormalItemListener() {
            @Override
            public void onClickNormalItem(View view, WaitSelectedCityBean sortData) {
                //  用户点选了正常的列表, 不是首字母
                if(mIsTemporarySelectCity) {
                    ObserverSchemaManager.getInstance().createObservable(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY,
                            sortData.getCityName());
                    ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY);
                } else {
                    //  如果临时选择城市, 不要把它作为默认定位城市
                    //  保存下用户选择的城市
                    SharedPreferencesUtil.saveString(getContext(), "key_user_select_city", sortData.getCityName());
                }
                // Both branches close the activity once the choice has been published or saved.
                getActivity().finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWaitSelectedList.setLayoutManager(layoutManager);
        //  添加分割线
        mWaitSelectedList.addItemDecoration(new SelectCityListDividerDecoration(getContext(), mWaitSelectedData));
        mWaitSelectedList.setAdapter(adapter);
        //  设置右侧滑动条事件监听器
        mQuickSideBarView.setLetters(mLetters);
        mQuickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // The side bar shows mLetters, which is built together with this map, so every
                // letter it reports has an entry.
                int index = mLettersIndex.get(letter);
                //  先移动到该位置
                mWaitSelectedList.scrollToPosition(index);
                // then, 这次移动显示在最开始便于用户查看数据
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mWaitSelectedList.getLayoutManager();
                // scrollToPosition alone only brings the row into view somewhere on screen; an
                // offset of 0 places the letter's header at the top.
                mLayoutManager.scrollToPositionWithOffset(index, 0);
            }

            @Override
            public void onLetterTouching(boolean touching) {

            }
        });
    }

}
