/*
 * Shows the detail page of one user order and drives cancelling a reservation and paying a work
 * order from it. States 0 and 3 are reservations and 1 and 2 are work orders, while the service
 * code picks wash, keep or maintain. The list item arrives as a parcelable argument, and
 * onAsyncLoad refreshes that same object from the server. For work orders it also sums commodity
 * and service lines into a per-service bean, which updateInitView then reads to fill the banner,
 * store row, price, settlement and time lists and bottom buttons. Payment runs through a pay-way
 * dialog, one-shot observers keyed by constants, the Alipay or WeChat client on a worker thread,
 * and a final work-order query whose settled flag decides success.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CommonUseActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.activity.OperationSuccessActivity;
import com.belrimex.cmaintain.activity.WorkOrderServiceDetailActivity;
import com.belrimex.cmaintain.bean.CommodityOrderExtraData;
import com.belrimex.cmaintain.bean.KeepOrderExtraData;
import com.belrimex.cmaintain.bean.MaintainOrderExtraData;
import com.belrimex.cmaintain.bean.PayData;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.dialog.MalfunctionDescribeDialog;
import com.belrimex.cmaintain.fragment.dialog.PayWaySelectDialog;
import com.belrimex.cmaintain.fragment.dialog.SelectNavigationWayDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.form.OrderServiceCommodityInfo;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.OrderFormListItem;
import com.belrimex.cmaintain.http.result.SignPayInfo;
import com.belrimex.cmaintain.http.result.WorkOrderCommodityData;
import com.belrimex.cmaintain.http.result.WorkOrderDetailData;
import com.belrimex.cmaintain.http.result.WorkOrderServiceData;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormKeepCarBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormMaintainCarBean;
import com.belrimex.cmaintain.widget.AlreadyMaintainFaultItem;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.belrimex.cmaintain.widget.DetectionResultItem;
import com.belrimex.cmaintain.widget.MainMeFunctionItem;
import com.belrimex.cmaintain.widget.OrderFormItemMiddlePartView;
import com.belrimex.cmaintain.widget.OrderFormListItemBottomButton;
import com.belrimex.cmaintain.widget.bean.AlreadyMaintainFaultInfo;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.melbenia.ali_pay.client.AliPayClient;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.NumberTool;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.weixin_pay.client.PayRequestBean;
import com.melbenia.weixin_pay.client.WeiXinPay;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View references are looked up once in initView, and the rest of the page state lives in the
 * order item plus a few cached codes. The two malfunction counters are shared between
 * setDetectionMalfunctionShow and the check listeners it installs, so they must only be changed
 * through that path.
 */
