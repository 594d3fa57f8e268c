/*
 * Lists stores for the user to pick from. The arguments give the service type and the store chosen
 * so far, and onStart or a city change starts a load. onAsyncLoad fetches every store, filters
 * them by service type, measures each one's straight-line distance from the user's saved position
 * and puts the store chosen so far first. The adapter shares the list field, so updateInitView
 * only has to notify it. Row buttons dial the store, open its map location, or hand the chosen
 * store back as the activity result.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.HtmlMapLocationActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.activity.SelectCityActivity;
import com.belrimex.cmaintain.activity.SelectStoreActivity;
import com.belrimex.cmaintain.http.realize.StoreManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.adapter.SelectStoreAdapter;
import com.belrimex.cmaintain.recycler.bean.StoreInteractionInfo;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 是获取已选的门店信息，进行门店筛选，然后在对搜选条件等门店进行排序，最后展示出来
 */

public class SelectStoreFragment extends BaseFragment {


    // 等待挑选的数据，用来展示
    private List<StoreInteractionInfo> mAwaitSelectStoreData = new ArrayList<>();
    // 列表数据展示适配器
    private SelectStoreAdapter mSelectStoreAdapter;

    // 用户当前选择的城市
    private String mUserSelectCity = null;
    // 用户选择地区
    private TextView mLocationSelectCity;
    // 用户选择本地服务类型
    private int mWhichService = -1;
    // 当前用户给予的已选着的门店信息
    private StoreInfoFromF6 mUserSelectStoreInfo;

