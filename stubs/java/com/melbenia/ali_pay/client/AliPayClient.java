/*
 * Billing stand-in for the Alipay client (Alipay's PayTask.payV2), which this build does not call.
 * No payment is made: every order answers Alipay's "user cancelled" status 6001, unless test code
 * has set paidForTest, which makes it answer 9000 (paid). An empty order answers 4000 (order failed).
 */
package com.melbenia.ali_pay.client;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AliPayClient {
    /** Only test code sets this. */
    public static volatile boolean paidForTest = false;

    /** Pays the signed order; blocks, so call it on a worker thread. Keys: resultStatus, result, memo. */
    public static Map<String, String> aliPay(Activity activity, String order) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(order)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "订单支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
