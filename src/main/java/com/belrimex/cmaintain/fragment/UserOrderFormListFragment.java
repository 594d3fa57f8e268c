/*
 * Shows one tab of the user's order list, picking its data source from the tab position: tabs 0
 * and 3 query the appointment list, while the other tabs query the work-order list. onAsyncLoad
 * does the first load and sets the filter flags, mIsCanceled and mIsFinishedOrder; the
 * pull-to-refresh listener reuses those flags, so a refresh is only filtered correctly after
 * onAsyncLoad has run. Both paths turn raw items into UserOrderFormBean rows through the two
 * dealWithAndGetData overloads and store them in mListData, the list the adapter reads. Cancelling
 * an appointment goes through a confirm dialog, a network request and then notifyCancelItem, which
 * removes the row on the main thread.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CommonUseActivity;
import com.belrimex.cmaintain.bean.KeepOrderExtraData;
import com.belrimex.cmaintain.bean.MaintainOrderExtraData;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.result.OrderFormListItem;
import com.belrimex.cmaintain.http.result.WorkOrderListItem;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.adapter.UserOrderFormAdapter;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormKeepCarBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormMaintainCarBean;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 与下方TabLayout每一页对应的用户订单表的各个列表页
 */

public class UserOrderFormListFragment extends BaseFragment {

    /**
     * Backing list shared with UserOrderFormAdapter; every reload clears and refills this same
     * instance instead of assigning a new list, because the adapter keeps the reference it got at
     * construction.
     */
    private List<UserOrderFormBean> mListData = new ArrayList<>();
    private UserOrderFormAdapter mUserOrderFormAdapter;
    private int mPreviousPageFirstDataOrderId = -1;
    /**
     * Only one page is ever requested, since load-more ends at once, so each tab shows at most the
     * first 500 items the server returns.
     */
    private final int LIST_PAGE_SIZE = 500;//列表每页数据总数，即每页数据
    /**
     * Callers reset this to 0, and getOrderingListData / getWorkOrderListData increment it before
     * sending, so the first request always asks for page 1.
     */
    private int mCurrentPage = 0;//当前页面

    /**
     * Decides the data source: tabs 0 and 3 use the appointment list, and any other position uses
     * the work-order list.
     */
    private int mWhichTabPosition;//当前这个Fragment 是哪一个 TabLayout  viewpager 里的Item Fragment
    public int getWhichTabPosition(){
        return mWhichTabPosition;
    }

