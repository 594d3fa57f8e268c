/*
 * Billing stand-in for the app's WeChat pay client (com.melbenia.weixin_pay), which would send a PayReq
 * to the WeChat app through IWXAPI. No payment is made: the request is built and checked with the
 * served WeChat SDK, and the answer is a PayResp handed to ObserverSchemaManager serial 5, as the
 * app's WXPayEntryActivity would: ERR_COMM for a request that does not pass checkArgs, otherwise
 * ERR_USER_CANCEL, unless test code has set paidForTest (ERR_OK).
 */
package com.melbenia.weixin_pay.client;

import android.content.Context;

import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeiXinPay {
    /** Serial of the WeChat pay result in ObserverSchemaManager. */
    private static final int PAY_RESULT_SERIAL = 5;

    /** Only test code sets this. */
    public static volatile boolean paidForTest = false;

    public static void pay(Context context, PayRequestBean payRequestBean) {
        PayReq request = new PayReq();
        request.appId = payRequestBean.getAppId();
        request.partnerId = payRequestBean.getPartnerId();
        request.prepayId = payRequestBean.getPrepayId();
        request.nonceStr = payRequestBean.getNonceStr();
        request.timeStamp = payRequestBean.getTimeStamp();
        request.packageValue = payRequestBean.getPackageValue();
        request.sign = payRequestBean.getSign();

        PayResp response = new PayResp();
        response.prepayId = request.prepayId;
        if (!request.checkArgs()) {
            response.errCode = BaseResp.ErrCode.ERR_COMM;
        } else if (paidForTest) {
            response.errCode = BaseResp.ErrCode.ERR_OK;
        } else {
            response.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
        ObserverSchemaManager.getInstance().createObservable(PAY_RESULT_SERIAL, response);
        ObserverSchemaManager.getInstance().subscribe(PAY_RESULT_SERIAL);
    }
}
