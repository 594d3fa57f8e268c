/*
 * Retrofit service for the user's vehicles. It looks up a model by VIN, searches the model
 * catalogue, lists the user's cars, and adds, updates and deletes a car. Every call sends the
 * token in the Authorization header. The read calls identify the user with clientAppId and
 * clientUserId query parameters, while the write calls carry the user inside the body object.
 * Results come wrapped in F6Response.
 */
package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.form.UserAddBusInfo;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.http.result.VINResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Description:    关于车辆的增删改查
 */

public interface BusManagerNetwork {

    @GET("api/clientUserCar/getModelByVin")
    Call<F6Response<VINResponse>> getCarDetailInfoFromVIN(@Header("Authorization") String token, @Query("vin") String VIN,
                                  @Query("clientAppId") String clientAppId, @Query("clientUserId") String clientUserId);

    /**
     * The query key is sent exactly as spelled in the annotation, "searchConditon", so it must
     * match the server's parameter name.
     */
    @GET("api/clientUserCar/model")
    Call<F6Response<List<CarDetailInfoFromF6>>> getCarSelectInfoFromF6(@Header("Authorization") String token,
                       @Query("searchContent") String searchContent, @Query("searchConditon") String searchConditon, @Query("clientAppId") String clientAppId,
                       @Query("clientUserId") String clientUserId);

    @GET("api/clientUserCar")
    Call<F6Response<List<UserCRUDBusResult>>> queryUserBusInfoFromF6(@Header("Authorization") String token,
                       @Query("clientAppId") String clientAppId, @Query("clientUserId") String clientUserId);

    /**
     * The add call posts a UserAddBusInfo form, while update and delete send a UserCRUDBusResult,
     * the same type the list call returns.
     */
    @POST("api/clientUserCar")
    Call<F6Response<UserCRUDBusResult>> addBusToUser(@Header("Authorization") String token, @Body UserAddBusInfo userAddBusInfo);

    @PUT("api/clientUserCar")
    Call<F6Response<UserCRUDBusResult>> updateBusInfo(@Header("Authorization") String token, @Body UserCRUDBusResult userCRUDBusResult);

    @HTTP(method = "DELETE",path ="api/clientUserCar",hasBody = true)
    Call<F6Response> deleteBus(@Header("Authorization") String token, @Body UserCRUDBusResult userCRUDBusResult);
}
