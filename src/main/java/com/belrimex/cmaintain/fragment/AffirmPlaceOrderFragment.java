/*
 * Shows the order-confirmation screen for a keep (service 0) or maintain (service 1) booking, then
 * submits the order. onCreate unpacks the user's earlier choices from the arguments.
 * onCreateInitView binds the shared top views and only the bottom panel for the current service.
 * After the user detail loads in onAsyncLoad, updateInitView fills the store, car, time picker,
 * bottom panel and submit button. Submitting builds a NewOrderFormInfo from the shared fields in
 * dealWithOrderData and sends it in requestNetworkOrder. That step needs the chosen time, the
 * loaded user detail and the stored login record to be present.
 */
package com.belrimex.cmaintain.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AffirmPlaceOrderActivity;
import com.belrimex.cmaintain.activity.CommonUseActivity;
import com.belrimex.cmaintain.activity.OperationSuccessActivity;
import com.belrimex.cmaintain.bean.KeepMaintainUserSelectContent;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.dialog.MalfunctionDescribeDialog;
import com.belrimex.cmaintain.fragment.dialog.SelectKeepOrderingTimeDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.form.NewOrderFormInfo;
import com.belrimex.cmaintain.http.form.OrderServiceCommodityInfo;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.realize.UserManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.recycler.bean.KeepOrderingTimeBean;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.belrimex.cmaintain.widget.DetectionResultItem;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.dialog.tiem.DatePickerFragment;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认下单页面（页面采用动态代码构建显示数据）
 * <p>
 * 1.顶部填充部分为选择门店信息和选择预约时间，汽车信息以及联系人
 * 2.底部保养服务内容说明和消费者信息填充，以及提交订单的按钮（显示消费总金额）
 * 3.分保养和维修两个版本的确认订单页面
 */

public class AffirmPlaceOrderFragment extends BaseFragment {

    /**
     * Views of the top section (store, ordering time, car, contact) are bound for every service
     * type; the keep and maintain bottom views below are bound only for their own type, so they
     * stay null for the other type.
     */
    private SimpleDraweeView mStoreImage;
    private TextView mStoreName;
    private TextView mStoreAddress;
    private LinearLayout mSelectStore;
    private TextView mStorePhone;
    private LinearLayout mCallStorePhone;
    private LinearLayout mSelectOrderingTime;
    private TextView mOrderingTime;
    private SimpleDraweeView mServiceVehicleIcon;
    private TextView mServiceVehicleModel;
    private TextView mLicensePlateNumber;
    private TextView mLinkmanContacts;
    private CustomBottomButton mAffirmPlaceOrder;
    private RelativeLayout mKeepBottomContent;                  //保养底部内容
    private LinearLayout mMaintainBottomContent;                //维修底部内容

    /**
     * Keep-only views: thumbnail strip, overflow marker, count text, total price and the "service
     * without parts" hint.
     */
    private LinearLayout mKeepServiceProductList;
    private LinearLayout mProductNumberOverSize;
    private TextView mKeepHowMuchProductService;
    private TextView mProductAllPriceNumber;
    private LinearLayout mHaveServiceNoProduct;
    private TextView mHaveServiceNoProductDescribeOne;
    private TextView mHaveServiceNoProductDescribeTwo;

    /**
     * Maintain-only views: malfunction summary (text and pictures) and the list of checked
     * detection results.
     */
    private LinearLayout mMalfunctionSummarizeContent;
    private RelativeLayout mClickShowSummarizeDetail;   //点击显示故障详情
    private TextView mTextSummarize;
    private LinearLayout mPictureSummarize;
    private LinearLayout mDetectionMalfunctionContent;
    private TextView mDetectionMalfunctionTitle;

    /**
     * Filled by onAsyncLoad; dealWithOrderData reads the user's phone and name from it, so it must
     * have loaded before an order is submitted.
     */
    private F6UserDetailInfo mF6UserDetailInfo;
    private StoreInfoFromF6 mUserSelectedStoreInfo;             //用户选择到的门店信息
    private SingleCarInfo mUserNeedKeepOrMaintainBusInfo;       //用户选择到的车辆信息
    private int mWhichService;                                  //服务类型（0代表保养，1代表维修）
    /**
     * Only set when mWhichService is 0; its parts supply the thumbnails and the service and part
     * order lines.
     */
    private List<CanSelectMaintenanceService> mUserFinallySelectedService;     //用户最终选定的保养服务
    /**
     * Read by index: [0] service count, [1] service total price, [2] part count, [3] part total
     * price. For example {3, 120, 2, 80} shows "共3项服务", "共2个配件" and a total of 200.0.
     */
    private float[] mKeepServicePriceNumber;                    //保养服务的价格数量计算集合
    private String mQuestionDescribe;                           //故障描写
    private List<String> mPictureImageUrls;
    /**
     * Full detection list for maintain; only its size is shown, as the denominator of the checked
     * count.
     */
    private List<DetectionResultItemBean> mDetectionResultData;
    /**
     * Subset of mDetectionResultData whose left check box was ticked; created only for maintain,
     * and updateInitView reads it only in that branch.
     */
    private List<DetectionResultItemBean> mUserCheckDetection;
    /**
     * -1 means no time picked yet; the submit button refuses to order while it holds this value.
     * Both time dialogs set it together with mPastDueOrderingTime.
     */
    private long mUserSelectOrderingTime = -1L;                 //用户选定的预约时间
    /**
     * Ordering time plus 7 days for maintain, or plus 1 hour for keep; sent as the order's
     * past-due time and also written into the memo.
     */
    private long mPastDueOrderingTime = -1L;                    //服务失效的时间

