/*
 * Fetches store data over the network through Retrofit and hands results to an AsyncCallBack as a
 * Bundle. Each method enqueues its call and returns at once; the outcome arrives later in the
 * callback's onSuccess or onFailure. The store-list path filters the stores and picks the recent
 * ones before packing them, while the wash-service path passes its list through unchanged. The
 * static field holds the latest wash-service call so that a new request can cancel the earlier
 * one.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.belrimex.cmaintain.DataDealWithTool;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.result.StoreWashServiceContent;
import com.melbenia.baselibrary.AsyncCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreManagerNetworkRealize {

    /**
     * Latest wash-service call, shared by every caller of getStoreWashServiceList; a newer request
     * replaces it and cancels it first if it was already enqueued.
     */
    private static Call<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>> mStoreWashServiceCall;

    /**
     * Requests all stores, keeps the usable ones, ranks the recent stores against the user's saved
     * location and delivers the result under four Bundle keys; the context is used only to read
     * that location.
     */
    public static void getStoreListAndRecently(final Context context, final AsyncCallBack callBack) {
        Call<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>> getStoreListDataFromF6Call = NetworkServiceFactory.getStoreManager().getStoreListDataFromF6();
        getStoreListDataFromF6Call.enqueue(new Callback<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>> call, @NonNull Response<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>> response) {
                // Success needs both status codes equal to 0 and a non-empty list, so an empty
                // store list takes the server-failure branch and the recent-store step never runs
                // on zero stores.
                if (response != null && response.body() != null && response.body().getErrorCode() == 0
                        && response.body().getData() != null && response.body().getData().getCode() == 0
                        && response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    // putParcelableArrayList takes an ArrayList, hence the cast of the
                    // deserialized list.
                    ArrayList<StoreInfoFromF6> storeList = (ArrayList<StoreInfoFromF6>) response.body().getData().getData();

                    LatLng currentLatlng = DataDealWithTool.getUserLatLng(context);
                    // The filtered list, not the raw one, is both ranked and sent to the caller.
                    ArrayList<StoreInfoFromF6> canUseStoreList = (ArrayList<StoreInfoFromF6>) DataDealWithTool.filtrateCanUseInfo(storeList);
                    //0.Recently store
                    //1.Recently keep store
                    //2.Recently maintenance store
                    StoreInfoFromF6[] recentStore = DataDealWithTool.dealWithAndGetRecentlyStore(canUseStoreList, currentLatlng);

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("key_transfer_store_list", canUseStoreList);
                    bundle.putParcelable("key_transfer_recently_store", recentStore[0]);
                    bundle.putParcelable("key_transfer_recently_keep_store", recentStore[1]);
                    bundle.putParcelable("key_transfer_recently_maintenance_store", recentStore[2]);
                    callBack.onSuccess(bundle);
                } else {
                    // Every failed check gives a null Bundle and a Throwable with fixed text; the
                    // response's own error codes are not passed on.
                    Throwable e = new Throwable("服务器异常");
                    callBack.onFailure(null, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse<MyResponseChild<List<StoreInfoFromF6>>>> call, @NonNull Throwable t) {
                // The transport error t is replaced by fixed text, so its cause does not reach the
                // caller.
                Throwable e = new Throwable("网络异常");
                callBack.onFailure(null, e);
            }
        });
    }

    /**
     * Requests the wash services offered by stores; unlike the store list, an empty list here
     * still counts as success.
     */
    public static void getStoreWashServiceList(final AsyncCallBack callBack) {
        // Retrofit reports a cancelled call through its own onFailure, so the earlier caller
        // receives the network-error path when a newer request starts.
        if (mStoreWashServiceCall != null && mStoreWashServiceCall.isExecuted()) {
            mStoreWashServiceCall.cancel();
        }
        mStoreWashServiceCall = NetworkServiceFactory.getStoreManager().getStoreCorrespondingWashService();
        mStoreWashServiceCall.enqueue(new Callback<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>>() {
            @Override
            public void onResponse(@NonNull Call<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>> call, @NonNull Response<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>> response) {
                if (response != null && response.body() != null && response.body().getErrorCode() == 0
                        && response.body().getData() != null && response.body().getData().getCode() == 0
                        && response.body().getData().getData() != null) {
                    Bundle bundle = new Bundle();
                    // Raw ArrayList cast so the deserialized list can be stored under the single
                    // key the caller reads.
                    bundle.putParcelableArrayList("key_transfer_store_wash_service_list", (ArrayList) response.body().getData().getData());
                    callBack.onSuccess(bundle);
                } else {
                    Throwable e = new Throwable("服务器异常");
                    callBack.onFailure(null, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyResponse<MyResponseChild<List<StoreWashServiceContent>>>> call, @NonNull Throwable t) {
                Throwable e = new Throwable("网络异常");
                callBack.onFailure(null, e);
            }
        });
    }

}
