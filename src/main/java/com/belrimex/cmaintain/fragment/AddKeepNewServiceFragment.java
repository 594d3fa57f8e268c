/*
 * Lists the maintenance services the user can still add, fills that list from the network each
 * time the fragment starts or is shown again, and hands the checked services back to the host
 * activity. onAsyncLoad fetches the services recommended for the selected car and store, merges
 * them with the activity's full service map, skips services already present, and fills the
 * two-level list data that the adapter also reads; updateInitView then redraws the list and the
 * bottom totals. Adapter callbacks drive the part-replacement flow and keep the bottom price bar
 * in step with edits. The add button publishes the checked items through ObserverSchemaManager
 * under OBSERVE_ADD_NEW_SERVICE_RESULT.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.ChangeCommodityActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.adapter.SelectKeepServiceAdapter;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.recycler.data.FirstFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondLevelListData;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.NumberTool;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 添加保养新服务界面。
 */

public class AddKeepNewServiceFragment extends BaseFragment {
    /**所在的选择服务界面*/
    private WashKeepMaintainSelectServiceActivity mActivity;
    /**可以添加的保养新服务列表视图*/
    private RecyclerView mCanAddServiceList;
    /**保养用*/
    private SelectKeepServiceAdapter mSelectKeepServiceAdapter;
    /**添加服务界面数据。二级联动数据*/
    private final SecondLevelListData mListData;
    {
        // mListData is final and built before any constructor body runs, so the adapter created in
        // onCreateInitView and the async load always share one list object, which starts empty.
        ArrayList<FirstFoldItem> firstFoldItems = new ArrayList<>();
        mListData = new SecondLevelListData(firstFoldItems);
    }
    /**显示价格和添加到服务的按钮*/
    private CustomBottomButton mBottomAddButton;

