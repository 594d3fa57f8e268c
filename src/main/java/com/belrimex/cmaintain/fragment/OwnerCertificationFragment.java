/*
 * Runs vehicle-owner certification by VIN in one of two modes, chosen by an integer argument read
 * in onCreate. In mode 0, a car passed in the arguments is loaded in onAsyncLoad. If that car
 * already has a VIN, updateInitView locks the field and shows it as certified. Otherwise the user
 * types a VIN and requestNetworkAddOrAuthenticationBus looks it up. Mode 1 turns the lookup result
 * into a SingleCarInfo and opens a confirm-add activity. Mode 0 merges the result into a clone of
 * the passed car, sends it as an update and closes the activity on success.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.UserFinallyAffirmAddActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.BusDetailInfoFromVIN;
import com.belrimex.cmaintain.http.result.BusJointDataBean;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.HashMap;

/**
 * @Description: 车主认证
 */
public class OwnerCertificationFragment extends BaseFragment {

    /**
     * Mode read from the arguments: 0 or 1, or -1 when the key is absent. Only 0 and 1 take a
     * branch in the methods below.
     */
    private int mWhichCertificationWay;
    /**
     * VIN of the car passed in mode 0, set to "" when that car has none. In other modes it stays
     * null, and TextUtils.isEmpty treats null and "" alike, so both give the editable
     * first-certification layout.
     */
    private String mCarVinText;
    /**
     * Car received in mode 0. In requestNetworkAddOrAuthenticationBus it is cloned and never
     * edited directly.
     */
    private UserCRUDBusResult mPrepareCertificationBusInfo;

