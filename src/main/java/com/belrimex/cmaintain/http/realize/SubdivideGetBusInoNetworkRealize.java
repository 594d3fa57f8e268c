package com.belrimex.cmaintain.http.realize;

import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SubdivideGetBusInoNetworkRealize {

    public static void getCarTrademarkList(UserRegisterLoginResult userToken, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "brand_name";
        String searchCondition = "";
        Call<F6Response<List<CarDetailInfoFromF6>>> carTrademarkFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(userToken.getToken(), searchContent, searchCondition, userToken.getAppId(), "" + userToken.getfUserId());
        carTrademarkFromF6Call.enqueue(callback);
    }

    public static void getCarSeries(UserRegisterLoginResult userToken, String carTrademark, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "manufacturer_name,e_vehicle_system";
        String searchCondition = "{\"brand_name\":\"" + carTrademark + "\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> carSeriesFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(userToken.getToken(), searchContent, searchCondition, userToken.getAppId(), "" + userToken.getfUserId());
        carSeriesFromF6Call.enqueue(callback);
    }

    public static void getCardDisplacement(UserRegisterLoginResult userToken, String carTrademark, String carManufacturer, String carSeries, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "exhaust_volume";
        String searchCondition = "{\"brand_name\":\""+carTrademark+"\",\"manufacturer_name\":\""+carManufacturer+"\",\"e_vehicle_system\":\""+carSeries+"\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> carSeriesFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(userToken.getToken(), searchContent, searchCondition, userToken.getAppId(), "" + userToken.getfUserId());
        carSeriesFromF6Call.enqueue(callback);
    }

    public static void getModelDescription(UserRegisterLoginResult userToken, String carTrademark, String carManufacturer, String carSeries, String carDisplacement, Callback<F6Response<List<CarDetailInfoFromF6>>> callback) {
        String searchContent = "year,vehicle_system,transmission_desc";
        String searchCondition = "{\"brand_name\":\""+carTrademark+"\",\"manufacturer_name\":\""+carManufacturer+"\",\"e_vehicle_system\":\""+carSeries+"\",\"exhaust_volume\":\""+carDisplacement+"\"}";
        Call<F6Response<List<CarDetailInfoFromF6>>> carSeriesFromF6Call = NetworkServiceFactory.getBusManagerNetwork().getCarSelectInfoFromF6(userToken.getToken(), searchContent, searchCondition, userToken.getAppId(), "" + userToken.getfUserId());
        carSeriesFromF6Call.enqueue(callback);
    }


}