    /**
     * User coordinates are kept as strings. Each load resets them to "0", then overwrites them
     * from the saved "latitude,longitude" preference when one exists, and parses them with
     * Double.parseDouble for the distance.
     */
    private String mUserLatitude;
    private String mUserLongitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives -1, which matches neither case of the filter in onAsyncLoad, so no
        // store would be listed. mUserSelectStoreInfo may be null, and then no row is marked as
        // selected.
        mWhichService = getArguments().getInt("key_keep_or_maintain_select_service_content",-1);
        mUserSelectStoreInfo = getArguments().getParcelable("key_transfer_store_info_to_store_select");
    }

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_select_store,null);
        RecyclerView awaitSelectStoreList = (RecyclerView) rootView.findViewById(R.id.rv_select_store_list_view);

        // The city label is only taken when the host is SelectStoreActivity. Otherwise
        // mLocationSelectCity stays null and the city-click handler below is not installed.
        if(getActivity() instanceof SelectStoreActivity) {
            // 获取到活动中的，用来选择地区的控件
            mLocationSelectCity = ((SelectStoreActivity) getActivity()).getLocationSelectCity();
        }

        mSelectStoreAdapter = new SelectStoreAdapter(getContext(),mAwaitSelectStoreData);
        // 给打电话按钮添加监听器回调
        mSelectStoreAdapter.setOnClickItemCallPhoneListener(new OnClickItemListener() {
            // 处理拨打门店电话
            @Override
            public void onClickItemListener(View view, int position) {
                // 获取item的所有数据
                StoreInteractionInfo interactiveInfo = mAwaitSelectStoreData.get(position);
                // 获取当前item【门店】展示的电话
                String storePhone = interactiveInfo.getStoreBean().getResponserTel();
                // Dialing goes through CommonTools.callPhone, which takes a PermissionActivity.
                // With any other host the tap does nothing.
                if(getActivity() instanceof PermissionActivity) {
                    CommonTools.callPhone((PermissionActivity)getActivity(),storePhone);
                }

            }
        });

        // 给查看门店位置按钮添加监听器回调
        mSelectStoreAdapter.setOnClickItemCheckLocationListener(new OnClickItemListener() {
            // 处理查看门店位置
            @Override
            public void onClickItemListener(View view, int position) {
                // 获取item的所有数据
                StoreInteractionInfo interactiveInfo = mAwaitSelectStoreData.get(position);
                // 获取当前item【门店】所有数据
                StoreInfoFromF6 storeInfoFromF6 = interactiveInfo.getStoreBean();

                // The whole store object goes into the extra, so the map screen gets its
                // coordinates and details from this screen.
                Intent intent = new Intent(getContext(), HtmlMapLocationActivity.class);
                intent.putExtra("key_show_map_location_dialog_need_data",storeInfoFromF6);
                getActivity().startActivity(intent);
            }
        });

        // 给门店选择按钮添加监听器回调
        mSelectStoreAdapter.setOnClickItemSelectStoreListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                // 用户已经选择完毕了门店信息，获取用户选着的门店中的信息
                StoreInfoFromF6 userSelectStoreInfo = mAwaitSelectStoreData.get(position).getStoreBean();
                // 回传数据给上一个活动界面
                Intent backIntent = new Intent();
                // The chosen store goes back under "key_transfer_store_info" with result code
                // CHANGE_STORE_RESULT, for the calling activity to read.
                backIntent.putExtra("key_transfer_store_info",userSelectStoreInfo);
                getActivity().setResult(WashKeepMaintainSelectServiceActivity.CHANGE_STORE_RESULT,backIntent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        awaitSelectStoreList.setLayoutManager(layoutManager);
        // Divider height comes from AutoUtils.getPercentHeightSizeBigger(10), and the colour is
        // given as a fully opaque ARGB value.
        int height = AutoUtils.getPercentHeightSizeBigger(10);
        awaitSelectStoreList.addItemDecoration(new ListItemDividerDecoration(getContext(),LinearLayoutManager.VERTICAL,height,0xFFF2F2F2));
        awaitSelectStoreList.setAdapter(mSelectStoreAdapter);

        if(mLocationSelectCity != null){
            mLocationSelectCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 地区选择可以使用两种方式：城市定位方式和手动选择方式
                    Intent intent = new Intent(getContext(), SelectCityActivity.class);
                    intent.putExtra("key_temporary_select_city",6);
                    getActivity().startActivity(intent);

                    // The observer is registered right after SelectCityActivity is launched and is
                    // keyed by OBSERVE_TEMPORARY_SELECTED_CITY, so the chosen city arrives through
                    // ObserverSchemaManager rather than as an activity result. Each click
                    // registers it again under the same key.
                    ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY, new SingleObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(final Object cityName) {
                            // The observer and observable for this key are both removed as soon as
                            // one value arrives, before the value is checked, so a value that is
                            // not a String also ends this subscription.
                            ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY);
                            ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_TEMPORARY_SELECTED_CITY);

                            // Values that are not Strings are ignored, and the label and list stay
                            // unchanged.
                            if( cityName instanceof String) {
                                // 处理UI的更新
                                CommonTools.runInMainThread(getContext(), new Runnable() {
                                    @Override
                                    public void run() {
                                        mUserSelectCity = (String) cityName;
                                        // Names of four or more characters are cut to three plus
                                        // "...", so "Guangzhou" shows as "Gua..." while a
                                        // two-character name shows whole. againOpenNetworkLoad is
                                        // needed here because onStart only loads while no city is
                                        // set.
                                        mLocationSelectCity.setText(mUserSelectCity.length()<4?mUserSelectCity:(mUserSelectCity.substring(0, 3) + "..."));
                                        // 打开网络
                                        againOpenNetworkLoad(1);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            });
        }

        return rootView;
    }



    // 最先执行的网络请求AtMainThread，去展示数据
    @Override
    public void onStart() {
        super.onStart();

        // 在打开这个界面的时候需要，通过本地的数据确定是否需要网络请求
        if(TextUtils.isEmpty(mUserSelectCity)){
            // 还没有获取到数据


            // 获取本地的用户已选择的城市信息，一般来说，是定位获取的
            mUserSelectCity = SharedPreferencesUtil.getString(getContext(),"key_user_select_city","");
            // This branch only runs while mUserSelectCity is empty, so once a city is known,
            // coming back to the screen does not reload. A missing saved city falls back to "" and
            // goes through the same three-character cut as the city picker.
            mLocationSelectCity.setText(mUserSelectCity.length()<4?mUserSelectCity:(mUserSelectCity.substring(0, 3) + "..."));
            // 打开网络
            openNetworkLoad(1);
        }


    }

    // 不做处理
    @Override
    public ContentPage.ResultState onSyncLoad() {
        // Nothing is loaded synchronously; onSyncLoad only passes null to checkData.
        return checkData(null);
    }

    // 处理网络请求
    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // 首先获取城市，不管是通过定位还是通过手动选择
        final String currentSelectCity = mUserSelectCity;

        // The saved position is one "latitude,longitude" string, so "31.23,121.47" splits into
        // latitude "31.23" and longitude "121.47". When nothing is saved both stay "0", and
        // distances are measured from coordinate 0,0.
        String latitudeLongitude = SharedPreferencesUtil.getString(getContext(),"key_save_user_latitude_longitude","");
        // 默认0.000_0
        mUserLatitude = "0";
        mUserLongitude = "0";
        if(TextUtils.isEmpty(latitudeLongitude)){
            // 为空不处理
        }else{
            String[] splitLatitudeLongitude = latitudeLongitude.split(",");
            mUserLatitude = splitLatitudeLongitude[0];
            mUserLongitude = splitLatitudeLongitude[1];
        }

        // 清除所有数据
        mAwaitSelectStoreData.clear();

        // 获取门店列表
        StoreManagerNetworkRealize.getStoreListAndRecently(getContext(), new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                // The response carries every store under "key_transfer_store_list". The shared
                // list was cleared just before the request, so each load rebuilds the rows instead
                // of appending to them.
                ArrayList<StoreInfoFromF6> allStoreInfo = data.getParcelableArrayList("key_transfer_store_list");

                for(int i = 0 ; i < allStoreInfo.size() ; i++){
                    StoreInfoFromF6 storeInfo = allStoreInfo.get(i);
                    boolean canInsertAwaitData = false;
                    // Service type 0 keeps every store, and 1 keeps only stations whose name
                    // contains "维修". Any other value, including the default -1, keeps none, and
                    // the load then ends in onEmpty.
                    switch (mWhichService){
                        case 0:
                            // 如果选着的是保养，那么所有门店都显示
                            canInsertAwaitData = true;
                            break;
                        case 1:
                            // 选的是维修，需要根据门店名称选择控制
                            canInsertAwaitData = storeInfo != null && storeInfo.getStationName() != null && storeInfo.getStationName().contains("维修");
                            break;
                    }

                    if(storeInfo != null && canInsertAwaitData) {
                        // 处理UI转换
                        double storeLatitude = Double.parseDouble(storeInfo.getStationPositionY());
                        double storeLongitude = Double.parseDouble(storeInfo.getStationPositionX());
                        double userLatitude = Double.parseDouble(mUserLatitude);
                        double userLongitude = Double.parseDouble(mUserLongitude);
                        float lineDistance = AMapUtils.calculateLineDistance(new LatLng(storeLatitude,storeLongitude),new LatLng(userLatitude,userLongitude));
                        // 判断是否是用户已经选择的门店
                        boolean hasSelected = false;

                        // The store chosen earlier is recognised by exact equality of its parsed
                        // coordinates, not by an id, so two stores at the same position would both
                        // be marked.
                        if(mUserSelectStoreInfo != null){
                            if(Double.parseDouble(mUserSelectStoreInfo.getStationPositionY()) == storeLatitude
                                    && Double.parseDouble(mUserSelectStoreInfo.getStationPositionX()) == storeLongitude){
                                // 已经全部相等了，那么这家门店已经被用户选为了门店
                                hasSelected = true;
                            }
                        }

                        // 设置store到两点之间的距离
                        storeInfo.setDistance(lineDistance);
                        StoreInteractionInfo interactionInfo = new StoreInteractionInfo(hasSelected,storeInfo);
                        // A marked store is inserted at index 0 so it heads the list. The other
                        // stores keep the order of the response.
                        if(hasSelected){
                            mAwaitSelectStoreData.add(0,interactionInfo);
                        }else{
                            mAwaitSelectStoreData.add(interactionInfo);
                        }
                    }
                }

                // Success or empty depends on how many stores passed the filter, not on the size
                // of the response.
                if(mAwaitSelectStoreData.size() > 0) {
                    asyncCallBack.onSuccess(null);
                }else{
                    asyncCallBack.onEmpty(null);
                }

            }

            @Override
            public void onFailure(Bundle data, Throwable e) {
                // The network error is not passed on; the base callback gets null for both the
                // data and the throwable.
                asyncCallBack.onFailure(null,null);
            }
        });

    }

    // 在主线程中极度UI的展示
    @Override
    public void updateInitView() {
        // 开始刷新数据
        mSelectStoreAdapter.notifyDataSetChanged();

    }

}
