/*
 * Reads and updates the user profile over the network, taking the token and ids from the login
 * result that SerializeTool saved under "key_login_success_get_info". Both methods follow the same
 * flow: with no saved login they call requestParameterNull and send nothing; a body with code 200
 * and data goes to onSuccess in a Bundle; code 401 triggers an authorization refresh and, if it
 * succeeds, a full restart of the same method; anything else fails with fixed text. Transport
 * errors pass the original Throwable through.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.SerializeTool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerNetworkRealize {

    /**
     * Delivers the server's profile under "key_transfer_user_detail_info"; the context is needed
     * both to read the saved login and for the refresh.
     */
    public static void queryUserInfo(final Context context, final F6AsyncCallBack f6AsyncCallBack) {
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            f6AsyncCallBack.requestParameterNull(null);
        } else {
            // The numeric ids become Strings by concatenation with "".
            String externalUserId = "" + userRegisterLoginResult.getExternalUserId();
            String appId = userRegisterLoginResult.getAppId();
            String clientUserId = "" + userRegisterLoginResult.getfUserId();
            // The same app id is sent both as the app id and as the client app id.
            String clientAppId = userRegisterLoginResult.getAppId();
            Call<F6Response<F6UserDetailInfo>> queryUserInfoFromF6Call = NetworkServiceFactory.getUserManagerNetwork().queryUserInfoFromF6(userRegisterLoginResult.getToken(), appId, externalUserId, clientAppId, clientUserId);
            queryUserInfoFromF6Call.enqueue(new Callback<F6Response<F6UserDetailInfo>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<F6UserDetailInfo>> call, @NonNull Response<F6Response<F6UserDetailInfo>> response) {
                    // Only code 200 with non-null data counts; a 200 without data falls through to
                    // the final failure branch.
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_transfer_user_detail_info", response.body().getData());
                        f6AsyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                //If refresh token success, return to here, repeat request.
                                queryUserInfo(context, f6AsyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable e) {
                                // A failed refresh forwards its own Throwable with a null Bundle.
                                f6AsyncCallBack.onFailure(null, e);
                            }
                        });
                    } else {
                        // Other codes and missing bodies end here with fixed text.
                        Throwable e = new Throwable("服务器异常");
                        f6AsyncCallBack.onFailure(null, e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<F6UserDetailInfo>> call, @NonNull Throwable t) {
                    // Unlike the store requests, the transport error reaches the caller unchanged.
                    f6AsyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * Sends the given profile object as the update with the saved token; the profile the server
     * returns, not the input, is delivered under "key_transfer_amended_user_detail_info".
     */
    public static void updateUserInfo(final Context context, final F6UserDetailInfo updateUserInfo, final F6AsyncCallBack f6AsyncCallBack) {
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            f6AsyncCallBack.requestParameterNull(null);
        } else {
            Call<F6Response<F6UserDetailInfo>> updateUserInfoToF6Call = NetworkServiceFactory.getUserManagerNetwork().updateUserInfoToF6(userRegisterLoginResult.getToken(), updateUserInfo);
            updateUserInfoToF6Call.enqueue(new Callback<F6Response<F6UserDetailInfo>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<F6UserDetailInfo>> call, @NonNull Response<F6Response<F6UserDetailInfo>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_transfer_amended_user_detail_info", response.body().getData());
                        f6AsyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        // Same 401 handling as queryUserInfo; the retry resends the same
                        // updateUserInfo object.
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                //If refresh token success, return to here, repeat request.
                                updateUserInfo(context, updateUserInfo, f6AsyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable e) {
                                f6AsyncCallBack.onFailure(null, e);
                            }
                        });
                    } else {
                        Throwable e = new Throwable("服务器异常");
                        f6AsyncCallBack.onFailure(null, e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<F6UserDetailInfo>> call, @NonNull Throwable t) {
                    f6AsyncCallBack.onFailure(null, t);
                }
            });
        }
    }

}
