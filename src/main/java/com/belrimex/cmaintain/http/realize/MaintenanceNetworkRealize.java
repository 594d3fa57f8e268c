/*
 * Sends maintenance requests for service lists, replaceable materials, booking forms and work
 * orders, and reports each reply to an F6AsyncCallBack. Each static method builds a Retrofit call
 * from NetworkServiceFactory, enqueues it, and sorts the reply into success, token refresh or
 * failure. Most methods first read the login record persisted under "key_login_success_get_info";
 * createNewOrderingFormGT1 checks its form argument instead. For getMaintenanceManager calls, a
 * body code of 401 triggers GetAuthorizationNetwork's refresh, and on success the same method runs
 * again with its original arguments. Results return in a Bundle under fixed string keys that
 * callers must read with the same keys.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.form.NewOrderFormInfo;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.OrderFormListInfo;
import com.belrimex.cmaintain.http.result.OrderFormListItem;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.result.WorkOrderDetailData;
import com.belrimex.cmaintain.http.result.WorkOrderListData;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no fields or state of its own. The only shared data is the persisted login record, read
 * fresh on every call, so a record replaced between calls is picked up by the next one.
 */
public class MaintenanceNetworkRealize {

    /**
     * @param userCarId 车id
     * @param mileage 里程
     * @param stationId 站id
     */
    public static void getCanMaintenanceService(final Context context, final String userCarId, final String mileage, final String stationId, final F6AsyncCallBack asyncCallBack){
        // A null record means no saved login. That case goes to requestParameterNull before any
        // network work, so neither onSuccess nor onFailure fires for it.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            asyncCallBack.requestParameterNull(null);
        } else {
            // Sends the token, app id and user id from the login record along with the caller's
            // car, mileage and station values. The empty-string concatenation turns the user id
            // into a String, whatever type the getter returns.
            Call<F6Response<List<CanSelectMaintenanceService>>> getCanOrderServiceCall =
                    NetworkServiceFactory.getMaintenanceManager().getCanSelectMaintenanceServiceList(
                            userRegisterLoginResult.getToken(),
                            userRegisterLoginResult.getAppId(),
                            userRegisterLoginResult.getfUserId() + "",
                            userCarId,
                            mileage,
                            stationId);
            // enqueue runs the request asynchronously, so this method returns at once. On Android,
            // Retrofit delivers the callback on the main thread, and the outcome reaches the
            // caller only through asyncCallBack.
            getCanOrderServiceCall.enqueue(new Callback<F6Response<List<CanSelectMaintenanceService>>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<List<CanSelectMaintenanceService>>> call,
                                       @NonNull Response<F6Response<List<CanSelectMaintenanceService>>> response) {
                    // The checks short-circuit left to right, so body() is tested for null before
                    // getCode() is read. Retrofit gives a null body for non-2xx HTTP statuses.
                    // Example: an HTTP 500 has a null body and falls through to the generic
                    // failure. Only a 2xx reply whose body code is 401 reaches the refresh branch.
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // The raw cast holds only if the converter builds the list as an
                        // ArrayList. The key string must match the one the receiving screen reads,
                        // or that screen finds nothing.
                        bundle.putParcelableArrayList("KEY_TRANSFER_CAN_SELECT_MAINTENANCE_SERVICE", (ArrayList) response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        // Passes the Authorization header that the failed request actually
                        // carried, read back from call.request(), so the refresh works from the
                        // exact token the server rejected.
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // On a successful refresh, the whole method runs again with the
                                // same arguments, including the login-record read, so a token
                                // saved by the refresh is used. If the server answers 401 again,
                                // another refresh and retry follow; nothing counts the attempts.
                                getCanMaintenanceService(context,userCarId,mileage,stationId,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                // A failed refresh hands the refresh's own Throwable to the caller
                                // with a null bundle, instead of the generic server message.
                                asyncCallBack.onFailure(null,t);
                            }
                        });

                    } else {
                        // Catches every reply that is neither a 200 with data nor a 401. Example:
                        // a body code of 200 with null data, or a body code of 500, both end here
                        // with the same fixed message, so callers cannot tell them apart.
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<List<CanSelectMaintenanceService>>> call, @NonNull Throwable t) {
                    // Transport errors such as no connection, a timeout or a body that cannot be
                    // converted are forwarded unchanged. No token refresh is tried on this path.
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * @param userCarId 车id
     * @param mileage 里程
     * @param stationId 站id
     */
    public static void getCanChangeCommodity(final Context context,final String userCarId,final String mileage,final String stationId,final String pid,final F6AsyncCallBack asyncCallBack){
        // Follows the same login-read and response-sorting scheme as getCanMaintenanceService.
        // This one asks getServiceMaterialsList and adds pid as a seventh request argument.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else{
            Call<F6Response<List<CanChangeCommodity>>> CanChangeCommodityCall =
                    NetworkServiceFactory.getMaintenanceManager().getServiceMaterialsList(
                            userRegisterLoginResult.getToken(),
                            userRegisterLoginResult.getAppId(),
                            userRegisterLoginResult.getfUserId()+"",
                            userCarId,
                            mileage,
                            stationId,
                            pid);
            CanChangeCommodityCall.request();
            CanChangeCommodityCall.enqueue(new Callback<F6Response<List<CanChangeCommodity>>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<List<CanChangeCommodity>>> call,
                                       @NonNull Response<F6Response<List<CanChangeCommodity>>> response) {
                    if(response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null){
                        Bundle bundle = new Bundle();
                        // Stores under a different key from the service list, so receivers must
                        // read "key_transfer_can_change_materials" exactly as written, lower case
                        // included.
                        bundle.putParcelableArrayList("key_transfer_can_change_materials",(ArrayList) response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    }else if(response != null && response.body() != null && response.body().getCode() == 401){
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // The retry forwards pid as well, so the repeated request asks for
                                // the same materials as the rejected one.
                                getCanChangeCommodity(context,userCarId,mileage,stationId,pid,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    }else{
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<List<CanChangeCommodity>>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }

    }

    /**
     * Posts the whole NewOrderFormInfo with only the token; unlike the query methods, no app id or
     * user id is sent. Success reports with a null bundle, because nothing is returned to the
     * caller.
     */
    public static void createNewOrderingForm(final Context context,final NewOrderFormInfo newOrderFormInfo,final F6AsyncCallBack asyncCallBack){
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response> addOrderingFormCall = NetworkServiceFactory.getMaintenanceManager().addOrderingForm(
                    userRegisterLoginResult.getToken(),
                    newOrderFormInfo
            );
            addOrderingFormCall.enqueue(new Callback<F6Response>() {
                @Override
                public void onResponse(@NonNull Call<F6Response> call, @NonNull Response<F6Response> response) {
                    // Success needs body code 200 and a message equal to "SUCCESS" exactly,
                    // case-sensitive. Example: code 200 with message "success" goes to the generic
                    // failure.
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getMessage().equals("SUCCESS")) {
                        asyncCallBack.onSuccess(null);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // Re-sends the same form object after a refresh. Any change made
                                // to that object in the meantime goes into the retried request.
                                createNewOrderingForm(context,newOrderFormInfo,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * Checks only that the form is non-null and reads no login record, so it can run without a
     * saved login. It talks to getGT1ManagerNetwork instead of the maintenance manager.
     */
    public static void createNewOrderingFormGT1(Context context, NewOrderFormInfo newOrderFormInfo, final F6AsyncCallBack asyncCallBack){
        if(newOrderFormInfo == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            // The form is serialized to a JSON string with JsonTools and sent as a single
            // argument, rather than as an object for the converter to encode.
            Call<MyResponse<MyResponseChild>> addOrderingFormCall = NetworkServiceFactory.getGT1ManagerNetwork().addOrderingForm(JsonTools.createJsonString(newOrderFormInfo));
            addOrderingFormCall.enqueue(new Callback<MyResponse<MyResponseChild>>() {
                @Override
                public void onResponse(@NonNull Call<MyResponse<MyResponseChild>> call, @NonNull Response<MyResponse<MyResponseChild>> response) {
                    // Needs four things together: outer errorCode 0, nested data present, nested
                    // code 0, and a nested message equal to the fixed save-success text, including
                    // its punctuation. Example: errorCode 0 and code 0 with any other message
                    // still counts as failure.
                    if (response != null && response.body() != null && response.body().getErrorCode() == 0 && response.body().getData() != null && response.body().getData().getCode() == 0 && response.body().getData().getMsg().equals("F6预约单保存成功！！！")) {
                        asyncCallBack.onSuccess(null);
                    } else {
                        // This service has no 401 branch. Any reply that is not the full success
                        // pattern goes straight to the generic failure, with no token refresh.
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MyResponse<MyResponseChild>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }


    /**
     * 取消预约单
     * @param orderId 预约单id
     */
    public static void cancelOrderingForm(final Context context,final String orderId,final F6AsyncCallBack asyncCallBack){
        // Sends the token, app id, user id and orderId. The reply is sorted as in
        // createNewOrderingForm, and only the outcome is reported, with no data.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response> cancelOrderingFormCall = NetworkServiceFactory.getMaintenanceManager().cancelOrderingForm(
                    userRegisterLoginResult.getToken(),
                            userRegisterLoginResult.getAppId(),
                            userRegisterLoginResult.getfUserId()+"",
                            orderId
                    );
            cancelOrderingFormCall.enqueue(new Callback<F6Response>() {
                @Override
                public void onResponse(@NonNull Call<F6Response> call, @NonNull Response<F6Response> response) {
                    // Uses the same 200-plus-"SUCCESS" test as createNewOrderingForm, so a 200
                    // reply with another message counts as failure.
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getMessage().equals("SUCCESS")) {
                        asyncCallBack.onSuccess(null);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // A retry after refresh cancels the same orderId again.
                                cancelOrderingForm(context,orderId,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }


    /**
     * Reads the login record but sends only the app id and user id, with no token, followed by the
     * booking details passed straight through, including the int keepOrMaintain.
     */
    public static void cancelOrderingFormGT1(Context context, String orderId, String storeCode, String licensePlateNumber, String orderingTime, String orderTime, int keepOrMaintain, final F6AsyncCallBack asyncCallBack){
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<MyResponse<MyResponseChild>> cancelOrderingFormCall = NetworkServiceFactory.getGT1ManagerNetwork().cancelOrderingForm(
                    userRegisterLoginResult.getAppId(),userRegisterLoginResult.getfUserId()+"", orderId, storeCode, licensePlateNumber, orderingTime, orderTime, keepOrMaintain
                    );
            cancelOrderingFormCall.enqueue(new Callback<MyResponse<MyResponseChild>>() {
                @Override
                public void onResponse(@NonNull Call<MyResponse<MyResponseChild>> call, @NonNull Response<MyResponse<MyResponseChild>> response) {
                    // Success depends on the exact cancel-success message, with its punctuation.
                    // The check otherwise matches createNewOrderingFormGT1, and there is again no
                    // refresh path.
                    if (response != null && response.body() != null && response.body().getErrorCode() == 0 && response.body().getData() != null && response.body().getData().getCode() == 0 && response.body().getData().getMsg().equals("F6预约单取消成功！！！")) {
                        asyncCallBack.onSuccess(null);
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MyResponse<MyResponseChild>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }


    /**
     * @param currentPage 当前页
     * @param pageSize  页面元素个数
     */
    public static void queryOrderFormList(final Context context,final int currentPage,final int pageSize,final int isCanceled,final F6AsyncCallBack asyncCallBack){
        // Page-based listing: currentPage, pageSize and the int isCanceled go to the server
        // unchanged. The user id string appears twice, filling two separate parameters of
        // queryOrderingFormList.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response<OrderFormListInfo>> queryOrderingFormListCall = NetworkServiceFactory.getMaintenanceManager().queryOrderingFormList(
                    userRegisterLoginResult.getToken(),
                    userRegisterLoginResult.getAppId(),
                    userRegisterLoginResult.getfUserId()+"",
                    userRegisterLoginResult.getfUserId()+"",
                    currentPage,
                    pageSize,
                    isCanceled
                    );
            queryOrderingFormListCall.enqueue(new Callback<F6Response<OrderFormListInfo>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<OrderFormListInfo>> call, @NonNull Response<F6Response<OrderFormListInfo>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // Only the inner order list from the OrderFormListInfo wrapper is put in
                        // the bundle; any other wrapper fields are dropped. The same ArrayList
                        // cast precondition applies as in getCanMaintenanceService.
                        bundle.putParcelableArrayList("key_transfer_order_form_list_data", (ArrayList) response.body().getData().getOrderFormList());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // After a refresh, the retry asks for the same page, size and
                                // cancel filter, so the caller gets the page it requested.
                                queryOrderFormList(context,currentPage,pageSize,isCanceled,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<OrderFormListInfo>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * @param orderId 预约单id
     */
    public static void queryOrderFormDetail(final Context context,final int orderId,final F6AsyncCallBack asyncCallBack){
        // orderId is an int here, while cancelOrderingForm takes it as a String, so callers must
        // convert it to match each method.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null) {
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response<OrderFormListItem>> queryOrderFormDetailCall = NetworkServiceFactory.getMaintenanceManager().queryOrderingFormDetail(
                    userRegisterLoginResult.getToken(),
                    userRegisterLoginResult.getAppId(),
                    userRegisterLoginResult.getfUserId()+"",
                    orderId
                    );
            queryOrderFormDetailCall.enqueue(new Callback<F6Response<OrderFormListItem>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<OrderFormListItem>> call, @NonNull Response<F6Response<OrderFormListItem>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // Puts a single Parcelable item under the key rather than a list. The
                        // receiver must use the single-item getter with this key.
                        bundle.putParcelable("key_transfer_order_form_detail_data", response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // The retry after refresh repeats the lookup of the same orderId.
                                queryOrderFormDetail(context,orderId,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }
                @Override
                public void onFailure(@NonNull Call<F6Response<OrderFormListItem>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * @param currentPage 当前页
     * @param pageSize  页面元素个数
     */
    public static void queryWorkOrderList(final Context context,final int currentPage,final int pageSize,final F6AsyncCallBack asyncCallBack){
        // Like queryOrderFormList, this sends the user id in two parameters plus the paging
        // values, but takes no cancel filter.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null){
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response<WorkOrderListData>> queryWorkOrderListCall = NetworkServiceFactory.getMaintenanceManager().queryWorkOrderList(
                    userRegisterLoginResult.getToken(),
                    userRegisterLoginResult.getAppId(),
                    userRegisterLoginResult.getfUserId()+"",
                    userRegisterLoginResult.getfUserId()+"",
                    currentPage,
                    pageSize
            );
            queryWorkOrderListCall.enqueue(new Callback<F6Response<WorkOrderListData>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<WorkOrderListData>> call, @NonNull Response<F6Response<WorkOrderListData>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // Unwraps WorkOrderListData to its list via getListData and stores only
                        // that list. The cast needs an ArrayList, as in the other list methods.
                        bundle.putParcelableArrayList("key_transfer_work_order_list_data", (ArrayList) response.body().getData().getListData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // After a refresh, the retry asks for the same page and page size.
                                queryWorkOrderList(context,currentPage,pageSize,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<WorkOrderListData>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * @param workOrderId 工单id
     */
    public static void queryWorkOrderDetail(final Context context,final String workOrderId,final F6AsyncCallBack asyncCallBack){
        // workOrderId is a String here. The same login-read and 401 handling as
        // queryOrderFormDetail applies.
        final UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context,"key_login_success_get_info",UserRegisterLoginResult.class);
        if(userRegisterLoginResult == null) {
            asyncCallBack.requestParameterNull(null);
        }else {
            Call<F6Response<WorkOrderDetailData>> queryWorkOrderDetailCall = NetworkServiceFactory.getMaintenanceManager().queryWorkOrderDetail(
                    userRegisterLoginResult.getToken(),
                    userRegisterLoginResult.getAppId(),
                    userRegisterLoginResult.getfUserId()+"",
                    workOrderId
            );
            queryWorkOrderDetailCall.enqueue(new Callback<F6Response<WorkOrderDetailData>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<WorkOrderDetailData>> call, @NonNull Response<F6Response<WorkOrderDetailData>> response) {
                    if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // Stores the whole WorkOrderDetailData as one Parcelable under its own
                        // key.
                        bundle.putParcelable("key_transfer_work_order_detail_data", response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle bundle) {
                                // A retry after refresh repeats the lookup of the same
                                // workOrderId.
                                queryWorkOrderDetail(context,workOrderId,asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle bundle, Throwable t) {
                                asyncCallBack.onFailure(null,t);
                            }
                        });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }
                @Override
                public void onFailure(@NonNull Call<F6Response<WorkOrderDetailData>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }
}
