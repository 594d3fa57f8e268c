/*
 * Declares Retrofit calls that read and save a user's detail record at the remote user endpoint.
 * The GET sends the Authorization header and four identifying query parameters. The PUT sends the
 * edited F6UserDetailInfo as a JSON body to the same path. Both replies come wrapped in
 * F6Response.
 */
package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation, and each method returns a Call that the caller must execute
 * or enqueue.
 */
public interface UserManagerNetwork {

    /**
     * 从F6查询，用户详细信息
     */
    @GET("api/clientUser")
    Call<F6Response<F6UserDetailInfo>> queryUserInfoFromF6(@Header("Authorization") String oauth,
                                                           @Query("appId") String appId,
                                                           @Query("externalUserId") String externalUserId,
                                                           @Query("clientAppId") String clientAppId,
                                                           @Query("clientUserId") String clientUserId);

    /**
     * 更新F6中 用户详细信息，就是纯保存用户编辑的信息
     */
    @Headers("Content-Type: application/json")
    @PUT("api/clientUser")
    Call<F6Response<F6UserDetailInfo>> updateUserInfoToF6(@Header("Authorization") String oauth,
                                                          @Body F6UserDetailInfo f6UserDetailInfo);
}
