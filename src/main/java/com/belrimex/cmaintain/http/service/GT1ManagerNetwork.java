/*
 * Retrofit service for several app endpoints sent as form-encoded POSTs. The endpoints cover push
 * message history, creating and cancelling a booking, getting signed payment data and checking the
 * app version. Unlike the vehicle and inspection services, none of these methods declares an
 * Authorization header parameter. Each response is wrapped in MyResponse, and most also carry an
 * inner MyResponseChild.
 */
package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.result.AppVersion;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.SignPayInfo;
import com.belrimex.cmaintain.recycler.bean.SingleMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 专为GT1预约单写的网络请求
 */

public interface GT1ManagerNetwork {

    /**
     * Push history is paged, with page selecting the page and limit setting the rows per page.
     */
    @FormUrlEncoded
    @POST("api/f6-app/getPushList")
    Call<MyResponse<MyResponseChild<List<SingleMessage>>>> getJPushHistory(@Field("page") int page,
                                                                                  @Field("limit") int limit);

    /**
     * The whole booking is sent as one pre-serialized JSON string in the single form field "json".
     */
    @FormUrlEncoded
    @POST("api/f6-app/addclientOrder")
    Call<MyResponse<MyResponseChild>> addOrderingForm(@Field(value = "json") String json);

    /**
     * Field names such as "userCarUnmber" are sent exactly as written and must match the server's
     * names. The int type is passed through without being checked here.
     */
    @FormUrlEncoded
    @POST("api/f6-app/cancelclientOrder")
    Call<MyResponse<MyResponseChild>> cancelOrderingForm(@Field("clientAppId") String clientAppId,
                                                 @Field("clientUserId") String clientUserId, @Field("orderId") String orderId,
                                                 @Field("stationCode") String stationCode, @Field("userCarUnmber") String userCarUnmber,
                                                 @Field("orderReserveDate") String orderReserveDate, @Field("orderTime") String orderTime,
                                                 @Field("type") int type);

    /**
     * Returns SignPayInfo for the payment step. The amount is a float written into the form as
     * text, and platform and version are passed through as ints.
     */
    @FormUrlEncoded
    @POST("api/f6-app/toPay")
    Call<MyResponse<SignPayInfo>> getAliPayOrderInfo(@Field("clientUserId") String clientUserId,
                                           @Field("thirdPlatformId") String thirdPlatformId, @Field("platform") int platform,
                                           @Field("subject") String subject, @Field("outTradeNo") String outTradeNo,
                                           @Field("maintainId") String maintainId, @Field("amount") float amount,
                                           @Field("version") int version, @Field("productDescription") String productDescription,
                                           @Field("ipAddress") String ipAddress);

    /**
     * 获取APP的版本信息
     * 参数 isLogon：是否是第一次进入app（传入0不检测authorization，传入其它值检测authorization）如欢迎页：0，其它页面：1
     */
    @FormUrlEncoded
    @POST("api/f6-app/getVersion")
    Call<MyResponse<MyResponseChild<AppVersion>>> getAppVersion(@Field("isLogon") int isLogon);
}