    /**
     * Stays -1 until onAsyncLoad sets it to 0 for tab 0 or 1 for tab 3; getOrderingListData passes
     * it to queryOrderFormList unchanged.
     */
    private int mIsCanceled = -1;
    /**
     * Set by onAsyncLoad (false for tab 1, true for tab 2) and used to pick which pay-status codes
     * a work order must have to be listed.
     */
    private boolean mIsFinishedOrder = false; //是否是已完成订单


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in onCreateInitView because the adapter and both load paths depend
        // on the tab position.
        mWhichTabPosition = FragmentPagerItem.getPosition(getArguments());
    }

    @Override
    public View onCreateInitView(Context context) {
        // Inflated with no parent; the base fragment is responsible for placing the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_user_order_form_list, null);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_order_form);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListItemDividerDecoration(getContext(), RecyclerView.VERTICAL, AutoUtils.getPercentHeightSizeBigger(10),0xfff2f2f2));
        // The adapter reads mListData directly, so changing that list and then calling a notify
        // method is how rows change.
        mUserOrderFormAdapter = new UserOrderFormAdapter(getContext(), mListData);
        // The adapter receives the tab position so it can render rows in the style of this tab.
        mUserOrderFormAdapter.setOrderFormState(mWhichTabPosition);
        mUserOrderFormAdapter.setOnItemListener(new UserOrderFormAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, UserOrderFormBean userOrderFormBean) {
                // A tap on a whole row and a tap on the row's detail button both open the same
                // detail screen.
                lookOrderDetail(position);
            }
        });
        mUserOrderFormAdapter.setOnClickCancelOrderListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, final int position) {
                /*先询问使用者是否真的要取消该预约*/
                DialogTool.openAffirmOrCancelDialog(getActivity(),
                        "取消预约",
                        "是否取消该预约？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Keeps the bean itself rather than the position, because the list
                                // can be refreshed while the request is in flight;
                                // notifyCancelItem later finds the row again by this object.
                                final UserOrderFormBean cancelBean = mListData.get(position);
                                int orderId = mListData.get(position).getOrderFormDataSource().getOrderId();
                                String storeCode =  mListData.get(position).getOrderFormDataSource().getStoreCode();
                                String licensePlateNumber =  mListData.get(position).getOrderFormDataSource().getCarNumber();
                                // getOrderDate must be a string of epoch milliseconds; it is
                                // parsed with Long.parseLong and reformatted to a yyyy-MM-dd date
                                // string.
                                String orderDate =  TimeTool.longTimeToTextTime(Long.parseLong(mListData.get(position).getOrderFormDataSource().getOrderDate()), "yyyy-MM-dd");
                                // The memo must contain the separator character at least once:
                                // part 0 holds the booking time and part 1 holds the service name.
                                // With fewer than two parts, bookTimeGroup[1] throws.
                                String[] bookTimeGroup = mListData.get(position).getOrderFormDataSource().getMemo().split("\ua856");
                                // Converts the booking time from the Chinese "yyyy年MM月dd日
                                // HH:mm:ss" pattern to "yyyy-MM-dd HH:mm:ss" by going through
                                // epoch milliseconds.
                                String bookTime = TimeTool.longTimeToTextTime(TimeTool.textTimeToLongTime(bookTimeGroup[0], "yyyy年MM月dd日 HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                                int orderType;
                                // A service name that contains 保养 (maintenance) sends type 1; any
                                // other name, including repair, sends type 2.
                                if(!bookTimeGroup[1].contains("保养")){
                                    orderType = 2;
                                }else
                                    orderType = 1;

                                MaintenanceNetworkRealize.cancelOrderingFormGT1(getContext(), orderId + "", storeCode, licensePlateNumber, orderDate, bookTime, orderType, new F6AsyncCallBack() {
                                    @Override
                                    public void requestParameterNull(Bundle errorData) {
                                        // A request rejected for missing parameters shows the same
                                        // failure toast as a network failure, and the list is left
                                        // unchanged.
                                        CommonTools.showToastInMainThread("预约取消失败", getContext());
                                    }

                                    @Override
                                    public void onSuccess(Bundle resultBundle) {
                                        CommonTools.showToastInMainThread("预约取消成功", getContext());
                                        // The row is removed only after the server confirms the
                                        // cancellation.
                                        notifyCancelItem(cancelBean);
                                    }

                                    @Override
                                    public void onFailure(Bundle failureBundle, Throwable throwable) {
                                        CommonTools.showToastInMainThread("预约取消失败", getContext());
                                    }
                                });
                            }
                        }, null);


            }
        });
        mUserOrderFormAdapter.setOnClickCallStoreListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                // The call needs the hosting activity to be a PermissionActivity; under any other
                // activity a tap does nothing.
                if(getActivity() instanceof PermissionActivity){
                    CommonTools.callPhone((PermissionActivity)getActivity(), mListData.get(position).getStorePhone());
                }
            }
        });
        mUserOrderFormAdapter.setOnClickPayListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                System.out.println();
            }
        });
        mUserOrderFormAdapter.setOnClickLookDetectionListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                System.out.println();
            }
        });
        mUserOrderFormAdapter.setOnClickLookDetailListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                lookOrderDetail(position);
            }
        });
        recyclerView.setAdapter(mUserOrderFormAdapter);

        final RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.order_form_list_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                // A refresh starts from the first page again; the getter increments this to 1
                // before sending.
                mCurrentPage = 0;
                // Uses the same tab split as onAsyncLoad, but it does not set mIsFinishedOrder or
                // mIsCanceled, so it relies on the values onAsyncLoad left behind.
                if(mWhichTabPosition != 0 && mWhichTabPosition != 3){//改变数据是维修或保养完成订单，即为工单订单
                    getWorkOrderListData(new AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle resultBundle) {
                            // The item key is specific to the work-order query; the appointment
                            // branch reads a different key.
                            List<WorkOrderListItem> orderFormListItems = resultBundle.getParcelableArrayList("key_transfer_work_order_list_data");
                            // Rows are collected in a separate list and swapped into mListData
                            // only on the main thread, so the list the adapter is showing is not
                            // changed from the callback.
                            final List<UserOrderFormBean> newListData = new ArrayList<>();
                            if(orderFormListItems != null && orderFormListItems.size() > 0){
                                WorkOrderListItem workOrderListItem;
                                for(int i=0; i<orderFormListItems.size(); i++){
                                    workOrderListItem = orderFormListItems.get(i);
                                    // Only work orders whose service type name is exactly 维修
                                    // (repair) or 保养 (maintenance) are listed; any other type is
                                    // dropped.
                                    if(workOrderListItem.getServiceTypeName().equals("维修") || workOrderListItem.getServiceTypeName().equals("保养")){
                                        UserOrderFormBean userOrderFormBean = dealWithAndGetData(workOrderListItem, mWhichTabPosition);
                                        if(userOrderFormBean != null){
                                            // For tab 1 (mIsFinishedOrder false), pay status
                                            // "7000" or "7200" is kept; for tab 2, only "7100" is
                                            // kept. For example, a "7100" item appears only on tab
                                            // 2.
                                            if(!mIsFinishedOrder && (workOrderListItem.getIsAlreadyPay().equals("7000") || workOrderListItem.getIsAlreadyPay().equals("7200"))){
                                                newListData.add(userOrderFormBean);
                                            }else if(mIsFinishedOrder && workOrderListItem.getIsAlreadyPay().equals("7100")){
                                                newListData.add(userOrderFormBean);
                                            }
                                        }
                                    }
                                }
                            }
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    mListData.clear();
                                    mListData.addAll(newListData);
                                    mUserOrderFormAdapter.notifyDataSetChanged();
                                    // finishRefresh runs only after the new data is in place, so
                                    // the refresh header closes over the updated rows.
                                    refreshLayout.finishRefresh();
                                    // Clears the no-more-data state that onLoadMore sets, so the
                                    // footer works again after each successful refresh.
                                    refreshLayout.setNoMoreData(false);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle failureBundle, Throwable throwable) {
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    // Marks the refresh as failed and keeps the rows that were
                                    // already shown.
                                    refreshLayout.finishRefresh(false);
                                }
                            });
                        }
                    });
                }else{
                    getOrderingListData(new AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle resultBundle) {
                            List<OrderFormListItem> orderFormListItems = resultBundle.getParcelableArrayList("key_transfer_order_form_list_data");
                            final List<UserOrderFormBean> newListData = new ArrayList<>();
                            if(orderFormListItems != null && orderFormListItems.size() > 0){
                                OrderFormListItem orderFormListItem;
                                for(int i=0; i<orderFormListItems.size(); i++){
                                    orderFormListItem = orderFormListItems.get(i);
                                    // Only appointments in state 4 or 5 are listed;
                                    // dealWithAndGetData maps 4 to not received and 5 to received.
                                    if(orderFormListItem.getOrdersState() == 4 || orderFormListItem.getOrdersState() == 5){
                                        UserOrderFormBean userOrderFormBean = dealWithAndGetData(orderFormListItem, mWhichTabPosition);
                                        if(userOrderFormBean != null){
                                            newListData.add(userOrderFormBean);
                                        }
                                    }
                                }
                            }
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    mListData.clear();
                                    mListData.addAll(newListData);
                                    mUserOrderFormAdapter.notifyDataSetChanged();
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setNoMoreData(false);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle failureBundle, Throwable throwable) {
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.finishRefresh(false);
                                }
                            });
                        }
                    });
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Load-more never requests another page; it marks the list complete at once, which
                // makes the single 500-item page the whole list.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks the base fragment to load again each time the fragment starts, so the tab reloads
        // whenever it becomes visible again.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // The synchronous stage defers to the base class checkData with no data.
        ContentPage.ResultState result = checkData(null);
        return result;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // The first load sets the tab's filter flags before requesting data, so that both this
        // load and later refreshes filter correctly.
        if(mWhichTabPosition != 0 && mWhichTabPosition != 3){//改变数据是维修或保养完成订单，即为工单订单
            if(mWhichTabPosition == 1){
                mIsFinishedOrder = false;
            }else if(mWhichTabPosition == 2){
                mIsFinishedOrder = true;
            }
            // Resetting here makes the getter's pre-increment request page 1.
            mCurrentPage = 0;
            getWorkOrderListData(new AsyncCallBack() {
                @Override
                public void onSuccess(Bundle resultBundle) {
                    List<WorkOrderListItem> orderFormListItems = resultBundle.getParcelableArrayList("key_transfer_work_order_list_data");
                    // Unlike refresh, this fills mListData directly inside the callback and
                    // reports only through asyncCallBack, which leaves it to the base class to
                    // decide what is shown.
                    mListData.clear();
                    if(orderFormListItems != null && orderFormListItems.size() > 0){
                        WorkOrderListItem workOrderListItem;
                        for(int i=0; i<orderFormListItems.size(); i++){
                            workOrderListItem = orderFormListItems.get(i);
                            if(workOrderListItem.getServiceTypeName().equals("维修") || workOrderListItem.getServiceTypeName().equals("保养")){
                                UserOrderFormBean userOrderFormBean = dealWithAndGetData(workOrderListItem, mWhichTabPosition);
                                if(userOrderFormBean != null){
                                    if(!mIsFinishedOrder && (workOrderListItem.getIsAlreadyPay().equals("7000") || workOrderListItem.getIsAlreadyPay().equals("7200"))){
                                        mListData.add(userOrderFormBean);
                                    }else if(mIsFinishedOrder && workOrderListItem.getIsAlreadyPay().equals("7100")){
                                        mListData.add(userOrderFormBean);
                                    }
                                }
                            }
                        }
                    }
                    // The result is reported as empty when no item passed the filters, even if the
                    // server returned items; the base class can then show getCustomEmptyView.
                    if(mListData.size() > 0){
                        asyncCallBack.onSuccess(null);
                    } else {
                        asyncCallBack.onEmpty(null);
                    }
                }

                @Override
                public void onFailure(Bundle failureBundle, Throwable throwable) {
                    // On failure mListData has not been touched, so the previously loaded rows
                    // remain.
                    asyncCallBack.onFailure(failureBundle, throwable);
                }
            });
        }else{
            // Tab 0 requests not-cancelled appointments (0) and tab 3 requests cancelled ones (1).
            if(mWhichTabPosition == 0){
                mIsCanceled = 0;
            }else if(mWhichTabPosition == 3){
                mIsCanceled = 1;
            }
            mCurrentPage = 0;
            getOrderingListData(new AsyncCallBack() {
                @Override
                public void onSuccess(Bundle resultBundle) {
                    List<OrderFormListItem> orderFormListItems = resultBundle.getParcelableArrayList("key_transfer_order_form_list_data");
                    mListData.clear();
                    if(orderFormListItems != null && orderFormListItems.size() > 0){
                        OrderFormListItem orderFormListItem;
                        for(int i=0; i<orderFormListItems.size(); i++){
                            orderFormListItem = orderFormListItems.get(i);
                            if(orderFormListItem.getOrdersState() == 4 || orderFormListItem.getOrdersState() == 5){
                                UserOrderFormBean userOrderFormBean = dealWithAndGetData(orderFormListItem, mWhichTabPosition);
                                if(userOrderFormBean != null){
                                    mListData.add(userOrderFormBean);
                                }
                            }
                        }
                    }
                    if(mListData.size() > 0){
                        asyncCallBack.onSuccess(null);
                    } else {
                        asyncCallBack.onEmpty(null);
                    }
                }

                @Override
                public void onFailure(Bundle failureBundle, Throwable throwable) {
                    asyncCallBack.onFailure(failureBundle, throwable);
                }
            });
        }
    }

    /**
     * Fetches one page of appointments for the current mIsCanceled value; it advances mCurrentPage
     * before sending, so callers must reset the page first when they want page 1.
     */
    private void getOrderingListData(final AsyncCallBack asyncCallBack){
        mCurrentPage++;
        MaintenanceNetworkRealize.queryOrderFormList(getContext(),
                mCurrentPage,
                LIST_PAGE_SIZE,
                mIsCanceled,
                new F6AsyncCallBack() {
                    @Override
                    public void requestParameterNull(Bundle errorData) {
                        // A missing-parameter result reaches callers as an ordinary failure
                        // carrying its own Throwable, so they handle a single failure path.
                        asyncCallBack.onFailure(errorData, new Throwable("网络请求缺少参数"));
                    }

                    @Override
                    public void onSuccess(Bundle resultBundle) {
                        asyncCallBack.onSuccess(resultBundle);
                    }

                    @Override
                    public void onFailure(Bundle failureBundle, Throwable throwable) {
                        asyncCallBack.onFailure(failureBundle, throwable);
                    }
                });
    }

    /**
     * Fetches one page of work orders and, like getOrderingListData, increments mCurrentPage
     * before sending; this query takes no mIsCanceled argument.
     */
    private void getWorkOrderListData(final AsyncCallBack asyncCallBack){
        mCurrentPage++;
        MaintenanceNetworkRealize.queryWorkOrderList(getContext(),
                mCurrentPage,
                LIST_PAGE_SIZE,
                new F6AsyncCallBack() {
                    @Override
                    public void requestParameterNull(Bundle errorData) {
                        asyncCallBack.onFailure(errorData, new Throwable("网络请求缺少参数"));
                    }

                    @Override
                    public void onSuccess(Bundle resultBundle) {
                        asyncCallBack.onSuccess(resultBundle);
                    }

                    @Override
                    public void onFailure(Bundle failureBundle, Throwable throwable) {
                        asyncCallBack.onFailure(failureBundle, throwable);
                    }
                });
    }

    @Override
    public void updateInitView() {
        // Rebinds all rows from mListData, which onAsyncLoad has already filled.
        mUserOrderFormAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a row from an appointment. The memo decides which service extras are attached: a memo
     * with "APP预约保养服务" gets keep-car data and service 1, and a memo with "APP预约维修服务" gets repair
     * data and service 2. getMemo must not return null here.
     */
    private UserOrderFormBean dealWithAndGetData(OrderFormListItem orderFormListItem, int whichOrderState){
        UserOrderFormBean finallyData = new UserOrderFormBean();

        finallyData.setLicencePlate(orderFormListItem.getCarNumber());
        finallyData.setOrderFormState(whichOrderState);
        finallyData.setFreeServiceOrProductIconUrl("");

        finallyData.setOrderFormDataSource(orderFormListItem);

        // States other than 4 and 5 leave the received flag at the bean's default, though both
        // callers filter those states out beforehand.
        switch (orderFormListItem.getOrdersState()){
            case 4:
                finallyData.setOrderingIsReceived(false);
                break;
            case 5:
                finallyData.setOrderingIsReceived(true);
                break;
        }

        if(orderFormListItem.getMemo().contains("APP预约保养服务")){
            KeepOrderExtraData keepOrderExtraData = DataDealWithTool.getKeepOrderExtraData(orderFormListItem.getMemo());
            // When the memo cannot be parsed into extras, the bean keeps only the plate, state and
            // source item, with no logo, phone, service type or price data.
            if(keepOrderExtraData != null){
                finallyData.setBusLogoUrl(keepOrderExtraData.getCarLogoUrl());
                finallyData.setWhichService(1);
                finallyData.setStorePhone(keepOrderExtraData.getStorePhone());
                // An appointment counts as past due once the device clock passes getPastDueTime,
                // compared in epoch milliseconds.
                if(System.currentTimeMillis() > keepOrderExtraData.getPastDueTime()){
                    finallyData.setOrderingIsPastDue(true);
                }else{
                    finallyData.setOrderingIsPastDue(false);
                }

                UserOrderFormKeepCarBean userOrderFormKeepCarBean = new UserOrderFormKeepCarBean();
                userOrderFormKeepCarBean.setProductAllPrice(keepOrderExtraData.getCommodityAllPrice());
                userOrderFormKeepCarBean.setServiceAllPrice(keepOrderExtraData.getServiceAllPrice());
                // The counts are cast to int, which drops any fractional part; for example, 2.0
                // becomes 2.
                userOrderFormKeepCarBean.setUseProductNumber((int)keepOrderExtraData.getCommodityNumber());
                userOrderFormKeepCarBean.setUseServiceNumber((int) keepOrderExtraData.getServiceNumber());
                // The raw ArrayList cast only works if getCommodityImageUrls returns an ArrayList;
                // any other List type throws ClassCastException here.
                userOrderFormKeepCarBean.setUseProductIconUrls(((ArrayList) keepOrderExtraData.getCommodityImageUrls()));
                finallyData.setUserOrderFormKeepCarBean(userOrderFormKeepCarBean);
            }

        }else if(orderFormListItem.getMemo().contains("APP预约维修服务")){
            MaintainOrderExtraData maintainOrderExtraData = DataDealWithTool.getMaintainOrderExtraData(orderFormListItem.getMemo());
            if(maintainOrderExtraData != null){
                finallyData.setBusLogoUrl(maintainOrderExtraData.getCarLogoUrl());
                finallyData.setWhichService(2);
                finallyData.setStorePhone(maintainOrderExtraData.getStorePhone());
                if(System.currentTimeMillis() > maintainOrderExtraData.getPastDueTime()){
                    finallyData.setOrderingIsPastDue(true);
                }else{
                    finallyData.setOrderingIsPastDue(false);
                }

                UserOrderFormMaintainCarBean userOrderFormMaintainCarBean = new UserOrderFormMaintainCarBean();
                userOrderFormMaintainCarBean.setMaintainDescribe(maintainOrderExtraData.getMalfunctionText());
                // The same requirement applies here: getMalfunctionImageUrls must return an
                // ArrayList for this cast to succeed.
                ArrayList<String> urls = ((ArrayList) maintainOrderExtraData.getMalfunctionImageUrls());
                userOrderFormMaintainCarBean.setUserTakeMaintainPhoto(urls);
                finallyData.setUserOrderFormMaintainCarBean(userOrderFormMaintainCarBean);
            }
        }

        // Always returns a new bean and never null, even when no extras could be attached.
        return finallyData;
    }

    /**
     * Builds a row from a work order. Logo and phone are set to empty strings, and the service
     * type comes straight from the service type name, with 保养 giving 1 and 维修 giving 2.
     */
    private UserOrderFormBean dealWithAndGetData(WorkOrderListItem workOrderListItem, int whichOrderState){
        UserOrderFormBean finallyData = new UserOrderFormBean();

        finallyData.setBusLogoUrl("");
        finallyData.setLicencePlate(workOrderListItem.getLicensePlateNumber());
        finallyData.setOrderFormState(whichOrderState);
        finallyData.setFreeServiceOrProductIconUrl("");
        finallyData.setStorePhone("");
        // Marked finished only when both codes match, service "6300" and pay "7200"; for example,
        // "6300" with "7000" stays unfinished.
        if(workOrderListItem.getIsFinishedService().equals("6300") && workOrderListItem.getIsAlreadyPay().equals("7200")){
            finallyData.setServiceIsAlreadyFinish(true);
        }else{
            finallyData.setServiceIsAlreadyFinish(false);
        }

        // An empty or null finish time is skipped, so the bean keeps its default finish time;
        // otherwise the time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into epoch
        // milliseconds.
        if(!TextUtils.isEmpty(workOrderListItem.getServiceFinishTime())){
            finallyData.setServiceFinishTime(TimeTool.textTimeToLongTime(workOrderListItem.getServiceFinishTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        finallyData.setWorkOrderDataSource(workOrderListItem);

        // A name that is neither value leaves the service type at its default, but both callers
        // only pass repair or maintenance items.
        if(workOrderListItem.getServiceTypeName().equals("保养")){
            finallyData.setWhichService(1);
        } else if (workOrderListItem.getServiceTypeName().equals("维修")) {
            finallyData.setWhichService(2);
        }

        return finallyData;
    }

    //查看订单详情
    private void lookOrderDetail(int position){
        // The number 1 under this key tells CommonUseActivity which of its pages to open for order
        // details.
        Intent intent = new Intent(getContext(), CommonUseActivity.class);
        intent.putExtra("key_common_activity_differentiate_fragment", 1);
        // The tab and row index are written into the bean before it is sent, so the detail screen
        // can report which tab and row it came from.
        mListData.get(position).setOrderFormState(mWhichTabPosition);
        mListData.get(position).setDataInWhichItem(position);
        intent.putExtra("key_order_form_list_to_detail", mListData.get(position));
        // The request code is the tab position, which getWhichTabPosition also exposes, so a
        // result can be matched back to this tab's fragment; the index set above is meant to be
        // passed to notifyCancelWhichItem.
        getActivity().startActivityForResult(intent, mWhichTabPosition);
    }

    /**
     * Removes the row at the given index on the main thread. The index must still be valid when
     * the Runnable runs; if the list has been reloaded in between, it may point to a different row
     * or be out of range.
     */
    public void notifyCancelWhichItem(final int cancelWhichItem){
        CommonTools.runInMainThread(getContext(), new Runnable() {
            @Override
            public void run() {
                mListData.remove(cancelWhichItem);
                // notifyItemRemoved animates just this row, and the rows below shift up by one
                // index.
                mUserOrderFormAdapter.notifyItemRemoved(cancelWhichItem);
            }
        });
    }

    /**
     * Removes the row by object instead of by index, so a row that was moved or already replaced
     * by a refresh is handled correctly.
     */
    private void notifyCancelItem(final UserOrderFormBean cancelBean){
        CommonTools.runInMainThread(getContext(), new Runnable() {
            @Override
            public void run() {
                // indexOf returns -1 when a refresh has replaced the bean, and in that case
                // nothing is removed.
                int cancelWhichItem = mListData.indexOf(cancelBean);
                if(cancelWhichItem >= 0){
                    notifyCancelWhichItem(cancelWhichItem);
                }
            }
        });
    }

    //getCustomEmptyView数据为空的时候显示页面
    @Override
    public View getCustomEmptyView() {
        // Built again on each call, with the no-orders picture in place of the generic empty
        // image.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_empty_data, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_custom_empty_data_image);
        imageView.setImageResource(R.mipmap.for_the_moment_no_have_order);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the picture runs the network load again, the same load that onStart
                // starts.
                againOpenNetworkLoad(1);
            }
        });

        return view;
    }

}
