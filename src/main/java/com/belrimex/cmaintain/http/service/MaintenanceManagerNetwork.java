package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.form.NewOrderFormInfo;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.OrderFormListInfo;
import com.belrimex.cmaintain.http.result.OrderFormListItem;
import com.belrimex.cmaintain.http.result.WorkOrderDetailData;
import com.belrimex.cmaintain.http.result.WorkOrderListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 保养管理
 */

public interface MaintenanceManagerNetwork {
    /**
     * 查询下单列表
     */
    @GET("api/clientOrder")
    Call<F6Response<OrderFormListInfo>> queryOrderingFormList(@Header("Authorization") String oauth,
                                                              @Query("clientAppId") String clientAppId,
                                                              @Query("clientUserId") String clientUserId,
                                                              @Query("userId") String userId,
                                                              @Query("currentPage") int currentPage,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("deleteFlag") int deleteFlag);
    /**
     * 查询下单详情
     */
    @GET("api/clientOrder/info")
    Call<F6Response<OrderFormListItem>> queryOrderingFormDetail(@Header("Authorization") String oauth,
                                                                @Query("clientAppId") String clientAppId,
                                                                @Query("clientUserId") String clientUserId,
                                                                @Query("orderId") int orderId);
    /**
     * 下单保存
     */
    @POST("api/clientOrder")
    Call<F6Response> addOrderingForm(@Header("Authorization") String oauth,
                                     @Body NewOrderFormInfo newOrderFormInfo);
    /**
     * 取消下单订单
     */
    @PUT("api/clientOrder/cancel")
    Call<F6Response> cancelOrderingForm(@Header("Authorization") String oauth,
                                        @Query("clientAppId") String clientAppId,
                                        @Query("clientUserId") String clientUserId,
                                        @Query("orderId") String orderId);
    /**
     * 根据车id和里程获取可选维护服务列表，及其推荐度
     */
    @GET("api/clientOrder/getRecommendList")
    Call<F6Response<List<CanSelectMaintenanceService>>> getCanSelectMaintenanceServiceList(@Header("Authorization") String oauth,
                                                                                            @Query("clientAppId") String clientAppId,
                                                                                            @Query("clientUserId") String clientUserId,
                                                                                            @Query("userCarId") String userCarId,
                                                                                            @Query("mileage") String mileage,
                                                                                            @Query("stationId") String stationId);
    /**
     * 根据维护服务id 用户车id以及里程获取可选关联商品列表
     */
    @GET("api/clientOrder/getPartRecommendList")
    Call<F6Response<List<CanChangeCommodity>>> getServiceMaterialsList(@Header("Authorization") String oauth,
                                                                       @Query("clientAppId") String clientAppId,
                                                                       @Query("clientUserId") String clientUserId,
                                                                       @Query("userCarId") String userCarId,
                                                                       @Query("mileage") String mileage,
                                                                       @Query("stationId") String stationId,
                                                                       @Query("pid") String pid);
    /**
     * 查询工单列表
     */
    @GET("api/clientMaintain/list")
    Call<F6Response<WorkOrderListData>> queryWorkOrderList(@Header("Authorization") String oauth,
                                                           @Query("clientAppId") String clientAppId,
                                                           @Query("clientUserId") String clientUserId,
                                                           @Query("userId") String userId,
                                                           @Query("currentPage") int currentPage,
                                                           @Query("pageSize") int pageSize);
    /**
     * 维护单详情查询
     */
    @GET("api/clientMaintain/info")
    Call<F6Response<WorkOrderDetailData>> queryWorkOrderDetail(@Header("Authorization") String oauth,
                                                               @Query("clientAppId") String clientAppId,
                                                               @Query("clientUserId") String clientUserId,
                                                               @Query("pkId") String pkId);


}
