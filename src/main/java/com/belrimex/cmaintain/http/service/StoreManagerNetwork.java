package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.result.KeepOrderingTime;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.result.StoreListResult;
import com.belrimex.cmaintain.http.result.StoreWashServiceContent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 门店管理
 */

public interface StoreManagerNetwork {
    /**
     * 查询门店列表数据
     */
    @FormUrlEncoded
    @POST("api/store/storeList")
    Call<MyResponse<List<StoreListResult>>> getStoreListData(@Field("page") int page,
                                                             @Field("limit") int limit);
    /**
     * 支持上门服务（保养服务）接口(F6)
     */
    @POST("api/f6-app/getStoreList")
    Call<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>> getStoreListDataFromF6();

    /**
     *  获取预约时间
     */
    @FormUrlEncoded
    @POST("api/f6-app/getStoreOrderTimeList")
    Call<MyResponse<MyResponseChild<List<KeepOrderingTime>>>> getOrderingTime(@Field("storeName") String storeName,
                                                                              @Field("orderReserveDate") String orderReserveDate);

    /**
     *  获取门店对应的洗车服务内容（洗车服务）
     */
    @POST("api/f6-app/getcarWashList")
    Call<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>> getStoreCorrespondingWashService();
}