    private EditText mVinNumber;
    private CustomBottomButton mStartAuthentication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this line throws.
        mWhichCertificationWay = getArguments().getInt("key_bus_certification_way", -1);
    }

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_owner_certification, null);
        ImageView topImage = rootView.findViewById(R.id.iv_bus_owner_certification_top_image);
        // Gives the top image a shape background built from the white colour, the indicator
        // colour, a scaled width of 1 and 0.0F.
        topImage.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.user_order_top_state_tab_indicator_color),
                AutoUtils.getPercentWidthSizeBigger(1), 0.0F));
        mVinNumber = rootView.findViewById(R.id.et_bus_owner_certification_vin_number);
        mStartAuthentication = rootView.findViewById(R.id.bus_owner_certification_bottom_button);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack syncCallBack) {
        if (mWhichCertificationWay == 0) {
            // In mode 0 the car must arrive under this argument key. If it is missing, the load
            // fails with a Throwable and no VIN is set.
            mPrepareCertificationBusInfo = getArguments().getParcelable("carport_manager_transmit_bus_info_to_authentication");
            if (mPrepareCertificationBusInfo != null) {
                if (TextUtils.isEmpty(mPrepareCertificationBusInfo.getCarVin())) {
                    mCarVinText = "";
                } else {
                    mCarVinText = mPrepareCertificationBusInfo.getCarVin();
                }
                syncCallBack.onSuccess(null);
            } else {
                syncCallBack.onFailure(null, new Throwable("准备认证的车辆信息没有传递过来"));
            }
        } else {
            // Every mode other than 0 needs no data and succeeds at once.
            syncCallBack.onSuccess(null);
        }
    }

    @Override
    public void updateInitView() {
        // 说明第一次认证
        if (TextUtils.isEmpty(mCarVinText)) {
            // Clears the field, makes it editable and focuses it so the user can type a VIN.
            mVinNumber.setText("");
            mVinNumber.setFocusableInTouchMode(true);
            mVinNumber.setFocusable(true);
            mVinNumber.requestFocus();

            mStartAuthentication.getRightButtonOrOnlyButton().setText(getResources().getString(R.string.start_authentication));
            mStartAuthentication.getRightButtonOrOnlyButton().setBackgroundResource(R.drawable.only_have_bottom_button_background_selector_two);
            mStartAuthentication.getRightButtonOrOnlyButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed first, so a field holding only spaces counts as empty and
                    // shows the toast without a request.
                    String vinNumber = mVinNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(vinNumber)) {
                        CommonTools.showToastInMainThread(getResources().getString(R.string.vin_number_is_no_empty), getContext());
                    } else {
                        requestNetworkAddOrAuthenticationBus(vinNumber);
                    }
                }
            });
        } else {
            // Shows the stored VIN read-only and makes the button unclickable, so an
            // already-certified car cannot be sent again.
            mVinNumber.setText(mCarVinText);
            mVinNumber.setFocusableInTouchMode(false);
            mVinNumber.setFocusable(false);
            mStartAuthentication.getRightButtonOrOnlyButton().setClickable(false);
            mStartAuthentication.getRightButtonOrOnlyButton().setText(getResources().getString(R.string.already_authentication));
            mStartAuthentication.getRightButtonOrOnlyButton().setBackgroundResource(R.color.main_me_function_remark_text_color);
        }
    }

    public void requestNetworkAddOrAuthenticationBus(String vinNumber) {
        // The dialog opened here is closed by prepareCloseLoadingDialog on the mode-1 success path
        // and on each failure path.
        LoadingDialog getCarInfoLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(),
                "GetCarInfoLoading", 1);
        BusManagerNetworkRealize.getCarMostDetailInfo(getContext(), vinNumber, new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle info) {
                BusDetailInfoFromVIN check = info.getParcelable("key_check_out_bus_into_from_vin");
                // 获取品牌名 - 图片 的对应关系
                HashMap<String, String> brandIdAndLogo = JsonTools.changeJsonToHashMap(SharedPreferencesUtil.getString(getContext(),
                        "key_save_brand_id_to_logo", ""));
                if (mWhichCertificationWay == 1) {
                    // 允许关闭了
                    getCarInfoLoading.prepareCloseLoadingDialog();
                    SingleCarInfo singleCarInfo = new SingleCarInfo();
                    // The logo map read from preferences is looked up by brand name from the VIN
                    // result, so a name that is not in the map gives a null logo.
                    String brandLogo = brandIdAndLogo.get(check.getBrandName());
                    // Combines year and transmission text. For example, year 2018 with description
                    // "CVT" gives "2018 - CVT".
                    singleCarInfo.setVehicleModelName(check.getYear() + " - " + check.getTransmissionDesc());
                    singleCarInfo.setTransmissionEn(check.getTransmissionEn());
                    singleCarInfo.setTransmissionDesc(check.getTransmissionDesc());
                    singleCarInfo.setSeriesId(check.getSid());
                    singleCarInfo.setManufacturerId(check.getSbid());
                    // Concatenating with "" turns the mid value into the String that setCarModelId
                    // takes.
                    singleCarInfo.setCarModelId(check.getMid() + "");
                    singleCarInfo.setCarBrandId(check.getPbid());
                    singleCarInfo.setOnMarketYear(check.getYear());
                    singleCarInfo.setCarBrandName(check.getBrandName());
                    singleCarInfo.setEngineDisplacement(check.getExhaustVolume());
                    singleCarInfo.setCarBrandLogo(brandLogo);
                    singleCarInfo.setVin(vinNumber);
                    singleCarInfo.setManufacturerName(check.getManufacturerName());
                    singleCarInfo.setSeriesName(check.getVehicleSystem());
                    CommonTools.runInMainThread(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs. Returning early
                            // avoids calling startActivity on a null activity.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent skipFinallyAffirm = new Intent(getContext(), UserFinallyAffirmAddActivity.class);
                            skipFinallyAffirm.putExtra("key_transmit_user_select_result", singleCarInfo);
                            getActivity().startActivity(skipFinallyAffirm);
                        }
                    });
                } else if (mWhichCertificationWay == 0) { // 管理中心传过来的认证车辆
                    // Works on the copy returned by clone(), so mPrepareCertificationBusInfo keeps
                    // its values whatever the update returns.
                    UserCRUDBusResult authenticationBusInfo = mPrepareCertificationBusInfo.clone();
                    // The carBrandLogo field carries packed data, not just a logo. It is parsed
                    // into a BusJointDataBean, updated from the lookup and written back through
                    // toString() further down.
                    BusJointDataBean busJointDataBean = BusManagerNetworkRealize.analysisJointData(authenticationBusInfo.getCarBrandLogo());
                    String brandLogo = brandIdAndLogo.get(check.getBrandName());
                    busJointDataBean.setCarBrandLogo(brandLogo);
                    busJointDataBean.setManufacturerName(check.getManufacturerName());
                    busJointDataBean.setOnMarketYear(check.getYear());
                    busJointDataBean.setEngineDisplacement(check.getExhaustVolume());
                    busJointDataBean.setCarBrandName(check.getBrandName());
                    busJointDataBean.setTransmissionDesc(check.getTransmissionDesc());
                    busJointDataBean.setSeriesName(check.getVehicleSystem());
                    authenticationBusInfo.setCarBrandLogo(busJointDataBean.toString());
                    // The car id becomes the mid value from the lookup, and the VIN becomes the
                    // one just entered.
                    authenticationBusInfo.setCarId(check.getMid() + "");
                    authenticationBusInfo.setCarVin(vinNumber);
                    BusManagerNetworkRealize.updateBusInfo(getContext(), authenticationBusInfo, new com.melbenia.baselibrary.AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle info) {
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    // The same detach guard as in mode 1, placed before the toast
                                    // and finish().
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    CommonTools.showToastInMainThread("认证成功", getContext());
                                    getActivity().finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle failureInfo, Throwable e) {
                            // A failed update closes the dialog and shows a failure toast, and the
                            // screen stays open so the user can retry.
                            getCarInfoLoading.prepareCloseLoadingDialog();
                            CommonTools.showToastInMainThread("认证车辆失败", getContext());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Bundle failureInfo, Throwable e) {
                // A failed lookup closes the dialog in every mode, but only modes 1 and 0 show a
                // toast, each with its own message.
                getCarInfoLoading.prepareCloseLoadingDialog();
                if (mWhichCertificationWay == 1) {
                    CommonTools.showToastInMainThread("获取车辆信息失败", getContext());
                } else if (mWhichCertificationWay == 0) {
                    CommonTools.showToastInMainThread("认证车辆失败", getContext());
                }
            }
        });
    }

}
