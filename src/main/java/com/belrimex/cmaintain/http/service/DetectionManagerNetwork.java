/*
 * Retrofit service for inspection records. One call fetches a paged list for a user, and the other
 * fetches one record's detail. Both send the token in the Authorization header and identify the
 * client through query parameters, with results wrapped in F6Response.
 */
package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.result.DetectionDetailData;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.http.result.F6Response;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Description:    处理检测单信息获取
 */

public interface DetectionManagerNetwork {

    /**
     * Pages through the list with currentPage and pageSize. Callers raise currentPage to load
     * further rows.
     */
    @GET("api/check/list")
    Call<F6Response<List<DetectionListItemData>>> queryDetectionList(@Header("Authorization") String token,
                         @Query("clientAppId") String clientAppId, @Query("clientUserId")String clientUserId,
                         @Query("userId") String UserId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * The detail is addressed by the record's pkId together with idOwnOrg.
     */
    @GET("api/check/info")
    Call<F6Response<DetectionDetailData>> queryDetectionDetail(@Header("Authorization") String token,
                         @Query("clientAppId") String clientAppId, @Query("clientUserId") String clientUserId,
                         @Query("pkId") String pkId, @Query("idOwnOrg") String idOwnOrg);
}
