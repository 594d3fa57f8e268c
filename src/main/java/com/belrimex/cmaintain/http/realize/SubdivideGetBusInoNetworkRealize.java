/*
 * Builds cascading vehicle-selection queries against one endpoint, each narrowing the previous
 * choice: brand, then series, then displacement, then model description. Every method sends the
 * login token, app id and user id together with a comma-separated list of fields to return and a
 * JSON condition holding the values already chosen. The call is enqueued with the caller's
 * Callback, which receives the raw response with no checks here.
 */
package com.belrimex.cmaintain.http.realize;

import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SubdivideGetBusInoNetworkRealize {

    /**
     * First level: the condition is the empty string, so brand names are requested with no filter.
     */
    public static void getCarTrademarkList(UserRegisterLoginResult loginResult, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "brand_name";
        String searchCondition = "";
        // fUserId is concatenated to "" to pass it as a String; every method here does the same.
        Call<F6Response<List<CarDetailInfoFromF6>>> carTrademarkFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(loginResult.getToken(), searchContent, searchCondition, loginResult.getAppId(), "" + loginResult.getfUserId());
        carTrademarkFromF6Call.enqueue(callback);
    }

    public static void getCarSeries(UserRegisterLoginResult loginResult, String carTrademark, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "manufacturer_name,e_vehicle_system";
        // The condition is assembled by hand and values go in as given; for carTrademark X it
        // becomes {"brand_name":"X"}.
        String searchCondition = "{\"brand_name\":\"" + carTrademark + "\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> carSeriesFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(loginResult.getToken(), searchContent, searchCondition, loginResult.getAppId(), "" + loginResult.getfUserId());
        carSeriesFromF6Call.enqueue(callback);
    }

    public static void getCardDisplacement(UserRegisterLoginResult loginResult, String carTrademark, String carManufacturer, String carSeries, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "exhaust_volume";
        // Each level repeats every earlier choice in the condition, so the caller must keep brand,
        // manufacturer and series from the previous answers.
        String searchCondition = "{\"brand_name\":\""+carTrademark+"\",\"manufacturer_name\":\""+carManufacturer+"\",\"e_vehicle_system\":\""+carSeries+"\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> carDisplacementFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(loginResult.getToken(), searchContent, searchCondition, loginResult.getAppId(), "" + loginResult.getfUserId());
        carDisplacementFromF6Call.enqueue(callback);
    }

    public static void getModelDescription(UserRegisterLoginResult loginResult, String carTrademark, String carManufacturer, String carSeries, String carDisplacement, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        // Last level asks for year, vehicle system and transmission fields, filtered additionally
        // by the chosen displacement.
        String searchContent = "year,vehicle_system,transmission_desc";
        String searchCondition = "{\"brand_name\":\""+carTrademark+"\",\"manufacturer_name\":\""+carManufacturer+"\",\"e_vehicle_system\":\""+carSeries+"\",\"exhaust_volume\":\""+carDisplacement+"\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> modelDescriptionFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(loginResult.getToken(), searchContent, searchCondition, loginResult.getAppId(), "" + loginResult.getfUserId());
        modelDescriptionFromF6Call.enqueue(callback);
    }


}
