/*
 * Offers a choice between two payment methods for the PayData taken from the arguments, in a
 * dialog anchored to the bottom of the screen. Each button stores its method in mPayData and calls
 * getPayInfoString, which shows a loading dialog and sends the request. On success the dialog
 * closes and the returned SignPayInfo is published through ObserverSchemaManager under
 * OBSERVE_GET_PAY_INFO_RESULT; on failure a toast matching the method is shown.
 */
package com.belrimex.cmaintain.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.PayData;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.GT1ManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.SignPayInfo;
import com.melbenia.baselibrary.dialog.BaseDialog;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.OnlyCodeTool;

/**
 * 支付方式选择Dialog
 */
public class PayWaySelectDialog extends BaseDialog{

    /**
     * Filled from the arguments in onCreate. Each button handler sets the method before starting a
     * request, so every request carries the method that was last chosen.
     */
    private PayData mPayData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPayData = getArguments().getParcelable("key_transfer_pay_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_pay_way_select, container, false);

        //支付宝支付
        View aliPay = inflate.findViewById(R.id.ll_select_ali_pay);
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPayData.setWhichPay(PayData.ALI_PAY);
                getPayInfoString();
            }
        });

        //微信支付
        View weiXinPay = inflate.findViewById(R.id.ll_select_wei_xin_pay);
        weiXinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPayData.setWhichPay(PayData.WEI_XIN_PAY);

                // This method needs the device IP address in the request. Without one, no request
                // is sent and only a toast is shown.
                String ipAddress = OnlyCodeTool.getIPAddress(getContext());
                if(!TextUtils.isEmpty(ipAddress)){

                    mPayData.setIpAddress(ipAddress);
                    getPayInfoString();
                }else{
                    CommonTools.showToastInMainThread("\u8bf7\u5148\u6253\u5f00Wifi\u6216\u8005\u6570\u636e\u6d41\u91cf", getContext());
                }
            }
        });

        return inflate;
    }

    /**
     * 获取已经签名可以直接调起支付的字符串
     */
    private void getPayInfoString() {

        //打开Loading提示
        final LoadingDialog getPayInfoStringLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "GetPayInfoStringLoading", 1);

        // Both methods go through the same request; which one is meant is carried in mPayData.
        GT1ManagerNetworkRealize.getAliPayInfo(getContext(), mPayData, new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle errorMessage) {
                // All three callbacks close the loading dialog first, so it does not stay on
                // screen once the request has ended.
                getPayInfoStringLoading.prepareCloseLoadingDialog();
                showPayFailure();
            }

            @Override
            public void onSuccess(Bundle successMessage) {

                getPayInfoStringLoading.prepareCloseLoadingDialog();

                // The dismiss is posted to the main thread, so it runs there whatever thread this
                // callback arrives on.
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {

                        PayWaySelectDialog.this.dismiss();
                    }
                });

                SignPayInfo signPayInfo = successMessage.getParcelable("key_transfer_already_sign_pay_data");

                // The signed data is passed on by creating an observable under the shared key and
                // then subscribing to that key.
                ObserverSchemaManager.getInstance().createObservable(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT, signPayInfo);
                ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_GET_PAY_INFO_RESULT);
            }

            @Override
            public void onFailure(Bundle errorMessage, Throwable e) {
                getPayInfoStringLoading.prepareCloseLoadingDialog();
                showPayFailure();
            }
        });
    }

    /**
     * 提示支付失败
     */
    private void showPayFailure() {
        // Only the values 1 and 2 show a toast; any other method value gives no feedback.
        switch (mPayData.getWhichPay()){
            case 1:
                CommonTools.showToastInMainThread("\u8c03\u8d77\u652f\u4ed8\u5b9d\u652f\u4ed8\u5931\u8d25", getContext());
                break;
            case 2:
                CommonTools.showToastInMainThread("\u8c03\u8d77\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25", getContext());
                break;
        }
    }

    @Override
    public int setDialogWhere() {
        // Anchors the dialog to the bottom of the screen.
        return Gravity.BOTTOM;
    }
}
