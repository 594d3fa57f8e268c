/*
 * Refreshes the Authorization token and merges callers who ask at the same time into one request.
 * Every caller's AsyncCallBack goes into a shared static list. The first caller starts the
 * getToken request, and callers who arrive while it is in flight only join the list. When the
 * request ends, every waiting callback is told the outcome. After a success the new token is
 * written into the stored login result, and calls within the next hour succeed at once without a
 * request. All state is static and shared by every caller in the process.
 */
package com.belrimex.cmaintain.http.service;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description:    获取新的authorization的方法
 */

public interface GetAuthorizationNetwork {

    @FormUrlEncoded
    @POST("api/f6-app/getToken")
    Call<MyResponse<MyResponseChild<String>>> getNewAuthorization(@Field("orderToken") String token);

    class GetAuthorization{

        /**
         * Callbacks waiting for the current request. Entries are removed as they are notified.
         */
        private static List<AsyncCallBack> sAsyncCallBacks = new ArrayList<>();

        /**
         * True from the moment a request is sent until its Retrofit callback has finished
         * notifying the waiting callers.
         */
        private static boolean sWhetherNetworkIsRequested = false;
        private static boolean sIsAlreadyFoEachSuccess = false;
        private static boolean sIsAlreadyFoEachFailure = false;

        private static long sLastTimeRequestSuccessTime = -1;
        /**
         * 60*60*1000 = 3,600,000 ms. A success newer than this is reused without a new request.
         */
        private static final long sRequestIntervalTime = 60*60*1000;

        public static void refreshAuthorization(final Context context, String originalToken, final AsyncCallBack callBack){
            // While a request is in flight both outcome flags are false, because they are reset
            // when it starts. The caller is therefore queued rather than sent a second request.
            if (sWhetherNetworkIsRequested && !sIsAlreadyFoEachFailure && !sIsAlreadyFoEachSuccess){
                sAsyncCallBacks.add(callBack);
            }else{
                // Example: a success 10 minutes ago gives 600,000 ms ≤ 3,600,000, so the call
                // succeeds at once with a null Bundle. After 61 minutes the check fails and a new
                // request is sent. A failure is never reused this way, so the next call after a
                // failure retries.
                if (sIsAlreadyFoEachSuccess && (System.currentTimeMillis() - sLastTimeRequestSuccessTime)<=sRequestIntervalTime){
                    callBack.onSuccess(null);
                }else{
                    if (!sWhetherNetworkIsRequested){
                        // The outcome flags are reset before the callback is queued, which puts
                        // later callers on the queueing branch above.
                        sWhetherNetworkIsRequested = true;
                        sIsAlreadyFoEachSuccess = false;
                        sIsAlreadyFoEachFailure = false;
                        sAsyncCallBacks.add(callBack);
                        NetworkServiceFactory.getAuthorizationNetwork().getNewAuthorization(originalToken).enqueue(new Callback<MyResponse<MyResponseChild<String>>>() {
                            @Override
                            public void onResponse(@NonNull Call<MyResponse<MyResponseChild<String>>> call, @NonNull Response<MyResponse<MyResponseChild<String>>> response) {
                                // Four checks must all pass for success: a body is present, the
                                // outer errorCode is 0, the inner data is non-null, and the inner
                                // code is 0.
                                if (response.body() == null ||
                                        (response.body().getErrorCode() != 0 || response.body().getData()== null || response.body().getData().getCode() != 0)){
                                    forEachOnFailure(null, new Throwable("网络请求成功，但不是我们想要的结果"));
                                }else{
                                    String newToken = response.body().getData().getData();
                                    //缓存到本地
                                    UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
                                    userRegisterLoginResult.setToken(newToken);
                                    SerializeTool.saveSingleParcel(context, "key_login_success_get_info", userRegisterLoginResult);
                                    //告诉所有人取token结束
                                    forEachOnSuccess(null);
                                    //记住请求成功的时间
                                    sLastTimeRequestSuccessTime = System.currentTimeMillis();
                                }
                                // Cleared only after every callback has run, so a new call
                                // arriving during notification does not start a second request.
                                sWhetherNetworkIsRequested = false;
                            }

                            @Override
                            public void onFailure(@NonNull Call<MyResponse<MyResponseChild<String>>> call, @NonNull Throwable t) {
                                // Network failures notify every waiting callback with the original
                                // Throwable.
                                forEachOnFailure(null, t);
                                sWhetherNetworkIsRequested = false;
                            }
                        });
                    }
                }
            }
        }

        private static void forEachOnSuccess(Bundle successResultBundle){
            // Notification loops over a copy, so removing entries from the shared list inside the
            // loop does not break the iteration.
            ArrayList<AsyncCallBack> bufferListForCallBack = new ArrayList<>();
            // Set before any callback runs, so a call arriving during the loop is not queued onto
            // a list that is being emptied.
            sIsAlreadyFoEachSuccess = true;
            bufferListForCallBack.addAll(sAsyncCallBacks);
            for (AsyncCallBack asyncCallBack : bufferListForCallBack){
                asyncCallBack.onSuccess(successResultBundle);
                sAsyncCallBacks.remove(asyncCallBack);
            }
            bufferListForCallBack.clear();
        }

        private static void forEachOnFailure(Bundle resultBundle, Throwable t){
            ArrayList<AsyncCallBack> bufferListForCallBack = new ArrayList<>();
            // Marks the round as ended. Because the success flag stays false, the next refresh
            // sends a new request instead of reusing this result.
            sIsAlreadyFoEachFailure = true;
            bufferListForCallBack.addAll(sAsyncCallBacks);
            for (AsyncCallBack asyncCallBack : bufferListForCallBack){
                asyncCallBack.onFailure(resultBundle, t);
                sAsyncCallBacks.remove(asyncCallBack);
            }
            bufferListForCallBack.clear();
        }
    }

}