    /**
     * Created on each submit click and closed in every branch of the order callback.
     */
    private LoadingDialog mRequestNetworkOrderLoading;          //请求网络确认订单等待

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must put this parcelable into the arguments; every other data field is copied
        // out of it here, once per creation.
        KeepMaintainUserSelectContent userSelectContent = getArguments().getParcelable("key_keep_or_maintain_select_service_content");
        assert userSelectContent != null;

        mWhichService = userSelectContent.getType();
        mUserNeedKeepOrMaintainBusInfo = userSelectContent.getSingleCarInfo();
        mUserSelectedStoreInfo = userSelectContent.getStoreInfo();

        // Any type other than 0 or 1 loads no service data, and later views for it are simply
        // hidden.
        if (mWhichService == 0) {
            mUserFinallySelectedService = userSelectContent.getUserFinallySelectedService();
            mKeepServicePriceNumber = userSelectContent.getKeepServicePriceNumber();
        } else if (mWhichService == 1) {
            mQuestionDescribe = userSelectContent.getQuestionDescribe();
            mPictureImageUrls = userSelectContent.getQuestionPictureUrls();

            mDetectionResultData = userSelectContent.getDetectionResultData();
            // Starts empty so later size checks work even when no detection data was passed.
            mUserCheckDetection = new ArrayList<>();
            // Keeps only the items the user ticked. For example, 5 results with 2 ticked give
            // mUserCheckDetection a size of 2 and a title suffix of (2/5).
            if (mDetectionResultData != null && mDetectionResultData.size() > 0) {
                for (DetectionResultItemBean detectionResultItemBean : mDetectionResultData) {
                    if (detectionResultItemBean.isItemLeftCheckBoxIsChecked()) {
                        mUserCheckDetection.add(detectionResultItemBean);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateInitView(Context context) {
        // Inflated with a null parent, so the root gets no layout params here; the base fragment
        // places the returned view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_affirm_place_order, null);

        mStoreImage = (SimpleDraweeView) inflate.findViewById(R.id.sdv_select_store_module_store_image);
        mStoreName = (TextView) inflate.findViewById(R.id.tv_select_store_module_store_name);
        mStoreAddress = (TextView) inflate.findViewById(R.id.tv_select_store_module_store_address);
        mSelectStore = (LinearLayout) inflate.findViewById(R.id.ll_select_store_module_click_select_store);
        mStorePhone = (TextView) inflate.findViewById(R.id.tv_select_store_module_store_phone);
        mCallStorePhone = (LinearLayout) inflate.findViewById(R.id.ll_select_store_module_click_store_phone);
        mSelectOrderingTime = (LinearLayout) inflate.findViewById(R.id.ll_affirm_place_order_top_content_click_select_ordering_time);
        mOrderingTime = (TextView) inflate.findViewById(R.id.tv_affirm_place_order_top_content_select_ordering_time);
        mServiceVehicleIcon = (SimpleDraweeView) inflate.findViewById(R.id.sdv_affirm_place_order_top_content_service_vehicle_icon);
        mServiceVehicleModel = (TextView) inflate.findViewById(R.id.tv_affirm_place_order_top_content_service_vehicle_model);
        mLicensePlateNumber = (TextView) inflate.findViewById(R.id.tv_affirm_place_order_top_content__license_plate_number);
        mLinkmanContacts = (TextView) inflate.findViewById(R.id.tv_affirm_place_order_top_content_linkman_contacts);

        mAffirmPlaceOrder = (CustomBottomButton) inflate.findViewById(R.id.maintain_affirm_place_order_bottom_button);

        mKeepBottomContent = (RelativeLayout) inflate.findViewById(R.id.rl_keep_affirm_place_order_bottom_content);
        mMaintainBottomContent = (LinearLayout) inflate.findViewById(R.id.ll_maintain_affirm_place_order_bottom_content);

        // Finds only the bottom views of the active service; the other panel is hidden and its
        // fields stay null.
        if (mWhichService == 0) {
            mKeepBottomContent.setVisibility(View.VISIBLE);
            mMaintainBottomContent.setVisibility(View.GONE);

            mKeepServiceProductList = (LinearLayout) inflate.findViewById(R.id.ll_keep_affirm_place_order_product_list);
            mProductNumberOverSize = (LinearLayout) inflate.findViewById(R.id.ll_keep_affirm_place_order_product_number_oversize);
            mKeepHowMuchProductService = (TextView) inflate.findViewById(R.id.tv_keep_affirm_place_order_how_much_product_service);
            mProductAllPriceNumber = (TextView) inflate.findViewById(R.id.tv_keep_affirm_place_order_product_all_price_number);
            mHaveServiceNoProduct = (LinearLayout) inflate.findViewById(R.id.ll_keep_affirm_place_order_have_service_no_product);
            mHaveServiceNoProductDescribeOne = (TextView) inflate.findViewById(R.id.tv_keep_affirm_place_order_have_service_no_product_one_text_describe);
            mHaveServiceNoProductDescribeTwo = (TextView) inflate.findViewById(R.id.tv_keep_affirm_place_order_have_service_no_product_two_text_describe);
        } else if (mWhichService == 1) {
            mKeepBottomContent.setVisibility(View.GONE);
            mMaintainBottomContent.setVisibility(View.VISIBLE);

            mMalfunctionSummarizeContent = (LinearLayout) inflate.findViewById(R.id.ll_maintain_affirm_place_order_bottom_content_malfunction_summarize);
            mClickShowSummarizeDetail = (RelativeLayout) inflate.findViewById(R.id.ll_maintain_affirm_place_order_bottom_content_malfunction_detail);
            mTextSummarize = (TextView) inflate.findViewById(R.id.tv_maintain_affirm_place_order_bottom_content_malfunction_explain);
            mPictureSummarize = (LinearLayout) inflate.findViewById(R.id.ll_maintain_affirm_place_order_bottom_content_malfunction_picture);
            mDetectionMalfunctionContent = (LinearLayout) inflate.findViewById(R.id.ll_maintain_affirm_place_order_bottom_content_detection_malfunction);
            mDetectionMalfunctionTitle = (TextView) inflate.findViewById(R.id.tv_maintain_affirm_place_order_bottom_content_detection_malfunction_title);
        } else {
            mKeepBottomContent.setVisibility(View.GONE);
            mMaintainBottomContent.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the load below is asked for again whenever
        // the fragment starts.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return checkData(null);
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // Fetches the logged-in user's detail. A missing parameter and a network failure are both
        // reported to the base page as failures, so it can show its failure state.
        UserManagerNetworkRealize.queryUserInfo(getContext(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle failureData) {
                asyncCallBack.onFailure(failureData, new Throwable("请求用户信息的接口缺少参数"));
            }

            @Override
            public void onSuccess(Bundle successData) {
                // Stores the parcel for dealWithOrderData; success itself carries no data back to
                // the base page.
                mF6UserDetailInfo = successData.getParcelable("key_transfer_user_detail_info");
                asyncCallBack.onSuccess(null);
            }

            @Override
            public void onFailure(Bundle failureData, Throwable e) {
                asyncCallBack.onFailure(failureData, e);
            }
        });
    }

    @Override
    public void updateInitView() {

        // Fills the top section first, then the service-specific bottom panel, then the submit
        // button, which reads the same price array as the keep panel.
        updateUserSelectStoreView();          //更新用户选择的门店内容
        setSelectOrderingTimeView();
        setUserSelectBusInfoToView();

        if (mWhichService == 0) {
            // Builds one thumbnail URL per selected service that has a replaceable part, keyed by
            // the part's custom code; services without a part add nothing.
            ArrayList<String> productImageUrl = new ArrayList<>();
            for (CanSelectMaintenanceService maintenanceService : mUserFinallySelectedService) {
                CanChangeCommodity partInfo = maintenanceService.getPartInfo();
                if (partInfo != null) {
                    productImageUrl.add("https://www.shop.example/api/f6-app/download/" + partInfo.getCustomCode());
                }
            }

            // Services were picked but none carries a part, so a single local resource image
            // stands in. This keeps the panel visible, because setKeepOnlyHaveContentView hides it
            // when the URL list is empty.
            if (productImageUrl.size() == 0 && mKeepServicePriceNumber[0] > 0) {
                productImageUrl.add("res://com.belrimex.cmaintain/2130903104");
            }

            // Counts stored as floats are cast to int for display; prices stay float.
            setKeepOnlyHaveContentView(productImageUrl, (int) mKeepServicePriceNumber[0], mKeepServicePriceNumber[1],
                    (int) mKeepServicePriceNumber[2], mKeepServicePriceNumber[3]);
        } else if (mWhichService == 1) {
            // Three flags: any maintain content at all; summary text or pictures; checked
            // detections. For example, empty text, 2 pictures and 0 checks give true, true, false,
            // so only the summary block is shown.
            setMaintainOnlyHaveContentView((TextUtils.isEmpty(mQuestionDescribe) && (mPictureImageUrls == null || mPictureImageUrls.size() <= 0) && mUserCheckDetection.size() <= 0) ? false : true,
                    (TextUtils.isEmpty(mQuestionDescribe) && (mPictureImageUrls == null || mPictureImageUrls.size() <= 0)) ? false : true,
                    mUserCheckDetection.size() <= 0 ? false : true,
                    mQuestionDescribe, mPictureImageUrls,
                    mUserCheckDetection.size(), mDetectionResultData == null ? 0 : mDetectionResultData.size(), mUserCheckDetection);
        }

        setAffirmPlaceOrderView();            //设置更新最底部自定义视图view
    }

    /**
     * 更新用户选择的门店内容
     */
    @SuppressLint("SetTextI18n")
    private void updateUserSelectStoreView() {
        // When no store was passed, the store views keep their layout defaults and no call
        // listener is attached.
        if (mUserSelectedStoreInfo != null) {
            // The thumbnail is requested at sizes scaled from 146 by 110 design units, so it
            // matches the screen's adaptation.
            FrescoTool.showThumbnailImage(mStoreImage, mUserSelectedStoreInfo.getStationPic(), AutoUtils.getPercentWidthSizeBigger(146), AutoUtils.getPercentHeightSizeBigger(110));
            mStoreName.setText(mUserSelectedStoreInfo.getStationName());
            mStoreAddress.setText(mUserSelectedStoreInfo.getStationAddress());
            mStorePhone.setText(mUserSelectedStoreInfo.getResponserTel());

            // The phone is captured once here, so a click dials the number of the store shown when
            // the view was filled.
            final String phone = mUserSelectedStoreInfo.getResponserTel();
            mCallStorePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing needs the AffirmPlaceOrderActivity host; under any other activity a
                    // click does nothing.
                    if (getActivity() instanceof AffirmPlaceOrderActivity) {
                        CommonTools.callPhone((AffirmPlaceOrderActivity) getActivity(), phone);
                    }
                }
            });
        }
        // The store picker row is always hidden: the store is fixed on this screen and cannot be
        // changed.
        mSelectStore.setVisibility(View.GONE);
    }

    /**
     * 设置获取或者显示预约时间的视图
     */
    private void setSelectOrderingTimeView() {
        // The click picks the dialog by service type: keep picks a time slot, maintain picks only
        // a date.
        mSelectOrderingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWhichService == 0) {
                    showSelectOrderTimeDialog();
                } else if (mWhichService == 1) {
                    showSelectOrderDateDialog();
                } else {
                    CommonTools.showToastInMainThread(getResources().getString(R.string.data_error), getContext());
                }
            }
        });
    }

    private void showSelectOrderDateDialog() {
        // The maintain date picker starts at now and allows dates from today up to 720 days ahead,
        // both passed as yyyy-MM-dd text.
        DatePickerFragment selectMaintainOrderingTime = new DatePickerFragment();
        selectMaintainOrderingTime.setDataFirstOffSelectTime(System.currentTimeMillis());
        long maintainOrderingIntervalTime = 720L * 24L * 60L * 60L * 1000L;     //720天的预约时间间隔
        selectMaintainOrderingTime.setDatSelectAreaString(TimeTool.longTimeToTextTime(System.currentTimeMillis(), "yyyy-MM-dd"),
                TimeTool.longTimeToTextTime(System.currentTimeMillis() + maintainOrderingIntervalTime, "yyyy-MM-dd"));
        selectMaintainOrderingTime.setSetDateListener(new DatePickerFragment.SetDateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The DatePicker month is zero-based, so 1 is added. The chosen day is fixed at
                // 13:00, so for example month 0 and day 5 become "-1-5 13:00" in that year.
                mUserSelectOrderingTime = TimeTool.textTimeToLongTime(year + "-" + (month + 1) + "-" + dayOfMonth + " 13:00", "yyyy-MM-dd HH:mm");
                // A maintain booking stays valid for 7 days after the chosen day's 13:00.
                mPastDueOrderingTime = mUserSelectOrderingTime + 7L * 24L * 60L * 60L * 1000L;
                // Shows the date relative to today through TimeTool; no hour is shown, because it
                // is always 13:00.
                String userSelectTime = TimeTool.getTodayOrYesterdayOrTomorrow(System.currentTimeMillis(), mUserSelectOrderingTime, "yyyy年MM月dd日");
                mOrderingTime.setText(userSelectTime);
            }
        });
        // Uses the activity's support fragment manager, while the keep dialog below uses this
        // fragment's manager.
        selectMaintainOrderingTime.show(getActivity().getSupportFragmentManager(), "selectMaintainOrderingTime");
    }

    private void showSelectOrderTimeDialog() {
        SelectKeepOrderingTimeDialog selectKeepOrderingTimeDialog = new SelectKeepOrderingTimeDialog();
        Bundle bundle = new Bundle();
        // The dialog gets the selected store as its argument.
        bundle.putParcelable("key_select_ordering_time_need_argument", mUserSelectedStoreInfo);
        selectKeepOrderingTimeDialog.setArguments(bundle);
        selectKeepOrderingTimeDialog.setOnClickSureSelectTimeListener(new SelectKeepOrderingTimeDialog.OnClickSureSelectTimeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClickSureSelectTimeListener(KeepOrderingTimeBean keepOrderingTimeBean) {
                // A null bean means no slot was confirmed; the earlier time, or -1, stays and a
                // toast tells the user.
                if (keepOrderingTimeBean != null) {
                    mUserSelectOrderingTime = keepOrderingTimeBean.getOrderingTime();
                    // A keep slot expires one hour after its start; the label shows the relative
                    // date plus HH:mm, for example the date text followed by " 09:30".
                    mPastDueOrderingTime = mUserSelectOrderingTime + 1 * 60L * 60L * 1000L;
                    mOrderingTime.setText(TimeTool.getTodayOrYesterdayOrTomorrow(System.currentTimeMillis(), mUserSelectOrderingTime, "yyyy年MM月dd日")
                            + " " + TimeTool.longTimeToTextTime(mUserSelectOrderingTime, "HH:mm"));
                } else {
                    CommonTools.showToastInMainThread("未成成功选择保养预约时间", getContext());
                }
            }
        });
        selectKeepOrderingTimeDialog.show(getFragmentManager(), "selectKeepOrderingTimeDialog");
    }

    /**
     * 将用户选择的车辆信息设置到视图
     */
    @SuppressLint("SetTextI18n")
    private void setUserSelectBusInfoToView() {
        // The car logo field holds a path that is appended to a fixed image host before loading.
        mServiceVehicleIcon.setImageURI(Uri.parse("https://onlineshop.b0.upaiyun.com" + mUserNeedKeepOrMaintainBusInfo.getCarBrandLogo()));
        // The model line joins manufacturer, market year and model name with single spaces.
        mServiceVehicleModel.setText(mUserNeedKeepOrMaintainBusInfo.getManufacturerName() + " " + mUserNeedKeepOrMaintainBusInfo.getOnMarketYear()
                + " " + mUserNeedKeepOrMaintainBusInfo.getVehicleModelName());
        mLicensePlateNumber.setText(mUserNeedKeepOrMaintainBusInfo.getLicensePlateNumber());

        // Reads the login record saved by the login flow; this record must exist, because
        // getUserTel is called on it without a null check.
        UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(getContext(),
                "key_login_success_get_info", UserRegisterLoginResult.class);
        String userPhone = userRegisterLoginResult.getUserTel();
        if (TextUtils.isEmpty(userPhone)) {
            mLinkmanContacts.setText("系统异常");
        } else {
            // Keeps the first 3 and the last characters from index 7, and masks the middle. For
            // example, 12345678901 shows as 123****8901; the number must have at least 7
            // characters.
            mLinkmanContacts.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length()));
        }
    }

    /**
     * 设置只有保养服务有信息
     */
    @SuppressLint("SetTextI18n")
    private void setKeepOnlyHaveContentView(List<String> productImageUrls, int serviceNumber,
                                            float serviceAllPrice, int productNumber, float productAllPrice) {
        // An empty or null URL list hides the whole keep panel, so the counts and price are not
        // shown.
        if (productImageUrls != null && productImageUrls.size() > 0) {
            mKeepBottomContent.setVisibility(View.VISIBLE);
            mProductNumberOverSize.setVisibility(View.GONE);
            // Shows at most 4 thumbnails. For example, with 6 URLs the loop reaches index 4, shows
            // the overflow marker and stops, so 4 images are shown.
            for (int i = 0; i < productImageUrls.size(); i++) {
                if (i == 4) {
                    mProductNumberOverSize.setVisibility(View.VISIBLE);
                    break;
                }
                // Each thumbnail is inflated with a null root; its params are copied from the
                // inner drawee view's own params and then resized to 120 units square.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.user_order_form_item_product_list_image, null);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.sdv_user_order_form_item_left_product_list);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(simpleDraweeView.getLayoutParams());
                // Only images after the first get a 10-unit left gap, so the strip starts flush
                // with its container.
                if (i != 0) {
                    lp.setMargins(AutoUtils.getPercentWidthSizeBigger(10), 0, 0, 0);
                }
                lp.width = AutoUtils.getPercentWidthSizeBigger(120);
                lp.height = AutoUtils.getPercentWidthSizeBigger(120);
                simpleDraweeView.setLayoutParams(lp);
                simpleDraweeView.setPadding(AutoUtils.getPercentWidthSizeBigger(1), AutoUtils.getPercentHeightSizeBigger(1),
                        AutoUtils.getPercentWidthSizeBigger(1), AutoUtils.getPercentHeightSizeBigger(1));
                simpleDraweeView.setImageURI(Uri.parse(productImageUrls.get(i)));
                mKeepServiceProductList.addView(inflate);
            }
            // The hint is shown when services were picked but no part is counted, for example a
            // service count of 2 and a part count of 0.
            if (productNumber == 0 && serviceNumber > 0) {
                mHaveServiceNoProduct.setVisibility(View.VISIBLE);
            } else {
                mHaveServiceNoProduct.setVisibility(View.GONE);
            }

            mKeepHowMuchProductService.setText(
                    getContext().getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_1) + productNumber
                            + getContext().getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_2) + serviceNumber
                            + getContext().getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_3));
            // The shown total is service price plus part price, the same sum the submit button and
            // the order use.
            mProductAllPriceNumber.setText(getContext().getResources().getString(R.string.rmb) + " " + (serviceAllPrice + productAllPrice));

            // Opens CommonUseActivity with selector 0 and the selected services. The cast requires
            // mUserFinallySelectedService to be an ArrayList of Parcelable items.
            mKeepBottomContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CommonUseActivity.class);
                    intent.putExtra("key_common_activity_differentiate_fragment", 0);
                    intent.putParcelableArrayListExtra("key_transmit_user_select_service_data", (ArrayList<? extends Parcelable>) mUserFinallySelectedService);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            mKeepBottomContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置只有维修有信息
     */
    @SuppressLint("SetTextI18n")
    private void setMaintainOnlyHaveContentView(boolean userIsSetMaintainInfo, boolean userIsWriteSummarize,
                                                boolean userIsCheckDetection, String summarizeText, List<String> summarizePictures,
                                                int checkDetectionNumber, int detectionAllNumber, final List<DetectionResultItemBean> checkResultData) {

        // The outer flag hides the whole maintain panel when there is no text, no pictures and no
        // checked detection.
        if (userIsSetMaintainInfo) {
            mMaintainBottomContent.setVisibility(View.VISIBLE);

            if (userIsWriteSummarize) {           //1.设置故障概要内容
                mMalfunctionSummarizeContent.setVisibility(View.VISIBLE);
                // Inside the summary, an empty text hides only the text line, so a summary made
                // only of pictures still shows.
                if (TextUtils.isEmpty(summarizeText)) {
                    mTextSummarize.setVisibility(View.GONE);
                } else {
                    mTextSummarize.setVisibility(View.VISIBLE);
                    mTextSummarize.setText(summarizeText);
                }

                if (summarizePictures != null && summarizePictures.size() > 0) {
                    mPictureSummarize.setVisibility(View.VISIBLE);
                    // Shows at most 4 pictures; at index 4 an ellipsis view is appended instead
                    // and the loop ends. For example, 6 pictures give 4 images plus the ellipsis.
                    for (int i = 0; i < summarizePictures.size(); i++) {
                        if (i < 4) {
                            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.malfunction_summarize_picture_list_image, null);
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.sdv_maintain_affirm_place_order_malfunction_summarize_picture);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(simpleDraweeView.getLayoutParams());
                            if (i != 0) {
                                lp.setMargins(AutoUtils.getPercentWidthSizeBigger(10), 0, 0, 0);
                            }
                            lp.width = AutoUtils.getPercentWidthSizeBigger(120);
                            lp.height = AutoUtils.getPercentWidthSizeBigger(120);
                            simpleDraweeView.setLayoutParams(lp);
                            simpleDraweeView.setImageURI(Uri.parse(summarizePictures.get(i)));
                            mPictureSummarize.addView(inflate);
                        } else {
                            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ellipsis_apostrophe, null);
                            // The ellipsis is added before its params are read: inflated with a
                            // null root it has none, and addView gives it LinearLayout params that
                            // the cast below depends on.
                            mPictureSummarize.addView(inflate);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                            layoutParams.setMargins(AutoUtils.getPercentWidthSizeBigger(22), 0, 0, 0);
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            inflate.setLayoutParams(layoutParams);
                            break;
                        }
                    }
                } else {
                    mPictureSummarize.setVisibility(View.GONE);
                }

                // The summary click handler is chosen from the visibility just set. Text only
                // opens the dialog with a possibly empty picture array; any pictures open it with
                // the picture list.
                int textVisibility = mTextSummarize.getVisibility();
                int pictureVisibility = mPictureSummarize.getVisibility();

                if (textVisibility == View.VISIBLE && pictureVisibility == View.GONE) {
                    mClickShowSummarizeDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 只有文字描述时图片列表可能为空
                            String[] pictureUrls = mPictureImageUrls != null
                                    ? mPictureImageUrls.toArray(new String[mPictureImageUrls.size()]) : new String[0];
                            // The detail dialog gets a synthetic item with id -1 and a fixed
                            // title, built from the stored text and pictures at click time.
                            DetectionResultItemBean detectionResultItemBean = new DetectionResultItemBean
                                    (-1, "故障概要", mQuestionDescribe, true, false, pictureUrls);
                            MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getFragmentManager(), detectionResultItemBean);
                        }
                    });
                } else if (pictureVisibility == View.VISIBLE) {
                    mClickShowSummarizeDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This branch runs only when pictures were shown, so mPictureImageUrls
                            // is non-empty here.
                            DetectionResultItemBean detectionResultItemBean = new DetectionResultItemBean
                                    (-1, "故障概要", mQuestionDescribe, true, false,
                                            mPictureImageUrls.toArray(new String[mPictureImageUrls.size()]));
                            MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getFragmentManager(), detectionResultItemBean);
                        }
                    });
                }
            } else {
                mMalfunctionSummarizeContent.setVisibility(View.GONE);
            }

            if (userIsCheckDetection) {        //2.设置诊断故障内容
                mDetectionMalfunctionContent.setVisibility(View.VISIBLE);

                // The title appends checked/total, for example "  (2/5)" for 2 ticked out of 5
                // results.
                mDetectionMalfunctionTitle.setText(getResources().getString(R.string.user_oder_form_detail_maintain_malfunction_title)
                        + "  (" + checkDetectionNumber + "/" + detectionAllNumber + ")");
                // Builds one row per checked result, passing level, place and remark; the second
                // flag set on each row is true.
                for (int i = 0; i < checkResultData.size(); i++) {
                    DetectionResultItem detectionResultItem = new DetectionResultItem(getContext());
                    detectionResultItem.setMalfunctionState(checkResultData.get(i).getMalfunctionLevel());
                    detectionResultItem.setMalfunctionPlaceName(checkResultData.get(i).getMalfunctionPlaceName());
                    detectionResultItem.setMalfunctionRemark(checkResultData.get(i).getMalfunctionRemark());
                    detectionResultItem.isWipeMalfunctionCheckBox(true);
                    // Rows after the first get a 1-unit top padding, so the background shows
                    // between rows as a thin divider.
                    if (i != 0) {
                        detectionResultItem.setPadding(0, AutoUtils.getPercentHeightSizeBigger(1), 0, 0);
                    }
                    // The index is copied into a final local, so each row's listener opens the
                    // dialog for its own result.
                    final int dataPosition = i;
                    detectionResultItem.setOnResultItemClickListener(new DetectionResultItem.OnResultItemClickListener() {
                        @Override
                        public void onResultItemClick(View view) {
                            MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getFragmentManager(), checkResultData.get(dataPosition));
                        }
                    });
                    mDetectionMalfunctionContent.addView(detectionResultItem);
                }
            } else {
                mDetectionMalfunctionContent.setVisibility(View.GONE);
            }

        } else {
            mMaintainBottomContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置最底部的自定义视图View
     */
    private void setAffirmPlaceOrderView() {
        // Keep shows the price with service and part counts, taken from the same price array;
        // maintain shows the other explanation instead of a price.
        if (mWhichService == 0) {
            mAffirmPlaceOrder.setShowWhichExplain(false);

            mAffirmPlaceOrder.setPriceText(mKeepServicePriceNumber[1] + mKeepServicePriceNumber[3]);
            mAffirmPlaceOrder.setPriceLeftServiceText("共" + (int) (mKeepServicePriceNumber[0]) + "项服务");
            mAffirmPlaceOrder.setPriceLeftCommodityText("共" + (int) (mKeepServicePriceNumber[2]) + "个配件");
        } else if (mWhichService == 1) {
            mAffirmPlaceOrder.setShowWhichExplain(true);
        }

        mAffirmPlaceOrder.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An order is only sent after a time has been picked. The loading dialog is shown
                // before the order is built, and requestNetworkOrder closes it.
                if (mUserSelectOrderingTime != -1L) {
                    mRequestNetworkOrderLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "RequestNetworkOrderLoading", 1);
                    NewOrderFormInfo newOrderFormInfo = dealWithOrderData();
                    requestNetworkOrder(newOrderFormInfo);
                } else {
                    CommonTools.showToastInMainThread("请选择预约时间", getContext());
                }
            }
        });

        mAffirmPlaceOrder.setCustomerServiceOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before dialing customer service; dialing again requires
                // the AffirmPlaceOrderActivity host, and cancel does nothing.
                DialogTool.openAffirmOrCancelDialog(getActivity(),
                        "客服", "是否拨打客服电话，进行询问", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getActivity() instanceof AffirmPlaceOrderActivity) {
                                    CommonTools.callPhone((AffirmPlaceOrderActivity) getActivity(), "400-000-0000".trim());
                                }
                            }
                        }, null);
            }
        });
    }

    /**
     * 将用户选择的数据进行组合处理
     */
    @NonNull
    private NewOrderFormInfo dealWithOrderData() {
        // Reads the same saved login record as the contact view; its app id and user id identify
        // the client.
        UserRegisterLoginResult publicArguments = SerializeTool.readSingleParcel(getContext(),
                "key_login_success_get_info", UserRegisterLoginResult.class);
        F6UserDetailInfo userInfo = mF6UserDetailInfo;
        StoreInfoFromF6 storeInfo = mUserSelectedStoreInfo;
        SingleCarInfo carInfo = mUserNeedKeepOrMaintainBusInfo;
        long orderingStartTime = mUserSelectOrderingTime;
        long orderingPastDueTime = mPastDueOrderingTime;
        String malfunctionText = mQuestionDescribe;
        List<String> malfunctionImages = mPictureImageUrls;
        StringBuilder malfunctionImageIds = new StringBuilder();
        // Each picture URL must contain "id="; the text after it is collected with a trailing
        // comma. For example, two URLs ending in id=7 and id=9 give "7,9,".
        if (malfunctionImages != null && malfunctionImages.size() > 0) {
            for (String imageUrl : malfunctionImages) {
                malfunctionImageIds.append(imageUrl.split("id=")[1]).append(",");
            }
        }
        List<CanSelectMaintenanceService> selectedKeepService = mUserFinallySelectedService;
        float[] keepServicePriceNumber = mKeepServicePriceNumber;

        NewOrderFormInfo newOrderFormInfo = new NewOrderFormInfo();
        newOrderFormInfo.setClientAppId(publicArguments.getAppId());
        newOrderFormInfo.setClientUserId(publicArguments.getfUserId());
        // The same login user id fills both the client user id and the user id.
        newOrderFormInfo.setUserId(publicArguments.getfUserId());
        // mF6UserDetailInfo must have been loaded by onAsyncLoad before this runs.
        newOrderFormInfo.setUserPhone(userInfo.getUserTel());
        newOrderFormInfo.setUserName(userInfo.getUserName());
        newOrderFormInfo.setStoreId(storeInfo.getStationId());
        newOrderFormInfo.setStoreName(storeInfo.getStationName());
        newOrderFormInfo.setStoreCode(storeInfo.getStationCode());
        newOrderFormInfo.setLicensePlateNumber(carInfo.getLicensePlateNumber());
        newOrderFormInfo.setUserCarId(carInfo.getUserCarId());
        // The car model id is stored as text and must parse as an integer, otherwise parseInt
        // throws.
        newOrderFormInfo.setCarModelId(Integer.parseInt(carInfo.getCarModelId()));
        newOrderFormInfo.setCarRunMileage(carInfo.getCarRunMileage());
        newOrderFormInfo.setCarModel(carInfo.getVehicleModelName());
        // One timestamp gives the date only and the full start time; the past-due time is
        // formatted the same way.
        String orderDate = TimeTool.longTimeToTextTime(orderingStartTime, "yyyy-MM-dd");
        newOrderFormInfo.setOrderDate(orderDate);
        String orderDateStartTime = TimeTool.longTimeToTextTime(orderingStartTime, "yyyy-MM-dd HH:mm:ss");
        newOrderFormInfo.setOrderDateStartTime(orderDateStartTime);
        String orderDatePastDueTime = TimeTool.longTimeToTextTime(orderingPastDueTime, "yyyy-MM-dd HH:mm:ss");
        newOrderFormInfo.setOrderDatePastDueTime(orderDatePastDueTime);
        // Employee fields are sent empty with fixed flag 0 and state 4; no staff member is
        // assigned here.
        newOrderFormInfo.setEmployeeId("");
        newOrderFormInfo.setEmployeeName("");
        newOrderFormInfo.setDeleteFlag(0);
        newOrderFormInfo.setOrdersState(4);
        // Maintain orders carry no price array, so their total is 0; keep uses service plus part
        // price, for example 120 plus 80 gives 200.
        if (keepServicePriceNumber != null) {
            newOrderFormInfo.setAllPrice(keepServicePriceNumber[1] + keepServicePriceNumber[3]);
        } else {
            newOrderFormInfo.setAllPrice(0);
        }

        StringBuilder commodityImageIds = new StringBuilder();
        List<OrderServiceCommodityInfo> serviceCommodityInfo = new ArrayList<>();
        // Each selected service adds a type 0 line with quantity 1 and its amount as both prices.
        // A service with a part also adds a type 2 line right after it, so part lines follow their
        // service.
        if (selectedKeepService != null && selectedKeepService.size() > 0) {
            for (CanSelectMaintenanceService maintenanceService : selectedKeepService) {
                OrderServiceCommodityInfo orderServiceInfo = new OrderServiceCommodityInfo();
                orderServiceInfo.setType(0);
                orderServiceInfo.setName(maintenanceService.getName());
                orderServiceInfo.setPkId(maintenanceService.getPkId());
                orderServiceInfo.setNumber(1);
                orderServiceInfo.setRepairPrice(maintenanceService.getAmount() + "");
                orderServiceInfo.setRetailPrice(maintenanceService.getAmount() + "");
                // A service line's remark holds its part's pkId, or an empty string when it has
                // none.
                orderServiceInfo.setRemark(maintenanceService.getPartInfo() != null ? maintenanceService.getPartInfo().getPkId() : "");
                serviceCommodityInfo.add(orderServiceInfo);

                if (maintenanceService.getPartInfo() != null) {
                    CanChangeCommodity partInfo = maintenanceService.getPartInfo();
                    OrderServiceCommodityInfo orderCommodityInfo = new OrderServiceCommodityInfo();
                    orderCommodityInfo.setType(2);
                    orderCommodityInfo.setName(partInfo.getName());
                    orderCommodityInfo.setPkId(partInfo.getPkId());
                    orderCommodityInfo.setNumber(partInfo.getNumber());
                    orderCommodityInfo.setRepairPrice(partInfo.getSellPrice() + "");
                    orderCommodityInfo.setRetailPrice(partInfo.getSellPrice() + "");
                    // A part line's remark joins service pkId, custom code, brand, supplier code
                    // and spec, with the same separator character used in the memo.
                    orderCommodityInfo.setRemark(DataDealWithTool.getHaveValueString(maintenanceService.getPkId()) + "\ua856"
                            + DataDealWithTool.getHaveValueString(partInfo.getCustomCode()) + "\ua856"
                            + DataDealWithTool.getHaveValueString(partInfo.getBrand()) + "\ua856"
                            + DataDealWithTool.getHaveValueString(partInfo.getSupplierCode()) + "\ua856"
                            + DataDealWithTool.getHaveValueString(partInfo.getSpec()));
                    serviceCommodityInfo.add(orderCommodityInfo);
                    // Part custom codes are collected with trailing commas for the keep memo,
                    // matching the codes used for the thumbnails.
                    commodityImageIds.append(partInfo.getCustomCode()).append(",");
                }
            }
        }
        newOrderFormInfo.setServiceOrCommodityLis(serviceCommodityInfo);

        // The memo starts with the creation time, then holds service-specific fields, then the
        // past-due time and store phone and position, all separated by the same character with no
        // trailing one.
        StringBuilder memo = new StringBuilder();
        memo.append(TimeTool.longTimeToTextTime(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm:ss")).append("\ua856");
        if (mWhichService == 0) {
            memo.append("APP预约保养服务").append("\ua856");
            memo.append(DataDealWithTool.getHaveValueString(carInfo.getCarBrandLogo())).append("\ua856");
            // The price array values are appended as floats, so a count of 3 is written as "3.0".
            memo.append(keepServicePriceNumber[0]).append("\ua856");
            memo.append(keepServicePriceNumber[1]).append("\ua856");
            memo.append(keepServicePriceNumber[2]).append("\ua856");
            memo.append(keepServicePriceNumber[3]).append("\ua856");
            memo.append(DataDealWithTool.getHaveValueString(commodityImageIds.toString())).append("\ua856");
        } else if (mWhichService == 1) {
            memo.append("APP预约维修服务").append("\ua856");
            memo.append(DataDealWithTool.getHaveValueString(malfunctionText)).append("\ua856");
            memo.append(DataDealWithTool.getHaveValueString(carInfo.getCarBrandLogo())).append("\ua856");
            memo.append(DataDealWithTool.getHaveValueString(malfunctionImageIds.toString())).append("\ua856");
        }
        // The past-due time is written as raw milliseconds, not as formatted text.
        memo.append(orderingPastDueTime).append("\ua856");
        memo.append(DataDealWithTool.getHaveValueString(storeInfo.getResponserTel())).append("\ua856");
        memo.append(DataDealWithTool.getHaveValueString(storeInfo.getStationPositionX())).append("\ua856");
        memo.append(DataDealWithTool.getHaveValueString(storeInfo.getStationPositionY()));
        newOrderFormInfo.setMemo(memo.toString());

        return newOrderFormInfo;
    }

    /**
     * 请求网络下单
     */
    private void requestNetworkOrder(NewOrderFormInfo newOrderFormInfo) {
        MaintenanceNetworkRealize.createNewOrderingFormGT1(getContext(), newOrderFormInfo, new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle failureData) {
                // Each of the three outcomes closes the loading dialog opened by the submit click
                // before showing its toast.
                mRequestNetworkOrderLoading.prepareCloseLoadingDialog();
                CommonTools.showToastInMainThread("预约失败，请重试", getContext());
            }

            @Override
            public void onSuccess(Bundle successData) {
                mRequestNetworkOrderLoading.prepareCloseLoadingDialog();
                CommonTools.showToastInMainThread("预约成功", getContext());
                // The success screen is started on the main thread, because the callback thread is
                // not guaranteed.
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), OperationSuccessActivity.class);
                        intent.putExtra("key_operation_success_title_name", "预约成功");

                        String storeName = mUserSelectedStoreInfo.getStationName();
                        // Splits off a fixed long prefix of the store name. If the prefix is
                        // present, the part after it is used; otherwise the whole name is kept, so
                        // a store named prefix plus "A店" shows as "A店".
                        String[] storeNameParts = storeName.split("示例车业科技有限公司");
                        String storeShortName = storeNameParts.length > 1 ? storeNameParts[1] : storeName;
                        // Puts a service-specific label in front of the short name; any other type
                        // keeps the full original name.
                        if (mWhichService == 0) {
                            storeName = "示例保养门店 - " + storeShortName;
                        } else if (mWhichService == 1) {
                            storeName = "示例维修中心 - " + storeShortName;
                        }
                        intent.putExtra("key_operation_success_store_name", storeName);

                        // Passes the chosen time and service type so the success screen can
                        // describe the booking.
                        intent.putExtra("key_operation_success_ordering_time", mUserSelectOrderingTime);
                        intent.putExtra("key_operation_success_is_keep_or_maintain", mWhichService);
                        getActivity().startActivity(intent);
                        // After the success screen starts, the activities tagged for the ordering
                        // flow are finished, so going back skips the finished flow.
                        AffirmPlaceOrderActivity.finishAssignTagActivity("wait_finish_tag_ordering_flow");
                    }
                });
            }

            @Override
            public void onFailure(Bundle failureData, Throwable e) {
                mRequestNetworkOrderLoading.prepareCloseLoadingDialog();
                CommonTools.showToastInMainThread("预约失败", getContext());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the saved store selection file from the serialize folder when this fragment is
        // destroyed, so the next ordering flow starts without it.
        File saveStoreInfo = new File(SerializeTool.getSerializePlaceHead(getContext()), "key_save_user_select_store_info");
        if (saveStoreInfo.exists()) {
            saveStoreInfo.delete();
        }
    }
}