    @Override
    public View onCreateInitView(Context context) {
        // The host must be a WashKeepMaintainSelectServiceActivity or this cast throws
        // ClassCastException; the store, car and service lookups below depend on it.
        mActivity = (WashKeepMaintainSelectServiceActivity) getActivity();
        @SuppressLint("InflateParams") View initView = LayoutInflater.from(context).inflate(R.layout.fragment_add_keep_new_service, null);
        mCanAddServiceList = initView.findViewById(R.id.rv_add_new_keep_service);
        @SuppressWarnings("all") LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mCanAddServiceList.setLayoutManager(manager);
        // The adapter is given the mListData reference itself, so clearing and refilling it in
        // onAsyncLoad changes what the adapter shows once updateInitView calls
        // notifyDataSetChanged.
        mSelectKeepServiceAdapter = new SelectKeepServiceAdapter(getContext(), mListData);
        mCanAddServiceList.setAdapter(mSelectKeepServiceAdapter);
        /*点击置换配件的事件*/
        mSelectKeepServiceAdapter.setOnClickChangeListener(new SelectKeepServiceAdapter.OnClickChangeListener() {
            // Called by the adapter when a part's replace action is tapped; commodityIndex is the
            // row to refresh and canChangeCommodity is the part object held inside the list data.
            @Override
            public void OnClickChange(int commodityIndex, final CanChangeCommodity canChangeCommodity, String servicePid, String editingCustomCode) {
                /*直接监听返回的结果，自动更新数据*/
                ObserverSchemaManager
                    .getInstance()
                    .setObserveListenCallback(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT, new SingleObserver<Object>() {
                        // The observer is registered before the replacement screen is started, so
                        // a result published under OBSERVE_CHANGE_COMMODITY_SELECT_RESULT reaches
                        // this fragment; onSubscribe and onError only print an empty line.
                        @Override
                        public void onSubscribe(Disposable d) {
                            System.out.println();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Only a CanChangeCommodity result is stored, as pending data on the
                            // tapped part, and only that row is refreshed; any other result still
                            // removes the listener.
                            if (o instanceof CanChangeCommodity) {
                                /*赋值*/
                                canChangeCommodity.setWaitAmendData((CanChangeCommodity) o);
                                mSelectKeepServiceAdapter.notifyChangCommodity(commodityIndex);
                            }
                            /*监听者就不再需要了*/
                            ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
                            // Removing both the observable and the observer after the first result
                            // makes the listener one-shot, so each tap on replace registers a new
                            // one.
                            ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println();
                        }
                    });
                /*获取F6数据中的门店id*/
                StoreInfoFromF6 storeInfo = mActivity.getMaintenanceStoreInfo();
                // Station id and user car id come from the host activity; a null store or car
                // object throws NullPointerException here.
                int venderId = storeInfo.getStationId();
                /*获取选择车辆的用户车辆id*/
                SingleCarInfo selectCar = mActivity.getMaintenanceCarInfo();
                int userCarId = selectCar.getUserCarId();
                /*跳转去置换的界面进行*/
                Intent intent = new Intent(mActivity, ChangeCommodityActivity.class);
                // The five values are joined with hyphens in a fixed order; for example station
                // 12, car 34, service pid "P1" and code "C9" give "12-34-1000000-P1-C9", so
                // changing the order changes what the receiving screen reads.
                intent.putExtra("key_transfer_get_commodity_list_arguments", venderId + "-" + userCarId + "-" + 1000000 + "-" + servicePid + "-" + editingCustomCode);
                mActivity.startActivity(intent);
            }
        });
        /*服务和配件的数量、价格变化时刷新底部显示*/
        mSelectKeepServiceAdapter.setOnPriceNumberChangeListener(new SelectKeepServiceAdapter.OnPriceNumberChangeListener() {
            @Override
            public void onPriceNumberChange(float[] serviceNumberServicePricePartsNumberPartsPrice) {
                // The adapter's array holds service count, service price total, part count and
                // part price total at indices 0 to 3; the counts arrive as floats and the int cast
                // truncates them.
                int serviceNumber = (int) serviceNumberServicePricePartsNumberPartsPrice[0];
                float servicePrice = serviceNumberServicePricePartsNumberPartsPrice[1];
                int commodityNumber = (int) serviceNumberServicePricePartsNumberPartsPrice[2];
                float commodityPrice = serviceNumberServicePricePartsNumberPartsPrice[3];
                setBottomText(serviceNumber, servicePrice, commodityNumber, commodityPrice);
            }
        });
        mBottomAddButton = initView.findViewById(R.id.add_new_keep_service_bottom_add_button);
        mBottomAddButton.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only first-level items whose content is a checked CanSelectMaintenanceService
                // are collected; items with other content are ignored.
                ArrayList<FirstFoldItem> userWantAddService = new ArrayList<>();
                for (FirstFoldItem firstFoldItem : mListData.getDataSource()) {
                    Object data = firstFoldItem.getItemContentData();
                    if (data instanceof CanSelectMaintenanceService) {
                        boolean isChecked = ((CanSelectMaintenanceService) data).isChecked();
                        if (isChecked) {
                            // Before the items are handed over, their linkage state and data index
                            // are reset and each part's pending replacement data is cleared, so
                            // the receiver gets them without the editing state held in this list.
                            firstFoldItem.setLinkageState(-1);
                            firstFoldItem.setFirstItemDataIndex(null);
                            for (SecondFoldItem secondFoldItem : firstFoldItem.getSecondFoldItems()) {
                               // The cast assumes every second-level item holds a
                               // CanChangeCommodity, which is the only kind addListSingleData
                               // creates.
                               CanChangeCommodity secondItemData = (CanChangeCommodity) secondFoldItem.getItemContentData();
                                secondItemData.setWaitAmendData(null);
                            }
                            /*添加用户勾选的服务*/
                            userWantAddService.add(firstFoldItem);
                        }
                    }
                }
                // The list is published first and then subscribed under
                // OBSERVE_ADD_NEW_SERVICE_RESULT, and only after that is the activity asked to
                // switch views; with nothing checked the user only gets a toast.
                if (userWantAddService.size() > 0) {
                    /*把勾选的服务发送给监听者*/
                    ObserverSchemaManager.getInstance().createObservable(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT, userWantAddService);
                    ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT);
                    mActivity.isNeedShowSelectHideAddFragment();
                } else {
                    CommonTools.showToastInMainThread("请先勾选服务", getContext());
                }
            }
        });
        /*客服按钮*/
        mBottomAddButton.setCustomerServiceOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog dials only when the positive button is pressed and the
                // host is still a WashKeepMaintainSelectServiceActivity; the cancel listener is
                // null.
                DialogTool.openAffirmOrCancelDialog(getActivity(), "客服", "是否拨打客服电话，进行询问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof WashKeepMaintainSelectServiceActivity) {
                            String phone = "400-123-4567";
                            CommonTools.callPhone((WashKeepMaintainSelectServiceActivity) getActivity(), phone.trim());
                        }
                    }
                }, null);
            }
        });
        return initView;
    }

    @Override
    public void onStart() {
        // Because loading starts in onStart, the list is refetched every time the fragment starts,
        // not only on first creation.
        super.onStart();
        /*展示加载界面，开始加载数据*/
        openNetworkLoad(1);
    }

    @Override
    public void onFromHiddenToShow() {
        // Reloading when the fragment becomes visible again lets the already-have filter pick up
        // services added since the last load.
        super.onFromHiddenToShow();
        /*再次展示本界面时重新加载数据*/
        againOpenNetworkLoad(1);
    }

    /**
     * Nothing is prepared synchronously; the result of checkData(null) decides the state, and the
     * real data arrives in onAsyncLoad.
     */
    @Override
    public ContentPage.ResultState onSyncLoad() {
        /*确保有数据就行了*/
        return checkData(null);
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        /*获取门店和车辆*/
        StoreInfoFromF6 storeInfo = mActivity.getMaintenanceStoreInfo();
        SingleCarInfo selectCar = mActivity.getMaintenanceCarInfo();
        /*复制所有服务，已有的服务用来过滤*/
        final HashMap<String, CanSelectMaintenanceService> allService = new HashMap<>();
        HashMap<String, CanSelectMaintenanceService> allService1 = mActivity.getAllService();
        allService.putAll(allService1);
        final HashMap<String, CanSelectMaintenanceService> alreadyHaveService = mActivity.getAlreadyHaveService();
        /*加载service*/
        MaintenanceNetworkRealize.getCanMaintenanceService(getContext(), "" + selectCar.getUserCarId(), "" + selectCar.getCarRunMileage(), "" + storeInfo.getStationId(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle bundle) {
                // Missing request parameters are reported to the page as a failure, like a network
                // error.
                asyncCallBack.onFailure(bundle, new Throwable("缺少参数"));
            }

            @Override
            public void onSuccess(Bundle okResult) {
                ArrayList<CanSelectMaintenanceService> canSelectMaintenanceServices = okResult.getParcelableArrayList("KEY_TRANSFER_CAN_SELECT_MAINTENANCE_SERVICE");
                // Clearing first makes each load replace the list instead of appending; for
                // example, server codes A and B, all-service codes A to D and already-have codes B
                // and D give A tagged "推荐" and then C untagged.
                mListData.clearAllData();
                for (int i = 0; i < canSelectMaintenanceServices.size(); i++) {
                    CanSelectMaintenanceService canSelectMaintenanceService = canSelectMaintenanceServices.get(i);
                    String canSelectMaintenanceServiceCode = canSelectMaintenanceService.getCode();
                    /*从所有服务中移除推荐的服务*/
                    allService.remove(canSelectMaintenanceServiceCode);
                    /*看看是不是已经有了，没有再添加*/
                    if (alreadyHaveService.get(canSelectMaintenanceServiceCode) == null) {
                        addListSingleData(canSelectMaintenanceService, "推荐");
                    }
                }
                /*再添加剩下的、还没有的服务*/
                Set<String> allKeys = allService.keySet();
                for (String allKey : allKeys) {
                    if (alreadyHaveService.get(allKey) == null) {
                        CanSelectMaintenanceService canSelectMaintenanceService = allService.get(allKey);
                        addListSingleData(canSelectMaintenanceService, "");
                    }
                }
                /*回调成功事件*/
                int dataSourceCount = mListData.getDataSource().size();
                // An empty result, for example when every service is already present, reports
                // onEmpty rather than onSuccess.
                if (dataSourceCount == 0) {
                    asyncCallBack.onEmpty(null);
                } else {
                    asyncCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Bundle transferData, Throwable error) {
                asyncCallBack.onFailure(transferData, error);
            }
        });
    }

    private void addListSingleData(CanSelectMaintenanceService canSelectMaintenanceService, String maintenanceServiceTag) {
        /*复制对象，避免和原数据互相影响*/
        CanSelectMaintenanceService copyService = canSelectMaintenanceService.clone();
        CanChangeCommodity copyCommodity = copyService.getPartInfo();
        FirstFoldItem copyFirstFoldItem;
        /*有配件时作为二级项*/
        if (copyCommodity != null) {
            // A service with a part gets exactly one second-level item, with the part set to
            // quantity 1 and unchecked.
            copyCommodity.setNumber(1);
            copyCommodity.setChecked(false);
            ArrayList<SecondFoldItem> secondFoldItems = new ArrayList<>();
            SecondFoldItem copySecondFoldItem = new SecondFoldItem();
            copySecondFoldItem.setItemContentData(copyCommodity);
            secondFoldItems.add(copySecondFoldItem);
            copyFirstFoldItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null, secondFoldItems);
        } else {
            /*没有配件*/
            copyFirstFoldItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null, null);
        }
        // Recommended services carry the "推荐" tag; all others get an empty string.
        copyService.setServiceTag(maintenanceServiceTag);
        /*设置未选中状态*/
        copyService.setChecked(false);
        copyFirstFoldItem.setItemContentData(copyService);
        /*添加到数据源中*/
        mListData.addDataToSource(copyFirstFoldItem);
    }

    @Override
    public void updateInitView() {
        // After a full reload no per-item change callback fires, so the totals are read from the
        // adapter here to refresh the bottom bar.
        mSelectKeepServiceAdapter.notifyDataSetChanged();
        /*刷新到顶*/
        mCanAddServiceList.scrollToPosition(0);
        /*底部刷新*/
        float[] serviceCommodityNumberPrice = mSelectKeepServiceAdapter.getServiceCommodityNumberPrice();
        int serviceNumber = (int) serviceCommodityNumberPrice[0];
        float servicePrice = serviceCommodityNumberPrice[1];
        int commodityNumber = (int) serviceCommodityNumberPrice[2];
        float commodityPrice = serviceCommodityNumberPrice[3];
        /*设置价格显示*/
        setBottomText(serviceNumber, servicePrice, commodityNumber, commodityPrice);
    }

    private void setBottomText(int serviceNumber, float servicePrice, int commodityNumber, float commodityPrice) {
        // The guard skips updates if the bottom button has not been found yet.
        if (mBottomAddButton != null) {
            // Service and part totals are added before formatting to two decimals; 120.5 and 35.25
            // give 155.75.
            mBottomAddButton.setPriceText(NumberTool.retainFloatDecimals((servicePrice + commodityPrice), 2));
            mBottomAddButton.setPriceLeftCommodityText("共" + commodityNumber + "个配件");
            mBottomAddButton.setPriceLeftServiceText("共" + serviceNumber + "项服务");
        }
    }
}