public class OrderFormDetailFragment extends BaseFragment {
    //顶部布局(已分配预约单/预约单关闭/工单关闭/工单关闭)
    private FrameLayout mShowFinishOrCancelTop;
    /**
     * Banner parts restyled together by setFinishOrCancelTopHowShow: the image, the text block
     * whose left margin moves, and its two text lines.
     */
    private ImageView mShowFinishOrCancelTopImage;
    private LinearLayout mShowFinishOrCancelTopText;
    private TextView mShowFinishOrCancelTopTextOne;
    private TextView mShowFinishOrCancelTopTextTwo;
    //门店信息
    private TextView mStoreName;
    private LinearLayout mStorePhone;
    private ImageView mStoreNavigation;
    private TextView mUserName;
    private TextView mUserBusNumber;
    //工单信息
    private OrderFormItemMiddlePartView mOrderFormItemMiddlePartView;
    //服务价格
    private RelativeLayout mShowOriginalServicePrice;
    private TextView mOriginalServicePriceValue;
    //预约时间和有效时间
    private LinearLayout mShowOrderingExpireTime;
    private TextView mOrderingTimeValue;
    private TextView mExpireTimeValue;
    //检测出的故障(多故障时故障列表)
    private LinearLayout mShowDetectionMalfunction;
    /**
     * Holds the label with a selected/total suffix written by setDetectionMalfunctionNumberShow.
     */
    private TextView mShowDetectionMalfunctionNumber;
    private TextView mLookOverDetection;
    private LinearLayout mDetailMalfunctionList;
    private RelativeLayout mMalfunctionTypeWaring;
    //优惠券和附加服务栏
    private MainMeFunctionItem mShowCoupon;
    //维修完成的故障
    private LinearLayout mShowMaintainMalfunctionList;
    private LinearLayout mAddMaintainMalfunctionList;
    //已结算(结算列表)
    private LinearLayout mShowSettleAccounts;
    //多种时间显示(预约单:预约单号,下单时间).(工单:工单号,到店时间,完工时间)
    private LinearLayout mVariousTimeList;
    //底部两个按钮
    private RelativeLayout mNoPrepareAffirmOrPayShowBottomButton;
    /**
     * Two-button row used for reservations; it is shown inside
     * mNoPrepareAffirmOrPayShowBottomButton and styled from the cached state.
     */
    private OrderFormListItemBottomButton mOrderFormListItemBottomButton;
    //底部自定义按钮和价格说明
    private CustomBottomButton mPrepareAffirmOrPayShowBottomButton;
    //传递订单
    private int mOrderFormDetailWhichService;
    /**
     * The order passed from the list. onAsyncLoad changes it in place by replacing its reservation
     * source or attaching work-order detail and summary beans, so every later reader sees server
     * data rather than what the list sent.
     */
    private UserOrderFormBean mOrderFormItemData;
    /**
     * Cached once in onCreateInitView and never updated. Values 0 and 3 mean reservation, 1 and 2
     * mean work order; updateInitView, the store row and the two-button style branch on this copy,
     * while the bottom-button listeners read the item's own state instead.
     */
    private int mOrderFormDetailState;
    //维保额外的bean
    private KeepOrderExtraData mKeepOrderExtraData;
    //维修额外的bean
    private MaintainOrderExtraData mMaintainOrderExtraData;
    //故障选中数量
    private int mMalfunctionSelectNumber = 0;
    //故障总数
    private int mMalfunctionNumber = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply arguments holding the item under this key, because
        // onCreateInitView dereferences it without a null check.
        mOrderFormItemData = getArguments().getParcelable("key_order_form_list_to_detail");
    }

    @Override
    public View onCreateInitView(Context context) {
        // The state and service codes are cached right after inflation and before initView, since
        // all later layout choices branch on these two fields rather than on the item.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_order_form_detail, null);
        mOrderFormDetailState = mOrderFormItemData.getOrderFormState();
        mOrderFormDetailWhichService = mOrderFormItemData.getWhichService();
        initView(inflate);
        return inflate;
    }

    /**
     * Only binds views by id and sets no content or visibility; every show or hide decision is
     * left to updateInitView and its helpers.
     */
    private void initView(View inflate) {
        //顶部
        mShowFinishOrCancelTop = inflate.findViewById(R.id.fl_user_order_form_detail_show_state_top_content);
        mShowFinishOrCancelTopImage = inflate.findViewById(R.id.iv_user_order_form_detail_show_state_top_content_image);
        mShowFinishOrCancelTopText = inflate.findViewById(R.id.ll_user_order_form_detail_show_state_top_content_text);
        mShowFinishOrCancelTopTextOne = inflate.findViewById(R.id.tv_user_order_form_detail_show_state_top_content_text_one);
        mShowFinishOrCancelTopTextTwo = inflate.findViewById(R.id.tv_user_order_form_detail_show_state_top_content_text_two);
        //门店信息
        mStoreName = inflate.findViewById(R.id.tv_user_order_form_detail_store_name);
        mStorePhone = inflate.findViewById(R.id.ll_user_order_form_detail_store_phone);
        mStoreNavigation = inflate.findViewById(R.id.ll_user_order_form_detail_store_navigation);
        mUserName = inflate.findViewById(R.id.tv_user_order_form_detail_user_name);
        mUserBusNumber = inflate.findViewById(R.id.tv_user_order_form_detail_user_bus_number);
        //工单信息
        mOrderFormItemMiddlePartView = inflate.findViewById(R.id.user_order_form_detail_middle_part_view);
        //服务价格
        mShowOriginalServicePrice = inflate.findViewById(R.id.rl_user_order_form_detail_service_price);
        mOriginalServicePriceValue = inflate.findViewById(R.id.tv_user_order_form_detail_service_price_value);
        //有效时间和预约时间
        mShowOrderingExpireTime = inflate.findViewById(R.id.ll_user_order_form_detail_show_ordering_expire_time);
        mOrderingTimeValue = inflate.findViewById(R.id.tv_user_order_form_detail_ordering_time_value);
        mExpireTimeValue = inflate.findViewById(R.id.tv_user_order_form_detail_expire_time_value);
        //检测故障
        mShowDetectionMalfunction = inflate.findViewById(R.id.ll_user_order_form_detail_show_detection_malfunction);
        mShowDetectionMalfunctionNumber = inflate.findViewById(R.id.tv_user_oder_form_detail_detection_malfunction_number);
        mLookOverDetection = inflate.findViewById(R.id.tv_user_oder_form_detail_look_over_detection);
        mDetailMalfunctionList = inflate.findViewById(R.id.ll_user_oder_form_detail_malfunction_list);
        mMalfunctionTypeWaring = inflate.findViewById(R.id.rl_user_oder_form_detail_malfunction_type_waring);
        //优惠券(附加服务)
        mShowCoupon = inflate.findViewById(R.id.mmfi_user_order_form_detail_show_coupon);
        //维修完成的故障
        mShowMaintainMalfunctionList = inflate.findViewById(R.id.ll_user_oder_form_detail_show_maintain_malfunction_list);
        mAddMaintainMalfunctionList = inflate.findViewById(R.id.ll_user_oder_form_detail_maintain_malfunction_list);
        //已结算
        mShowSettleAccounts = inflate.findViewById(R.id.ll_user_oder_form_detail_show_finished_settle_accounts);
        //多种时间显示(预约单:预约单号,下单时间).(工单:工单号,到店时间,完工时间)
        mVariousTimeList = inflate.findViewById(R.id.ll_user_order_form_show_various_time_list);
        //底部按钮
        mNoPrepareAffirmOrPayShowBottomButton = inflate.findViewById(R.id.rl_no_prepare_affirm_or_pay_show_bottom_button);
        mOrderFormListItemBottomButton = inflate.findViewById(R.id.user_order_form_detail_bottom_two_button);
        mPrepareAffirmOrPayShowBottomButton = inflate.findViewById(R.id.prepare_affirm_or_pay_show_bottom_button);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called from onStart rather than onCreate, so it runs again each time the page becomes
        // visible, for example after coming back from payment or another screen.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // No synchronous result is produced; this page's data comes only from the callbacks in
        // onAsyncLoad.
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // The state is read straight from the item. States 0 and 3 need a reservation source with
        // an order id, and every other state takes the work-order branch, which needs a work-order
        // source; neither source is null-checked.
        int orderFormState = mOrderFormItemData.getOrderFormState();
        if (orderFormState == 0 || orderFormState == 3) {
            MaintenanceNetworkRealize.queryOrderFormDetail(getContext(), mOrderFormItemData.getOrderFormDataSource().getOrderId(), new F6AsyncCallBack() {
                @Override
                public void requestParameterNull(Bundle requestData) {
                    // A missing request parameter is reported as an ordinary load failure with a
                    // fixed message, so the base page treats it like a network error.
                    asyncCallBack.onFailure(requestData, new Throwable("缺失参数"));
                }

                @Override
                public void onSuccess(Bundle resultData) {
                    OrderFormListItem orderFormDetailData = resultData.getParcelable("key_transfer_order_form_detail_data");
                    // The reply is accepted only when it is for the same reservation id. A missing
                    // parcelable or a different id ends the load as empty rather than failed, and
                    // the old source is kept.
                    if (orderFormDetailData != null && orderFormDetailData.getOrderId() == mOrderFormItemData.getOrderFormDataSource().getOrderId()) {
                        // The list item's store code is copied onto the new detail before that
                        // detail replaces the source, because the cancel confirmation later reads
                        // the store code from whatever source is current.
                        String storeCode = mOrderFormItemData.getOrderFormDataSource().getStoreCode();
                        orderFormDetailData.setStoreCode(storeCode);
                        mOrderFormItemData.setOrderFormDataSource(orderFormDetailData);
                        // Nothing is passed to the callback; the result lives in
                        // mOrderFormItemData, which updateInitView reads afterwards.
                        asyncCallBack.onSuccess(null);
                    } else {
                        asyncCallBack.onEmpty(null);
                    }
                }

                @Override
                public void onFailure(Bundle requestData, Throwable errorException) {
                    asyncCallBack.onFailure(requestData, errorException);
                }
            });
        } else {
            MaintenanceNetworkRealize.queryWorkOrderDetail(getContext(), mOrderFormItemData.getWorkOrderDataSource().getWorkOrderId(), new F6AsyncCallBack() {
                @Override
                public void requestParameterNull(Bundle requestData) {
                    asyncCallBack.onFailure(requestData, new Throwable("缺失参数"));
                }

                @Override
                public void onSuccess(Bundle resultData) {
                    WorkOrderDetailData workOrderDetailData = resultData.getParcelable("key_transfer_work_order_detail_data");
                    // The detail is stored on the work-order source before any summing, because
                    // the settlement rows, the middle-part click and the pay data all read it from
                    // there. The loops below assume the parcelable is present.
                    mOrderFormItemData.getWorkOrderDataSource().setWorkOrderDetailData(workOrderDetailData);

                    // Sums start at zero on every load. For example, two commodities that are not
                    // self-brought, one with quantity 2, price 100 and 90 after discount, the
                    // other with quantity 1 and 50 both before and after discount, give product
                    // number 3, product price 150 and discounted price 140.
                    float realUseProductNumber = 0;
                    int realUseServiceNumber = 0;
                    float useProductNeedPrice = 0;
                    float useServiceNeedPrice = 0;
                    float useProductDiscountAfterPrice = 0;
                    float useServiceDiscountAfterPrice = 0;
                    // One icon URL per counted commodity line, not per unit, built from the line's
                    // custom code.
                    ArrayList<String> useProductIconUrls = new ArrayList<>();
                    List<WorkOrderCommodityData> selfBringCommodityData = new ArrayList<>();
                    List<WorkOrderCommodityData> commodityListData = workOrderDetailData.getCommodityListData();
                    List<WorkOrderServiceData> serviceListData = workOrderDetailData.getServiceListData();
                    // A null or empty commodity list leaves all product sums at zero and the icon
                    // list empty.
                    if (commodityListData != null && commodityListData.size() > 0) {
                        for (int index = 0; index < commodityListData.size(); index++) {
                            WorkOrderCommodityData commodityData = commodityListData.get(index);
                            // Only lines whose bring flag is 0 count toward product totals and
                            // icons; any other value moves the line into the separate self-brought
                            // list instead.
                            if (commodityData.getIsBring() == 0) {
                                realUseProductNumber += commodityData.getCommodityNumber();
                                useProductNeedPrice += commodityData.getCommodityAllPrice();
                                useProductDiscountAfterPrice += commodityData.getDiscountAfterPrice();
                                useProductIconUrls.add("https://www.carshop.example/api/f6-app/download/" + commodityData.getCustomCode());
                            } else {
                                selfBringCommodityData.add(commodityData);
                            }
                        }
                    }
                    // Every service line adds one to the count regardless of its quantity, plus
                    // its full and discounted prices.
                    if (serviceListData != null && serviceListData.size() > 0) {
                        for (int index = 0; index < serviceListData.size(); index++) {
                            WorkOrderServiceData serviceData = serviceListData.get(index);
                            realUseServiceNumber++;
                            useServiceNeedPrice += serviceData.getServiceAllPrice();
                            useServiceDiscountAfterPrice += serviceData.getDiscountAfterPrice();
                        }
                    }
                    // Only keep (1) and maintain (2) get a summary bean. Other codes leave both
                    // beans untouched, and the work-order branches of updateInitView read the bean
                    // that matches the service, so these must stay in step.
                    switch (mOrderFormItemData.getWhichService()) {
                        case 1:
                            UserOrderFormKeepCarBean userOrderFormKeepCarBean = new UserOrderFormKeepCarBean();
                            userOrderFormKeepCarBean.setUseProductNumber(realUseProductNumber);
                            userOrderFormKeepCarBean.setUseServiceNumber(realUseServiceNumber);
                            userOrderFormKeepCarBean.setProductAllPrice(useProductNeedPrice);
                            userOrderFormKeepCarBean.setServiceAllPrice(useServiceNeedPrice);
                            userOrderFormKeepCarBean.setUseProductIconUrls(useProductIconUrls);
                            userOrderFormKeepCarBean.setProductDiscountAfterPrice(useProductDiscountAfterPrice);
                            userOrderFormKeepCarBean.setServiceDiscountAfterPrice(useServiceDiscountAfterPrice);
                            mOrderFormItemData.setUserOrderFormKeepCarBean(userOrderFormKeepCarBean);
                            break;
                        case 2:
                            UserOrderFormMaintainCarBean userOrderFormMaintainCarBean = new UserOrderFormMaintainCarBean();
                            userOrderFormMaintainCarBean.setUseProductNumber(realUseProductNumber);
                            userOrderFormMaintainCarBean.setUseServiceNumber(realUseServiceNumber);
                            userOrderFormMaintainCarBean.setProductAllPrice(useProductNeedPrice);
                            userOrderFormMaintainCarBean.setServiceAllPrice(useServiceNeedPrice);
                            userOrderFormMaintainCarBean.setUseProductIconUrls(useProductIconUrls);
                            userOrderFormMaintainCarBean.setProductDiscountAfterPrice(useProductDiscountAfterPrice);
                            userOrderFormMaintainCarBean.setServiceDiscountAfterPrice(useServiceDiscountAfterPrice);
                            mOrderFormItemData.setUserOrderFormMaintainCarBean(userOrderFormMaintainCarBean);
                            break;
                    }
                    // Success is signalled even when no summary bean was built, for example for a
                    // wash work order.
                    asyncCallBack.onSuccess(null);
                }

                @Override
                public void onFailure(Bundle requestData, Throwable errorException) {
                    asyncCallBack.onFailure(requestData, errorException);
                }
            });
        }

    }


    /**
     * Fills the page from the refreshed item in three passes: the store row and middle part by
     * reservation or work-order group, the order number and time pair from the reservation source,
     * and then one case per state for banner, prices, lists and buttons.
     */
    @Override
    public void updateInitView() {
        // Starts with the wash icon so that a service code outside 0 to 2 still gets one.
        int serviceIcon = R.mipmap.user_order_form_item_wash_car_service;
        switch (mOrderFormDetailWhichService) {
            case 0:
                //洗车
                serviceIcon = R.mipmap.user_order_form_item_wash_car_service;
                break;
            case 1:
                //维保
                serviceIcon = R.mipmap.user_order_form_item_keep_service;
                if (mOrderFormItemData.getOrderFormDataSource() != null) {
                    // Keep and maintain reservations carry extra fields encoded in the source's
                    // memo. They are parsed here, before getStartAndEndTime and the reservation
                    // branches read them, and stay null when there is no reservation source.
                    mKeepOrderExtraData = DataDealWithTool.getKeepOrderExtraData(mOrderFormItemData.getOrderFormDataSource().getMemo());
                }
                break;
            case 2:
                //维修
                serviceIcon = R.mipmap.user_order_form_item_maintain_service;
                if (mOrderFormItemData.getOrderFormDataSource() != null) {
                    mMaintainOrderExtraData = DataDealWithTool.getMaintainOrderExtraData(mOrderFormItemData.getOrderFormDataSource().getMemo());
                }
                break;
        }

        if (mOrderFormDetailState == 0 || mOrderFormDetailState == 3) {
            //预约时的显示布局
            String storeName = "";
            // For example, a name made of the fixed prefix followed by a branch name splits into
            // an empty part and the branch name, so the branch name is kept and labelled. A name
            // without the prefix, or one ending with it, gives one part because split drops
            // trailing empty parts, and the full name is shown.
            String[] splitStoreName = mOrderFormItemData.getOrderFormDataSource().getStoreName().split("示例汽车服务公司");
            if (splitStoreName != null && splitStoreName.length == 2) {
                storeName = splitStoreName[1];
            }
            // A wash reservation that had the prefix keeps just the branch part with no label,
            // since only services 1 and 2 get one.
            if (TextUtils.isEmpty(storeName)) {
                storeName = mOrderFormItemData.getOrderFormDataSource().getStoreName();
            } else {
                //需要截取服务方式
                if (mOrderFormDetailWhichService == 1) {
                    storeName = "示例保养门店 - " + storeName;
                } else if (mOrderFormDetailWhichService == 2) {
                    storeName = "示例维修门店 - " + storeName;
                }
            }
            // In reservation states the phone comes from the item, while the user name and plate
            // come from the reservation source.
            setStoreNamePhoneUserNameBusNumber(storeName,
                    serviceIcon,
                    mOrderFormItemData.getStorePhone(),
                    mOrderFormItemData.getOrderFormDataSource().getUserName(),
                    mOrderFormItemData.getOrderFormDataSource().getLicensePlateNumber());

            // The same middle-part setup is used for both groups; its click listener later decides
            // between the reservation and work-order behaviour.
            setMiddleContentStyle(mOrderFormItemData);
        } else if (mOrderFormDetailState == 1 || mOrderFormDetailState == 2) {
            //工单单
            String storeName = mOrderFormItemData.getWorkOrderDataSource().getAbbreviatedStoreName();
            // Work orders prefer the abbreviated name with a service label and fall back to the
            // full service store name, shown without a label.
            if (TextUtils.isEmpty(storeName)) {
                storeName = mOrderFormItemData.getWorkOrderDataSource().getServiceStoreName();
            } else {
                if (mOrderFormDetailWhichService == 1) {
                    storeName = "示例保养门店 - " + storeName;
                } else if (mOrderFormDetailWhichService == 2) {
                    storeName = "示例维修门店 - " + storeName;
                }
            }
            // Empty phone and user name hide the user-name row and, because the state is not 0,
            // the phone row as well; only the plate is shown.
            setStoreNamePhoneUserNameBusNumber(storeName,
                    serviceIcon,
                    "",
                    "",
                    mOrderFormItemData.getWorkOrderDataSource().getLicensePlateNumber());
            setMiddleContentStyle(mOrderFormItemData);
        }

        // Defaults used when there is no reservation source, as for work orders: the number stays
        // as literal text and the time pair stays null, and the reservation branches then use the
        // current time instead.
        String orderNumber = "error";
        long[] startAndEndTime = null;
        if (mOrderFormItemData.getOrderFormDataSource() != null) {
            orderNumber = mOrderFormItemData.getOrderFormDataSource().getOrderNumber();
            // Must run after the extra data above is parsed, because the end time comes from it; a
            // parse failure inside returns null rather than throwing.
            startAndEndTime = getStartAndEndTime();

        }

        // Each entry is a label and a value joined by the separator character.
        // setOrderFormNumberAllKindsOfTime shows the first value as plain text and parses every
        // later value as milliseconds, so the number must always come first.
        List<String> times = new ArrayList<>();

        switch (mOrderFormDetailState) {
            case -1://未预约页面(不存在,保持默认样式)

                break;
            case 0://预约页面
                // A past-due reservation shows the cancel-style background with the past-due image
                // and only the second text line. The banner is made visible first because
                // setFinishOrCancelTopHowShow does nothing while it is hidden.
                if (mOrderFormItemData.isOrderingIsPastDue()) {
                    mShowFinishOrCancelTop.setVisibility(View.VISIBLE);
                    setFinishOrCancelTopHowShow(R.mipmap.user_oder_form_detail_already_cancel_top_background,
                            R.mipmap.user_oder_form_detail_already_past_due_top_content_image,
                            60, View.GONE, "", View.VISIBLE, getResources().getString(R.string.ordering_already_past_due));
                } else {
                    mShowFinishOrCancelTop.setVisibility(View.GONE);
                }
                // Reservations use the two-button row. The price and text arguments are empty
                // because that path ignores them, while the finish flag and service code go to the
                // row's style.
                setBottomButtonShow(true, false, false, "", "", "", 0, mOrderFormItemData.isServiceIsAlreadyFinish(), mOrderFormItemData.getWhichService());
                switch (mOrderFormDetailWhichService) {
                    case 0:
                        //洗车
                        setServicePriceShow(View.VISIBLE, -1.0f);
                        // Wash reservations show the to-be-decided price and hide both the time
                        // rows and the number list.
                        setOrderingExpireTimeShow(View.GONE, -1, -1, -1, -1);
                        setOrderFormNumberAllKindsOfTime(false, null);
                        break;
                    case 1:
                        //维保
                        setServicePriceShow(View.VISIBLE, mKeepOrderExtraData != null ? mKeepOrderExtraData.getServiceAllPrice() : -1.0f);
                        // A keep reservation shows the parsed service price, or the to-be-decided
                        // marker when the memo could not be parsed. Both times fall back to now
                        // when getStartAndEndTime returned null, and today's day start lets the
                        // helper label dates relative to today.
                        setOrderingExpireTimeShow(View.VISIBLE, mOrderFormDetailWhichService, TimeTool.getDayLongTime(),
                                startAndEndTime != null ? startAndEndTime[0] : System.currentTimeMillis(),
                                startAndEndTime != null ? startAndEndTime[1] : System.currentTimeMillis());

                        times.clear();
                        times.add("预约单号" + "\ua856" + orderNumber);
                        // The order-time row is added only when the keep extra data exists, which
                        // leaves a one-entry list holding just the number.
                        if (mKeepOrderExtraData != null) {
                            times.add("下单时间" + "\ua856" + mKeepOrderExtraData.getOrderTime());
                        }
                        setOrderFormNumberAllKindsOfTime(true, times);
                        break;
                    case 2:
                        //维修
                        setServicePriceShow(View.VISIBLE, -1.0f);
                        setOrderingExpireTimeShow(View.VISIBLE, mOrderFormDetailWhichService, TimeTool.getDayLongTime(),
                                startAndEndTime != null ? startAndEndTime[0] : System.currentTimeMillis(),
                                startAndEndTime != null ? startAndEndTime[1] : System.currentTimeMillis());

                        times.clear();
                        times.add("预约单号" + "\ua856" + orderNumber);
                        // The maintain order time must be a numeric millisecond string, because
                        // every entry after the first is parsed with Long.parseLong.
                        times.add("下单时间" + "\ua856" + mMaintainOrderExtraData.getOrderTime());
                        setOrderFormNumberAllKindsOfTime(true, times);
                        break;
                }
                break;
            case 1:
                mShowFinishOrCancelTop.setVisibility(View.GONE);//工单单,上面没东西
                // In state 1 the work order's total is the starting point for the surcharge row;
                // the matching bean's product and service totals are subtracted from it.
                float generalPrice = mOrderFormItemData.getWorkOrderDataSource().getAllPrice();//待结算价格
                float uncollectedAllPrice;//待收总金额
                switch (mOrderFormDetailWhichService) {
                    case 1:
                        //维保
                        setServicePriceShow(View.VISIBLE, mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceAllPrice());
                        // For example, a total of 500 with products 200 and services 150 leaves a
                        // surcharge of 150, rounded to two decimals below. A wash work order has
                        // no bean branch, so its whole total becomes the surcharge.
                        generalPrice = generalPrice -
                                mOrderFormItemData.getUserOrderFormKeepCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceAllPrice();
                        break;
                    case 2:
                        //维修
                        setServicePriceShow(View.VISIBLE, mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceAllPrice());
                        generalPrice = generalPrice -
                                mOrderFormItemData.getUserOrderFormMaintainCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceAllPrice();
                        break;

                }
                List<String> workOrderSettleContent = new ArrayList<>();
                generalPrice = NumberTool.retainFloatDecimals(generalPrice, 2);
                // Settlement rows pack four separator-joined fields: label, label colour resource
                // id, amount text and amount colour resource id. The ids are written as decimal
                // numbers and parsed back with Integer.parseInt in setSettleAccountsShow.
                workOrderSettleContent.add("附加费" + "\ua856" + R.color.color_444D5B + "\ua856"
                        + getResources().getString(R.string.rmb) + " " + generalPrice + "\ua856" + R.color.color_FF3333);
                // Discount and paid rows appear only once the service is finished, so an
                // unfinished order lists just surcharge and total.
                if (mOrderFormItemData.isServiceIsAlreadyFinish()) {
                    workOrderSettleContent.add("优惠价" + "\ua856" + R.color.color_444D5B + "\ua856"
                            + "- " + getResources().getString(R.string.rmb) + " " + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getDiscountsPrice() + "\ua856" + R.color.color_1D7BFD);
                    workOrderSettleContent.add("已实付" + "\ua856" + R.color.color_444D5B + "\ua856"
                            + "- " + getResources().getString(R.string.rmb) + " " + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getPracticalPrice() + "\ua856" + R.color.color_1D7BFD);
                }
                workOrderSettleContent.add("总合计" + "\ua856" + R.color.color_444D5B + "\ua856" + getResources().getString(R.string.rmb)
                        + " " + mOrderFormItemData.getWorkOrderDataSource().getAllPrice() + "\ua856" + R.color.color_FF3333);
                if (mOrderFormItemData.isServiceIsAlreadyFinish()) {
                    // The pending amount comes from the refreshed detail and is the same figure
                    // the pay button uses below.
                    workOrderSettleContent.add("待付款" + "\ua856" + R.color.color_444D5B + "\ua856" + getResources().getString(R.string.rmb)
                            + " " + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getUncollectedAllPrice() + "\ua856" + R.color.color_FF3333);
                }
                setSettleAccountsShow(true, workOrderSettleContent);

                times.clear();
                times.add("工单号" + "\ua856" + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderNumber());
                // The enter-store time text is turned into milliseconds here because the time list
                // parses every entry after the first as a number.
                long enterStoreTime = TimeTool.textTimeToLongTime(mOrderFormItemData.getWorkOrderDataSource().getEnterFactoryTime(), "yyyy-MM-dd HH:mm:ss");
                times.add("到店时间" + "\ua856" + enterStoreTime);
                setOrderFormNumberAllKindsOfTime(true, times);
                boolean serviceIsAlreadyFinish;
                String priceLeftTopText;
                String priceLeftBottomText;
                String buttonText;
                // A finished service shows the uncollected amount with a pay button that opens the
                // pay flow. An unfinished one shows the full total with a pending label, and
                // setBottomButtonShow then gives its button no click action.
                if (mOrderFormItemData.isServiceIsAlreadyFinish()) {
                    serviceIsAlreadyFinish = true;
                    priceLeftTopText = "";
                    priceLeftBottomText = "实付: ";
                    buttonText = "付款";
                    uncollectedAllPrice = mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getUncollectedAllPrice();
                } else {
                    serviceIsAlreadyFinish = false;
                    priceLeftTopText = "";
                    priceLeftBottomText = "总计: ";
                    buttonText = "待付款";
                    uncollectedAllPrice = mOrderFormItemData.getWorkOrderDataSource().getAllPrice();
                }
                // The pay layout is used only for state 1. The service code is passed as -1
                // because that layout never reads it.
                setBottomButtonShow(true, true, false, priceLeftTopText, priceLeftBottomText, buttonText, uncollectedAllPrice, serviceIsAlreadyFinish, -1);
                break;
            case 2://待评价页面
                mShowFinishOrCancelTop.setVisibility(View.VISIBLE);
                // The finished banner uses its own left margin for the text and shows both lines.
                // The second line carries a store label chosen by service: the maintain label for
                // 2, the keep label for anything else.
                setFinishOrCancelTopHowShow(R.mipmap.user_oder_form_detail_already_finish_top_background,
                        R.mipmap.user_oder_form_detail_already_finish_top_content_image,
                        54, View.VISIBLE, getResources().getString(R.string.user_oder_form_detail_show_finish_or_cancel_top_text_service_finish), View.VISIBLE, mOrderFormDetailWhichService == 2 ? "示例维修中心店" : "示例快速保养店");
                // Same surcharge rule as state 1: total minus the bean's product and service
                // totals, then rounded to two decimals.
                float workOrderGeneralPrice = mOrderFormItemData.getWorkOrderDataSource().getAllPrice();//工单总价格
                switch (mOrderFormDetailWhichService) {
                    case 1:
                        //维保
                        setServicePriceShow(View.VISIBLE, mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceAllPrice());
                        workOrderGeneralPrice = workOrderGeneralPrice - mOrderFormItemData.getUserOrderFormKeepCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceAllPrice();
                        float keepProductDiscountAmount = mOrderFormItemData.getUserOrderFormKeepCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormKeepCarBean().getProductDiscountAfterPrice();
                        float keepServiceDiscountAmount = mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceAllPrice()
                                - mOrderFormItemData.getUserOrderFormKeepCarBean().getServiceDiscountAfterPrice();

                        break;
                    case 2:
                        //维修
                        setServicePriceShow(View.VISIBLE, mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceAllPrice());
                        workOrderGeneralPrice = workOrderGeneralPrice - mOrderFormItemData.getUserOrderFormMaintainCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceAllPrice();
                        float maintainProductDiscountAmount = mOrderFormItemData.getUserOrderFormMaintainCarBean().getProductAllPrice()
                                - mOrderFormItemData.getUserOrderFormMaintainCarBean().getProductDiscountAfterPrice();
                        float maintainServiceDiscountAmount = mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceAllPrice()
                                - mOrderFormItemData.getUserOrderFormMaintainCarBean().getServiceDiscountAfterPrice();
                        break;
                }
                // Unlike state 1, the finished list always shows discount and received rows, in
                // the order surcharge, discount, total, received.
                List<String> serviceFinishSettle = new ArrayList<>();
                workOrderGeneralPrice = NumberTool.retainFloatDecimals(workOrderGeneralPrice, 2);
                serviceFinishSettle.add("附加费" + "\ua856" + R.color.color_444D5B + "\ua856"
                        + getResources().getString(R.string.rmb) + " " + workOrderGeneralPrice + "\ua856" + R.color.color_FF3333);
                serviceFinishSettle.add("优惠价" + "\ua856" + R.color.color_444D5B + "\ua856"
                        + "- " + getResources().getString(R.string.rmb) + " " + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getDiscountsPrice() + "\ua856" + R.color.color_1D7BFD);
                serviceFinishSettle.add("总合计" + "\ua856" + R.color.color_444D5B + "\ua856"
                        + getResources().getString(R.string.rmb) + " " + mOrderFormItemData.getWorkOrderDataSource().getAllPrice() + "\ua856" + R.color.color_FF3333);
                serviceFinishSettle.add("实收款" + "\ua856" + R.color.color_444D5B + "\ua856" + getResources().getString(R.string.rmb)
                        + " " + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getPracticalPrice() + "\ua856" + R.color.color_FF3333);
                setSettleAccountsShow(true, serviceFinishSettle);
                times.clear();
                times.add("工单号" + "\ua856" + mOrderFormItemData.getWorkOrderDataSource().getWorkOrderNumber());
                long enterStoreTimeFinish = TimeTool.textTimeToLongTime(mOrderFormItemData.getWorkOrderDataSource().getEnterFactoryTime(), "yyyy-MM-dd HH:mm:ss");
                times.add("到店时间" + "\ua856" + enterStoreTimeFinish);
                // The finish time is converted like the enter-store time, giving three time
                // entries: number, arrival and finish.
                long finishServiceTime = TimeTool.textTimeToLongTime(mOrderFormItemData.getWorkOrderDataSource().getServiceFinishTime(), "yyyy-MM-dd HH:mm:ss");
                times.add("完工时间" + "\ua856" + finishServiceTime);
                setOrderFormNumberAllKindsOfTime(true, times);
                // Finished work orders show no bottom buttons at all.
                setBottomButtonShow(false, false, false, "", "", "", 0, false, -1);
                break;
            case 3:
                mShowFinishOrCancelTop.setVisibility(View.VISIBLE);
                setFinishOrCancelTopHowShow(R.mipmap.user_oder_form_detail_already_cancel_top_background,
                        R.mipmap.user_oder_form_detail_already_cancel_top_content_image,
                        110, View.GONE, "", View.VISIBLE, getResources().getString(R.string.user_oder_form_detail_show_finish_or_cancel_top_text_service_cancel));
                // Cancelled reservations hide every bottom button; the later arguments have no
                // effect once the first one is false.
                setBottomButtonShow(false, false, false, "", "", "", 0, mOrderFormItemData.isServiceIsAlreadyFinish(), mOrderFormItemData.getWhichService());
                switch (mOrderFormDetailWhichService) {
                    case 0:
                        //洗车
                        setServicePriceShow(View.VISIBLE, -1.0f);
                        setOrderingExpireTimeShow(View.GONE, -1, -1, -1, -1);
                        setOrderFormNumberAllKindsOfTime(false, null);
                        break;
                    case 1:
                        //维保
                        setServicePriceShow(View.VISIBLE, mKeepOrderExtraData != null ? mKeepOrderExtraData.getServiceAllPrice() : -1.0f);
                        // Same time handling as an active reservation, so a cancelled keep or
                        // maintain order still shows its booked and expiry times.
                        setOrderingExpireTimeShow(View.VISIBLE, mOrderFormDetailWhichService, TimeTool.getDayLongTime(),
                                startAndEndTime != null ? startAndEndTime[0] : System.currentTimeMillis(),
                                startAndEndTime != null ? startAndEndTime[1] : System.currentTimeMillis());

                        times.clear();
                        times.add("预约单号" + "\ua856" + orderNumber);
                        // This branch needs the keep extra data to be parsed, since its order time
                        // is read directly.
                        times.add("下单时间" + "\ua856" + mKeepOrderExtraData.getOrderTime());
                        setOrderFormNumberAllKindsOfTime(true, times);
                        break;
                    case 2:
                        //维修
                        setServicePriceShow(View.VISIBLE, -1.0f);
                        setOrderingExpireTimeShow(View.VISIBLE, mOrderFormDetailWhichService, TimeTool.getDayLongTime(),
                                startAndEndTime != null ? startAndEndTime[0] : System.currentTimeMillis(),
                                startAndEndTime != null ? startAndEndTime[1] : System.currentTimeMillis());

                        times.clear();
                        times.add("预约单号" + "\ua856" + orderNumber);
                        times.add("下单时间" + "\ua856" + mMaintainOrderExtraData.getOrderTime());
                        setOrderFormNumberAllKindsOfTime(true, times);
                        break;
                }
                break;
        }
    }

    /**
     * Restyles the banner only while it is visible, so callers set visibility first. The new
     * params copy the text block's width and height, set its left margin to the scaled value and
     * make the other margins zero.
     */
    private void setFinishOrCancelTopHowShow(int background, int imageContent, int leftMargin, int textOneVisibility, String textOneContent, int textTwoVisibility, String textTwoContent) {
        if (mShowFinishOrCancelTop.getVisibility() == View.VISIBLE) {
            mShowFinishOrCancelTop.setBackgroundResource(background);
            mShowFinishOrCancelTopImage.setImageResource(imageContent);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mShowFinishOrCancelTopText.getLayoutParams());
            // The margin is given in design units and scaled to the screen by AutoUtils, so 60, 54
            // and 110 from the callers are layout units, not pixels.
            layoutParams.setMargins(AutoUtils.getPercentWidthSizeBigger(leftMargin), 0, 0, 0);
            mShowFinishOrCancelTopText.setLayoutParams(layoutParams);
            mShowFinishOrCancelTopTextOne.setVisibility(textOneVisibility);
            mShowFinishOrCancelTopTextOne.setText(textOneContent);
            mShowFinishOrCancelTopTextTwo.setVisibility(textTwoVisibility);
            mShowFinishOrCancelTopTextTwo.setText(textTwoContent);
        }
    }

    /**
     * Fills the store, user and plate row and sets up either navigation or a phone call for it,
     * depending on the cached state.
     */
    private void setStoreNamePhoneUserNameBusNumber(String storeName, int storeServiceIcon, final String storePhone, String userName, String userBusNumber) {
        mStoreName.setText(storeName);
        Drawable drawable = getResources().getDrawable(storeServiceIcon);
        // setCompoundDrawables does not size the drawable, so its bounds are set to its own
        // minimum size first; the icon sits to the right of the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mStoreName.setCompoundDrawables(null, null, drawable, null);
        mUserBusNumber.setText(userBusNumber);
        // An empty user name hides its row instead of showing blank text.
        if (TextUtils.isEmpty(userName)) {
            mUserName.setVisibility(View.GONE);
        } else {
            mUserName.setText(userName);
            mUserName.setVisibility(View.VISIBLE);
        }
        // Only state 0 swaps the phone for navigation. Every other state shows the phone only when
        // a non-empty number was passed, which on this page happens only for state 3.
        if (mOrderFormDetailState == 0) {
            //预约中的电话换成导航
            mStorePhone.setVisibility(View.GONE);
            mStoreNavigation.setVisibility(View.VISIBLE);
            mStoreNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fixed default coordinates, latitude then longitude, used only when neither
                    // extra data object exists. Keep extra data wins when both are present.
                    double[] endLatitudeLongitude = {31.781101, 119.848719};
                    if (mKeepOrderExtraData != null) {
                        endLatitudeLongitude = new double[]{mKeepOrderExtraData.getStoreLatitude(), mKeepOrderExtraData.getStoreLongitude()};
                    } else if (mMaintainOrderExtraData != null) {
                        endLatitudeLongitude = new double[]{mMaintainOrderExtraData.getStoreLatitude(), mMaintainOrderExtraData.getStoreLongitude()};
                    }
                    SelectNavigationWayDialog.showNavigationWaySelectDialog(getChildFragmentManager(), endLatitudeLongitude, "目的地");
                }
            });
        } else {
            mStoreNavigation.setVisibility(View.GONE);
            if (TextUtils.isEmpty(storePhone)) {
                mStorePhone.setVisibility(View.GONE);
            } else {
                mStorePhone.setVisibility(View.VISIBLE);
                mStorePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The call helper needs a PermissionActivity host; under any other
                        // activity the tap does nothing.
                        if (getActivity() instanceof PermissionActivity) {
                            CommonTools.callPhone(((PermissionActivity) getActivity()), storePhone);
                        }
                    }
                });
            }
        }

    }

    /**
     * The middle view renders from the item's own state, while its click handler branches on the
     * cached state and service fields, so both must describe the same order.
     */
    private void setMiddleContentStyle(UserOrderFormBean userOrderFormBean) {
        mOrderFormItemMiddlePartView.reasonParameterShow(userOrderFormBean.getOrderFormState(), userOrderFormBean, true, false);
        mOrderFormItemMiddlePartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOrderFormDetailState == 0 || mOrderFormDetailState == 3) {
                    switch (mOrderFormDetailWhichService) {
                        case 1:
                            //维保的点击跳转
                            if (mOrderFormDetailState == 0 || mOrderFormDetailState == 3) {
                                // Rebuilds a selectable service list from the reservation lines.
                                // Type 0 lines are services, type 2 lines are parts attached to
                                // the service named in their remark data, and other types are
                                // skipped.
                                List<OrderServiceCommodityInfo> serviceOrCommodityLis = mOrderFormItemData.getOrderFormDataSource().getServiceOrCommodityLis();
                                if (serviceOrCommodityLis != null && serviceOrCommodityLis.size() > 0) {
                                    List<CanSelectMaintenanceService> maintenanceServices = new ArrayList<>();
                                    HashMap<String, CanSelectMaintenanceService> stringCanSelectMaintenanceServiceHashMap = new HashMap<>();
                                    for (OrderServiceCommodityInfo orderServiceCommodityInfo : serviceOrCommodityLis) {
                                        if (orderServiceCommodityInfo.getType() == 0) {
                                            //服务
                                            CanSelectMaintenanceService canSelectMaintenanceService = null;
                                            String servicePkId = orderServiceCommodityInfo.getPkId();
                                            // The map keyed by service id merges lines for the
                                            // same service. A part seen before its service creates
                                            // an entry that the later service line fills in, and
                                            // the list keeps first-seen order.
                                            if (stringCanSelectMaintenanceServiceHashMap.get(servicePkId) == null) {
                                                canSelectMaintenanceService = new CanSelectMaintenanceService();
                                                stringCanSelectMaintenanceServiceHashMap.put(servicePkId, canSelectMaintenanceService);
                                                maintenanceServices.add(canSelectMaintenanceService);
                                            } else {
                                                canSelectMaintenanceService = stringCanSelectMaintenanceServiceHashMap.get(servicePkId);
                                            }
                                            // Prices arrive as text and go through
                                            // Float.parseFloat, which throws on empty or
                                            // non-numeric text.
                                            canSelectMaintenanceService.setAmount(Float.parseFloat(orderServiceCommodityInfo.getRepairPrice()));
                                            canSelectMaintenanceService.setPkId(orderServiceCommodityInfo.getPkId());
                                            canSelectMaintenanceService.setName(orderServiceCommodityInfo.getName());
                                        } else if (orderServiceCommodityInfo.getType() == 2) {
                                            //配件,挂到所属服务下
                                            CommodityOrderExtraData commodityOrderExtraData = DataDealWithTool.getCommodityOrderExtraData(orderServiceCommodityInfo.getRemark());


                                            CanSelectMaintenanceService canSelectMaintenanceService = null;
                                            // The owning service id comes from the part's remark
                                            // data, so parts whose remark names the same id end up
                                            // under one service.
                                            String servicePkId = commodityOrderExtraData.getServicePkId();
                                            if (stringCanSelectMaintenanceServiceHashMap.get(servicePkId) == null) {
                                                canSelectMaintenanceService = new CanSelectMaintenanceService();
                                                stringCanSelectMaintenanceServiceHashMap.put(servicePkId, canSelectMaintenanceService);
                                                maintenanceServices.add(canSelectMaintenanceService);
                                            } else {
                                                canSelectMaintenanceService = stringCanSelectMaintenanceServiceHashMap.get(servicePkId);
                                            }


                                            // Each service holds at most one part, and a second
                                            // part line for the same service overwrites the first
                                            // one's fields. For example, two part lines under
                                            // service A leave only the second line's number, price
                                            // and name.
                                            CanChangeCommodity commodity = null;
                                            if (canSelectMaintenanceService.getPartInfo() == null) {
                                                commodity = new CanChangeCommodity();
                                                canSelectMaintenanceService.setPartInfo(commodity);
                                            } else {
                                                commodity = canSelectMaintenanceService.getPartInfo();
                                            }
                                            commodity.setNumber((int) orderServiceCommodityInfo.getNumber());
                                            commodity.setSellPrice(Float.parseFloat(orderServiceCommodityInfo.getRetailPrice()));
                                            commodity.setPkId(orderServiceCommodityInfo.getPkId());
                                            commodity.setName(orderServiceCommodityInfo.getName());
                                            commodity.setCustomCode(commodityOrderExtraData.getCustomCode());
                                            commodity.setBrand(commodityOrderExtraData.getBrand());
                                            commodity.setSupplierCode(commodityOrderExtraData.getSupplierCode());
                                            commodity.setSpec(commodityOrderExtraData.getSpecification());
                                        }
                                    }
                                    // The map is only a lookup aid and is cleared once grouping
                                    // ends; the list still holds the same service objects.
                                    stringCanSelectMaintenanceServiceHashMap.clear();
                                    Intent intent = new Intent(getContext(), CommonUseActivity.class);
                                    intent.putExtra("key_common_activity_differentiate_fragment", 0);
                                    // The cast holds because the list was created above as an
                                    // ArrayList, and selector 0 tells the common activity which
                                    // fragment to show.
                                    intent.putParcelableArrayListExtra("key_transmit_user_select_service_data", (ArrayList<? extends Parcelable>) maintenanceServices);
                                    getActivity().startActivity(intent);
                                }
                            }
                            break;
                        case 2:
                            //维修的点击跳转
                            if (mOrderFormDetailState != 0 && mOrderFormDetailState != 3) {
                                break;
                            }
                            UserOrderFormMaintainCarBean userOrderFormMaintainCarBean = mOrderFormItemData.getUserOrderFormMaintainCarBean();
                            String maintainDescribe = userOrderFormMaintainCarBean.getMaintainDescribe();
                            List<String> userTakeMaintainPhoto = userOrderFormMaintainCarBean.getUserTakeMaintainPhoto();
                            boolean isShow = true;
                            // The dialog opens only when there is a description or at least one
                            // photo; the photo list itself must not be null.
                            if (TextUtils.isEmpty(maintainDescribe) && userTakeMaintainPhoto.size() <= 0) {
                                isShow = false;
                            }
                            if (isShow) {
                                // The photos are copied into an array of the list's size; -1 fills
                                // the first argument of this one-off item.
                                DetectionResultItemBean item = new DetectionResultItemBean(-1,
                                        "故障概要", maintainDescribe, true, false,
                                        userTakeMaintainPhoto.toArray(new String[userTakeMaintainPhoto.size()]));
                                MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getFragmentManager(), item);

                            }
                            break;
                    }

                } else {
                    WorkOrderDetailData workOrderDetailData = mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData();
                    // The detail screen opens only when the refreshed detail exists and has at
                    // least one commodity or service line, and it also receives the item's state.
                    if (workOrderDetailData != null) {
                        if ((workOrderDetailData.getCommodityListData() != null && workOrderDetailData.getCommodityListData().size() > 0)
                                || (workOrderDetailData.getServiceListData() != null && workOrderDetailData.getServiceListData().size() > 0)) {
                            Intent intent = new Intent(getContext(), WorkOrderServiceDetailActivity.class);
                            intent.putExtra("key_transmit_no_relevance_service_commodity_data", workOrderDetailData);
                            intent.putExtra("key_show_which_order_form_state_list", mOrderFormItemData.getOrderFormState());
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setServicePriceShow(int visibility, float servicePrice) {
        // -1.0f marks an unknown price and shows the to-be-decided text; any other value,
        // including 0, is shown after the currency symbol.
        if (visibility == View.VISIBLE) {
            mShowOriginalServicePrice.setVisibility(View.VISIBLE);
            if (servicePrice == -1.0f) {
                mOriginalServicePriceValue.setText("待定");
            } else {
                mOriginalServicePriceValue.setText(getResources().getString(R.string.rmb) + " " + servicePrice);
            }
        } else {
            mShowOriginalServicePrice.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setOrderingExpireTimeShow(int visibility, int whichService, long nowDayStartTime, long start, long end) {
        if (visibility == View.VISIBLE) {
            mShowOrderingExpireTime.setVisibility(View.VISIBLE);
            String orderingTimeHaveTextShow = TimeTool.getTodayOrYesterdayOrTomorrow(nowDayStartTime, start, "yyyy年MM月dd日");
            String expireTimeHaveTextShow = TimeTool.getTodayOrYesterdayOrTomorrow(nowDayStartTime, end, "yyyy年MM月dd日");
            mOrderingTimeValue.setText(orderingTimeHaveTextShow);
            mExpireTimeValue.setText(expireTimeHaveTextShow);
            switch (whichService) {
                case 1:
                    // Only keep orders (service 1) get the hour and minute appended to the trimmed
                    // date text, for example a today label followed by 09:30.
                    mOrderingTimeValue.setText(mOrderingTimeValue.getText().toString().trim() + " " + TimeTool.longTimeToTextTime(start, "HH:mm"));
                    mExpireTimeValue.setText(mExpireTimeValue.getText().toString().trim() + " " + TimeTool.longTimeToTextTime(end, "HH:mm"));
                    break;
            }
        } else {
            mShowOrderingExpireTime.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per detected malfunction and keeps the selected/total header in step through
     * each row's check listener.
     */
    private void setDetectionMalfunctionShow(int showDetectionMalfunction, int canNoCheck, final ArrayList<DetectionResultItemBean> detectionResultItemData) {
        if (showDetectionMalfunction == View.VISIBLE) {
            mShowDetectionMalfunction.setVisibility(View.VISIBLE);
            // The second argument is applied directly as the warning row's visibility.
            mMalfunctionTypeWaring.setVisibility(canNoCheck);
            // The stored total is what the check listeners use for the header, while the first
            // header write below uses the list size directly.
            mMalfunctionNumber = detectionResultItemData.size();
            mDetailMalfunctionList.removeAllViews();
            for (int index = 0; index < detectionResultItemData.size(); index++) {
                final DetectionResultItemBean detectionResultItemBean = detectionResultItemData.get(index);
                DetectionResultItem detectionResultItem = new DetectionResultItem(getContext());
                detectionResultItem.setMalfunctionState(detectionResultItemData.get(index).getMalfunctionLevel());
                detectionResultItem.setMalfunctionPlaceName(detectionResultItemData.get(index).getMalfunctionPlaceName());
                detectionResultItem.setMalfunctionRemark(detectionResultItemData.get(index).getMalfunctionRemark());
                detectionResultItem.isCanMaintainInKeepStore(detectionResultItemData.get(index).isCanMaintainInKeepStore());
                if (detectionResultItemData.get(index).isItemLeftCheckBoxIsChecked()) {
                    detectionResultItem.setChecked(true);
                    // Pre-checked beans add to the shared counter while rows are built. For
                    // example, five items with two checked show 2/5, and unchecking one later
                    // shows 1/5.
                    mMalfunctionSelectNumber++;
                }
                // Every row after the first gets a small scaled top padding as spacing.
                if (index != 0) {
                    detectionResultItem.setPadding(0, AutoUtils.getPercentHeightSizeBigger(2), 0, 0);
                }
                detectionResultItem.setOnCheckClickListener(new OnCheckClickListener() {
                    @Override
                    public void onCheckClick(boolean isChecked) {
                        // The bean's check flag is written too, so the list passed in reflects
                        // what the user selected.
                        detectionResultItemBean.setItemLeftCheckBoxIsChecked(isChecked);
                        if (isChecked) {
                            mMalfunctionSelectNumber++;
                            setDetectionMalfunctionNumberShow(mMalfunctionNumber, mMalfunctionSelectNumber);
                        } else {
                            mMalfunctionSelectNumber--;
                            setDetectionMalfunctionNumberShow(mMalfunctionNumber, mMalfunctionSelectNumber);
                        }
                    }
                });
                mDetailMalfunctionList.addView(detectionResultItem);
            }
            setDetectionMalfunctionNumberShow(detectionResultItemData.size(), mMalfunctionSelectNumber);
        } else {
            mShowDetectionMalfunction.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDetectionMalfunctionNumberShow(int malfunctionAllNumber, int malfunctionAlreadySelect) {
        // Shown as the label, two spaces, then selected/total in brackets, for example (2/5).
        mShowDetectionMalfunctionNumber.setText(getResources().getString(R.string.user_oder_form_detail_detection_malfunction_number) + "  (" + malfunctionAlreadySelect + "/" + malfunctionAllNumber + ")");
    }

    private void setCouponAndAddServiceShow(int showCouponAndAddService, int howMuchCouponCanUse, boolean isAlreadyUseCoupon) {
        if (showCouponAndAddService == View.VISIBLE) {
            mShowCoupon.setVisibility(View.VISIBLE);
            // Zero usable coupons shows the none-available text; any other count is put in front
            // of the available text. The last flag only changes console output.
            if (howMuchCouponCanUse == 0) {
                mShowCoupon.setFunctionItemRemarkText(getResources().getString(R.string.user_oder_form_detail_no_coupon_can_use));
            } else {
                mShowCoupon.setFunctionItemRemarkText(howMuchCouponCanUse + getResources().getString(R.string.user_oder_form_detail_have_coupon_can_use));
            }
            if (isAlreadyUseCoupon) {
                System.out.println("服务已经完成");
            } else {
                System.out.println("服务未完成");
            }
        } else {
            mShowCoupon.setVisibility(View.GONE);
        }
    }

    private void setMaintainMalfunctionListShow(int showMalfunctionList, List<AlreadyMaintainFaultInfo> addMaintainFaultInfos) {
        if (showMalfunctionList == View.VISIBLE) {
            mShowMaintainMalfunctionList.setVisibility(View.VISIBLE);
            // Each fault becomes one row showing its state, place, remark, product icons, price
            // and counts, and every row after the first gets the same scaled top padding as the
            // detection rows.
            for (int i = 0; i < addMaintainFaultInfos.size(); i++) {
                AlreadyMaintainFaultInfo item = addMaintainFaultInfos.get(i);
                AlreadyMaintainFaultItem alreadyMaintainFaultItem = new AlreadyMaintainFaultItem(getContext());
                alreadyMaintainFaultItem.setDetectionResultItemContent(item.getMalfunctionState(), item.getMalfunctionPlaceName(), item.getMalfunctionRemark());
                alreadyMaintainFaultItem.setOrderFormItemMiddlePartViewContent(item.getUseProductIconUrls(), item.getProductAllPriceNumber(),
                        item.getHowMuchProduct(), item.getHowMuchService());
                alreadyMaintainFaultItem.setMaintainFaultPriceValue(item.getMaintainFaultPriceValue());
                if (i != 0) {
                    alreadyMaintainFaultItem.setPadding(0, AutoUtils.getPercentHeightSizeBigger(2), 0, 0);
                }

                mAddMaintainMalfunctionList.addView(alreadyMaintainFaultItem);
            }
        } else {
            mShowMaintainMalfunctionList.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setSettleAccountsShow(boolean s, List<String> lists) {
        // The block is shown only for a true flag and a non-empty list. Each entry needs all four
        // separator-joined fields, with fields 1 and 3 holding integer colour resource ids, or the
        // index access or parseInt throws.
        if (s && lists != null && lists.size() > 0) {
            mShowSettleAccounts.setVisibility(View.VISIBLE);
            for (String list : lists) {
                //名称,名称颜色,金额,金额颜色
                String[] split = list.split("\ua856");
                // Rows are added in list order, so the order built in updateInitView is the
                // on-screen order; colours are resolved from the resource ids through
                // ContextCompat.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_settle_accounts, null);
                TextView leftValue = inflate.findViewById(R.id.tv_user_oder_form_detail_show_finished_settle_accounts_name);
                leftValue.setText(split[0]);
                leftValue.setTextColor(ContextCompat.getColor(getContext(), Integer.parseInt(split[1])));
                TextView rightValue = inflate.findViewById(R.id.tv_user_oder_form_detail_show_finished_settle_accounts_value);
                rightValue.setText(split[2]);
                rightValue.setTextColor(ContextCompat.getColor(getContext(), Integer.parseInt(split[3])));
                mShowSettleAccounts.addView(inflate);
            }
        } else {
            mShowSettleAccounts.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setOrderFormNumberAllKindsOfTime(boolean isShowOrHide, List<String> orderFormNumberAllKindsOfTime) {
        if (isShowOrHide) {
            mVariousTimeList.setVisibility(View.VISIBLE);
            // The first entry is always shown verbatim, which keeps the order or work-order number
            // as text. Every later value is parsed as epoch milliseconds and shown as a date with
            // hour and minute.
            for (int i = 0; i < orderFormNumberAllKindsOfTime.size(); i++) {
                String[] split = orderFormNumberAllKindsOfTime.get(i).split("\ua856");
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_various_time, null);
                TextView textView = inflate.findViewById(R.id.tv_various_time_show);
                // An entry that does not split into exactly two parts still adds a row, with empty
                // text; for example, a label joined to an empty value loses the trailing part and
                // gives length 1.
                if (split != null && split.length == 2) {
                    if (i == 0) {
                        textView.setText(split[0] + " : " + split[1]);
                    } else {
                        long parseLong = Long.parseLong(split[1]);
                        textView.setText(split[0] + " : " + TimeTool.longTimeToTextTime(parseLong, "yyyy年MM月dd日 HH:mm"));

                    }
                }
                mVariousTimeList.addView(inflate);
            }
        } else {
            mVariousTimeList.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view for null or empty text and otherwise shows it with the value.
     */
    private void setTextViewNoEmptyText(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Picks one of three bottom layouts: none, the pay layout with price and a single button, or
     * the two-button row. Texts and price are used only by the pay layout, the service code only
     * by the two-button row, and the finish flag by both.
     */
    private void setBottomButtonShow(boolean isShowBottomButton, boolean isShowComplexButton, boolean isShowIncludeService,
                                     String priceLeftTopText, String priceLeftBottomText, String button, final float priceText, boolean isAlreadyFinishService, int whichService) {
        if (!isShowBottomButton) {
            mPrepareAffirmOrPayShowBottomButton.setVisibility(View.GONE);
            mNoPrepareAffirmOrPayShowBottomButton.setVisibility(View.GONE);
            mOrderFormListItemBottomButton.setVisibility(View.GONE);
        } else {
            if (isShowComplexButton) {
                mNoPrepareAffirmOrPayShowBottomButton.setVisibility(View.GONE);
                mPrepareAffirmOrPayShowBottomButton.setVisibility(View.VISIBLE);
                // When off, the include-service label becomes INVISIBLE rather than GONE, so it
                // still keeps its space.
                if (isShowIncludeService) {
                    mPrepareAffirmOrPayShowBottomButton.setIsShowIncludeService(View.VISIBLE);
                } else {
                    mPrepareAffirmOrPayShowBottomButton.setIsShowIncludeService(View.INVISIBLE);
                }
                mPrepareAffirmOrPayShowBottomButton.getRightButtonOrOnlyButton().setText(button);
                mPrepareAffirmOrPayShowBottomButton.setPriceLeftServiceText(priceLeftBottomText);
                mPrepareAffirmOrPayShowBottomButton.setPriceLeftCommodityText(priceLeftTopText);
                mPrepareAffirmOrPayShowBottomButton.setPriceText(priceText);
                // Only a finished service gets the active background and the pay click. Otherwise
                // the pressed-style background is set and any earlier listener is cleared with
                // null.
                if (isAlreadyFinishService) {
                    mPrepareAffirmOrPayShowBottomButton.getRightButtonOrOnlyButton().setBackgroundResource(R.drawable.have_left_part_bottom_button_background_selector);
                    mPrepareAffirmOrPayShowBottomButton.setButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pay data is built when the button is tapped, but the price is
                            // the amount captured when the buttons were set up.
                            PayWaySelectDialog payWaySelectDialog = new PayWaySelectDialog();
                            Bundle bundle = new Bundle();

                            PayData payData = new PayData();
                            payData.setPayPrice(priceText);
                            // The version, id and number all come from the work-order source, so
                            // this path needs the refreshed detail to be present.
                            payData.setPayNeedVersion(mOrderFormItemData.getWorkOrderDataSource().getWorkOrderDetailData().getPayNeedVersion());
                            payData.setOrderId(mOrderFormItemData.getWorkOrderDataSource().getWorkOrderId());
                            payData.setOrderNumber(mOrderFormItemData.getWorkOrderDataSource().getWorkOrderNumber());
                            String title;
                            // The title uses the maintain prefix for every service except 1, while
                            // the description below has its own case for each of 0, 1 and 2 and
                            // stays unset for any other code.
                            if (mOrderFormDetailWhichService == 1) {
                                title = "示例快速保养";
                            } else {
                                title = "示例维修";
                            }
                            payData.setOrderTitle(title + "-" + mOrderFormItemData.getWorkOrderDataSource().getAbbreviatedStoreName());
                            switch (mOrderFormDetailWhichService) {
                                case 0:
                                    payData.setProductDescription("示例养车-洗车服务结算");
                                    break;
                                case 1:
                                    payData.setProductDescription("示例养车-保养服务结算");
                                    break;
                                case 2:
                                    payData.setProductDescription("示例养车-维修服务结算");
                                    break;
                            }

                            bundle.putParcelable("key_transfer_pay_data", payData);
                            payWaySelectDialog.setArguments(bundle);

                            // The observer is registered under a shared key before the dialog
                            // shows, so the pay info fetched from the dialog reaches it. On
                            // success both the observable and the observer for that key are
                            // removed, making it one-shot; on error nothing is removed.
                            ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT, new SingleObserver<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    System.out.println();
                                }

                                @Override
                                public void onSuccess(Object value) {
                                    // A value that is not SignPayInfo is ignored but still
                                    // unregisters the key. Code 0 means the pay info is usable;
                                    // any other code shows the server's message.
                                    if (value instanceof SignPayInfo) {
                                        final SignPayInfo info = (SignPayInfo) value;
                                        if (info.getCode() == 0) {
                                            // Platform 1 hands the signed order string to the
                                            // Alipay path and platform 2 the signed request fields
                                            // to the WeChat path; any other platform does nothing.
                                            switch (info.getPlatform()) {
                                                case 1:
                                                    //支付宝
                                                    final String payInfoStr = info.getOrderInfo();
                                                    startPay(payInfoStr, null);

                                                    break;
                                                case 2:
                                                    //微信
                                                    final String appId = info.getAppId();      //应用APPID
                                                    // Each signed field is copied one to one into the
                                                    // request bean, with no change of value or format.
                                                    String nonceStr = info.getNonceStr();        //随机字符串
                                                    String packageValue = info.getPackageValue();
                                                    String partnerId = info.getPartnerId();      //商户号
                                                    String prepayId = info.getPrepayId();        //预支付交易会话ID
                                                    String sign = info.getSign();               //签名
                                                    String timeStamp = info.getTimestamp();      //时间戳

                                                    PayRequestBean payRequestBean = new PayRequestBean();
                                                    payRequestBean.setAppId(appId);
                                                    payRequestBean.setNonceStr(nonceStr);
                                                    payRequestBean.setPackageValue(packageValue);
                                                    payRequestBean.setPartnerId(partnerId);
                                                    payRequestBean.setPrepayId(prepayId);
                                                    payRequestBean.setSign(sign);
                                                    payRequestBean.setTimeStamp(timeStamp);
                                                    startPay(null, payRequestBean);
                                                    break;
                                            }
                                        } else {
                                            CommonTools.showToastInMainThread(info.getMessage(), getContext());
                                        }
                                    }
                                    ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT);
                                    ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    CommonTools.showToastInMainThread("pay_transmit_error", getContext());
                                }
                            });
                            // Shown through the child fragment manager, so the dialog is tied to
                            // this fragment's lifecycle.
                            payWaySelectDialog.show(getChildFragmentManager(), "PayWaySelectDialog");
                        }
                    });
                } else {
                    mPrepareAffirmOrPayShowBottomButton.getRightButtonOrOnlyButton().setBackgroundResource(R.drawable.shape_have_left_part_bottom_button_background_press);
                    mPrepareAffirmOrPayShowBottomButton.setButtonOnClickListener(null);
                }
                mPrepareAffirmOrPayShowBottomButton
                        .setCustomerServiceOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The customer-service call runs only when the host is
                                // CommonUseActivity, and the cancel side of the dialog has no
                                // handler.
                                DialogTool.openAffirmOrCancelDialog(getActivity(), "客服", "是否拨打客服电话，进行询问", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (getActivity() instanceof CommonUseActivity) {
                                            String customerServerPhone = "400-000-0000";
                                            CommonTools.callPhone(((CommonUseActivity) getActivity()), customerServerPhone.trim());
                                        }
                                    }
                                }, null);
                            }
                        });
            } else {
                mPrepareAffirmOrPayShowBottomButton.setVisibility(View.GONE);
                mNoPrepareAffirmOrPayShowBottomButton.setVisibility(View.VISIBLE);
                // The row styles itself from the cached state, finish flag and service, while the
                // listeners below branch on the item's own state.
                mOrderFormListItemBottomButton.reasonStateSetButtonStyle(mOrderFormDetailState, isAlreadyFinishService, whichService);
                mOrderFormListItemBottomButton.getButtonOne().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button one opens detection detail in state 2 and calls the store in
                        // state 0; every other state leaves it inert.
                        switch (mOrderFormItemData.getOrderFormState()) {
                            case 2:
                                //检测详情
                                Intent intent = new Intent(getContext(), DetectionDetailActivity.class);
                                // The carport bean combines the item's logo and plate with fixed
                                // text values, and -1L is passed as the record time.
                                UserCarportBean userCarportBean = new UserCarportBean(mOrderFormItemData.getBusLogoUrl(), "一汽奥迪 - 100",
                                        mOrderFormItemData.getLicencePlate(), "0", true, "",
                                        "2L", "2016", TimeTool.getDayLongTime(), "");
                                intent.putExtra("key_transmit_bus_info_to_detection_detail", userCarportBean);
                                intent.putExtra("key_transmit_record_time_to_detection_detail", -1L);
                                startActivity(intent);
                                break;
                            case 0:
                                //拨打电话
                                if (getActivity() instanceof PermissionActivity) {
                                    String storePhone = mOrderFormItemData.getStorePhone();
                                    CommonTools.callPhone(((PermissionActivity) getActivity()), storePhone);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                mOrderFormListItemBottomButton.getButtonTwo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only state 0 acts on button two: it asks for confirmation and then
                        // cancels the reservation.
                        switch (mOrderFormItemData.getOrderFormState()) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 0:
                                DialogTool.openAffirmOrCancelDialog(getActivity(), "取消预约", "是否取消该预约？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int orderId = mOrderFormItemData.getOrderFormDataSource().getOrderId();//预约id
                                        String storeCode = mOrderFormItemData.getOrderFormDataSource().getStoreCode();//门店code
                                        String licensePlateNumber = mOrderFormItemData.getOrderFormDataSource().getLicensePlateNumber();//车牌
                                        // The order date is stored as millisecond text and
                                        // reformatted as a plain date for the cancel request; a
                                        // non-numeric value throws inside the dialog click.
                                        String formatOrderDate = TimeTool.longTimeToTextTime(Long.parseLong(mOrderFormItemData.getOrderFormDataSource().getOrderDate()), "yyyy-MM-dd");
                                        // The memo must hold at least two separator-joined fields:
                                        // the order time in the year-month-day text format, then
                                        // the service name.
                                        String[] order = mOrderFormItemData.getOrderFormDataSource().getMemo().split("\ua856");//下单时间 服务名
                                        // The order time text is parsed to milliseconds and
                                        // rewritten in the dash-separated form the cancel request
                                        // uses.
                                        long orderDateLong = TimeTool.textTimeToLongTime(order[0], "yyyy年MM月dd日 HH:mm:ss");
                                        String formatOrderTime = TimeTool.longTimeToTextTime(orderDateLong, "yyyy-MM-dd HH:mm:ss");
                                        // A service name containing the keep keyword gives service
                                        // 1; any other name gives 2, so wash reservations are sent
                                        // as 2.
                                        int whichService = 2;
                                        if (order[1].contains("保养")) {
                                            whichService = 1;
                                        }

                                        MaintenanceNetworkRealize.cancelOrderingFormGT1(getContext(), orderId + "", storeCode, licensePlateNumber, formatOrderDate, formatOrderTime, whichService, new F6AsyncCallBack() {
                                            @Override
                                            public void requestParameterNull(Bundle requestData) {
                                                CommonTools.showToastInMainThread("预约取消失败", getContext());
                                            }

                                            @Override
                                            public void onSuccess(Bundle resultData) {
                                                CommonTools.showToastInMainThread("预约取消成功", getContext());
                                                // The result goes back to the caller under a fixed
                                                // key with the item's getDataInWhichItem value and
                                                // result code 0, and the activity then closes; both
                                                // steps are posted to the main thread because they
                                                // touch the activity.
                                                CommonTools.runInMainThread(getContext(), new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("key_cancel_which_ordering_item", mOrderFormItemData.getDataInWhichItem());
                                                        getActivity().setResult(0, intent);
                                                        getActivity().finish();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Bundle requestData, Throwable errorException) {
                                                CommonTools.showToastInMainThread("预约取消失败", getContext());
                                            }
                                        });
                                    }
                                }, null);
                                break;
                            case 3:
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    private long[] getStartAndEndTime() {
        try {
            long[] startAndEnd = new long[2];
            // Both reservation fields are millisecond text; either being null or non-numeric sends
            // control to the catch below.
            long orderDateInSystem = Long.parseLong(mOrderFormItemData.getOrderFormDataSource().getOrderDate());
            long orderStartInSystem = Long.parseLong(mOrderFormItemData.getOrderFormDataSource().getOrderDateStartTime());
            // Joins the calendar date of the order date with the time of day of the start field.
            // For example, a date on some day plus a start whose clock reads 09:30:00 gives that
            // day at 09:30:00.
            long startTime = TimeTool.textTimeToLongTime(TimeTool.longTimeToTextTime(orderDateInSystem, "yyyy-MM-dd") + " "
                    + TimeTool.longTimeToTextTime(orderStartInSystem, "HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            // The end time is taken as is from the keep extra data, else the maintain extra data,
            // else 0.
            long endTime = 0;
            if (mKeepOrderExtraData != null) {
                endTime = mKeepOrderExtraData.getPastDueTime();
            } else {
                if (mMaintainOrderExtraData != null) {
                    endTime = mMaintainOrderExtraData.getPastDueTime();
                }
            }
            startAndEnd[0] = startTime;
            startAndEnd[1] = endTime;
            return startAndEnd;
        } catch (Exception e) {
            System.out.println();
        }


        // Any parse failure is swallowed and null is returned, which the reservation branches
        // replace with the current time.
        return null;
    }

    /**
     * Exactly one of the two arguments must be set; both set, or neither, ends in the data-error
     * toast. The work runs on a new thread and reaches the UI only through the main-thread toast
     * helper.
     */
    private void startPay(final String aliPayStr, final PayRequestBean weixinPayInfo) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The Alipay client hands back its result map directly, which is why this branch
                // runs on the worker thread.
                if (!TextUtils.isEmpty(aliPayStr) && weixinPayInfo == null) {
                    //支付宝
                    Map<String, String> aliPayResult = AliPayClient.aliPay(getActivity(), aliPayStr);
                    switch (aliPayResult.get("resultStatus")) {
                        // Codes 9000, 8000 and 6004 all go to server verification, since only the
                        // server's settled flag decides success. 5000 also closes the page, and
                        // every other code just shows a toast.
                        case "9000":
                            //成功,再向服务器确认支付结果
                            passGT1ServiceVerify();
                            break;
                        case "8000":
                            //处理中,发给服务器验证
                            passGT1ServiceVerify();
                            break;
                        case "4000":
                            CommonTools.showToastInMainThread("支付宝支付失败", getActivity());
                            break;
                        case "5000":
                            CommonTools.showToastInMainThread("请勿重复请求支付", getActivity());
                            closeActivity();
                            break;
                        case "6001":
                            CommonTools.showToastInMainThread("您中途取消了支付", getActivity());
                            break;
                        case "6002":
                            CommonTools.showToastInMainThread("网络连接出错", getActivity());
                            break;
                        case "6004":
                            //结果未知,发给服务器验证
                            passGT1ServiceVerify();
                            break;
                        default:
                            CommonTools.showToastInMainThread("支付出现异常错误", getActivity());
                            break;

                    }
                } else if (TextUtils.isEmpty(aliPayStr) && weixinPayInfo != null) {
                    //微信
                    //添加微信回调
                    ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_WEI_XIN_PAY_RESULT, new SingleObserver<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            System.out.println();
                        }

                        @Override
                        public void onSuccess(Object value) {
                            // The WeChat result arrives later through the observer key, so this
                            // callback is registered before the pay request is sent. Only
                            // responses of type 5 are handled, and error codes other than the
                            // three listed are ignored.
                            if (value instanceof BaseResp) {
                                BaseResp baseResp = (BaseResp) value;
                                if (baseResp.getType() == 5) {
                                    switch (baseResp.errCode) {
                                        case BaseResp.ErrCode.ERR_OK:
                                            //发给服务器验证
                                            passGT1ServiceVerify();
                                            break;
                                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                                            CommonTools.showToastInMainThread("您中途取消了支付", getActivity());
                                            break;
                                        case BaseResp.ErrCode.ERR_COMM:
                                            CommonTools.showToastInMainThread("支付失败", getActivity());
                                            break;
                                    }
                                }
                            }
                            // Both the observable and the observer for the WeChat key are removed
                            // after any value, so each payment needs a fresh registration.
                            ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_WEI_XIN_PAY_RESULT);
                            ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_WEI_XIN_PAY_RESULT);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonTools.showToastInMainThread("pay_transmit_error", getContext());
                        }
                    });
                    // Sends the signed request; control returns here straight away and the outcome
                    // only comes back through the observer above.
                    WeiXinPay.pay(getContext(), weixinPayInfo);
                } else {
                    //两个都是空,数据错误
                    CommonTools.showToastInMainThread("pay_data_error", getContext());
                }
            }
        }.start();
    }

    /**
     * 以上为发起支付,支付后控制权在第三方,当用户返回到本界面时,
     * 需要向服务器确认该支付是否成功
     */
    private void passGT1ServiceVerify() {
        //重新请求工单详情,根据其结算状态判断是否已支付
        MaintenanceNetworkRealize.queryWorkOrderDetail(getActivity(),
                mOrderFormItemData.getWorkOrderDataSource().getWorkOrderId(), new F6AsyncCallBack() {

                    @Override
                    public void requestParameterNull(Bundle requestData) {
                        CommonTools.showToastInMainThread("系统异常，请重试", getContext());
                        closeActivity();
                    }

                    @Override
                    public void onSuccess(Bundle resultData) {
                        // Re-queries the work order after payment; the detail's settled flag, not
                        // the client's result, decides what the user sees.
                        WorkOrderDetailData resultDetailData = resultData.getParcelable("key_transfer_work_order_detail_data");

                        // Only the value 7100 counts as settled. The success screen gets the store
                        // name read back from the header view, so the header must still hold it.
                        if (resultDetailData.getIsGuaZhang().equals("7100")) {
                            //已结算
                            CommonTools.showToastInMainThread("支付成功", getActivity());
                            Intent intent = new Intent(getContext(), OperationSuccessActivity.class);
                            intent.putExtra("key_operation_success_title_name", "付款成功");
                            intent.putExtra("key_operation_success_store_name", mStoreName.getText().toString().trim());
                            getActivity().startActivity(intent);
                            // This page closes after the success screen starts, so going back
                            // skips it; every other outcome shows the retry toast and closes too.
                            closeActivity();
                        } else {
                            //该服务异常
                            CommonTools.showToastInMainThread("系统异常，请重试", getContext());
                            closeActivity();
                        }
                    }

                    @Override
                    public void onFailure(Bundle requestData, Throwable errorException) {
                        //该服务异常
                        CommonTools.showToastInMainThread("系统异常，请重试", getContext());
                        closeActivity();
                    }
                });
    }

    private void closeActivity() {
        // finish is posted to the main thread because callers run on the payment thread or in
        // network callbacks.
        CommonTools.runInMainThread(getContext(), new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        });

    }

}
