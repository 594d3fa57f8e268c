/*
 * Wraps the server calls that manage the logged-in user's cars: listing them, adding, updating,
 * deleting, switching the default car and looking up model details by VIN. Each method that sends
 * a request first reads the saved login record from local storage and puts its token on the
 * request. A missing record is reported as a failure before any request is built. A 401 code in
 * the reply body triggers a token refresh and then a fresh call of the same method. Other replies
 * and transport errors become onFailure calls, and the descriptive car fields travel as one
 * separator-joined string that analysisJointData splits back.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.form.UserAddBusInfo;
import com.belrimex.cmaintain.http.result.BusJointDataBean;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.result.VINResponse;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and no fields, so calls share nothing but the login record stored
 * under "key_login_success_get_info".
 */
public class BusManagerNetworkRealize {
    /**
     * 往服务器添加车辆信息：先获取到当前用户的所有车辆信息，用于决定新车辆是否为默认车辆，再执行添加操作
     *
     * @param context 环境
     * @param asyncCallBack 回调请求结果
     */
    public static void addNewCarToUser(@NonNull Context context, SingleCarInfo userWantAddCarInfo,
                                       @NonNull final AsyncCallBack asyncCallBack) {
        // The list is fetched only to choose the default flag; the add request is built only
        // inside this onSuccess, so a failed list request means no car is added.
        BusManagerNetworkRealize.getCarInfoListFromUser(context, new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle requestParam) {
                // Reports the missing login record to the caller through onFailure, keeping the
                // bundle given by the lower call.
                asyncCallBack.onFailure(requestParam, new Throwable("网络请求缺少参数"));
            }

            @Override
            public void onSuccess(Bundle success) {
                //从服务器获取到了指定用户所拥有的所有车辆信息集合
                List<UserCRUDBusResult> data = success.getParcelableArrayList("key_transfer_user_car_info_list");

                //读取本地保存的当前登录用户的信息
                UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context,
                        "key_login_success_get_info", UserRegisterLoginResult.class);
                // The login record is read again because its appId, fUserId and externalUserId
                // fill the add form; a null record stops here before any add request is sent.
                if (userRegisterLoginResult == null) {
                    asyncCallBack.onFailure(null, new Throwable("网络请求缺少参数"));
                } else {
                    UserAddBusInfo userAddBusInfo = new UserAddBusInfo();
                    userAddBusInfo.setCarId(userWantAddCarInfo.getCarModelId());
                    userAddBusInfo.setCarNumber(userWantAddCarInfo.getLicensePlateNumber());
                    userAddBusInfo.setCarVin(userWantAddCarInfo.getVin());
                    userAddBusInfo.setClientAppId(userRegisterLoginResult.getAppId());
                    // The same fUserId is also written into userId a few lines below.
                    userAddBusInfo.setClientUserId(userRegisterLoginResult.getfUserId());
                    // Worked example: with two cars returned the flag is 0, and with an empty or
                    // absent list it is 1, so the first car a user adds becomes the default.
                    userAddBusInfo.setDefaultFlag(data != null && data.size() > 0 ? 0 : 1);   //已有车辆时新车辆不是默认车辆，否则设为默认车辆
                    // String concatenation turns the mileage into the text form the form field
                    // takes; the externalUserId below is converted the same way.
                    userAddBusInfo.setDistance("" + userWantAddCarInfo.getCarRunMileage());
                    userAddBusInfo.setExternalUserId("" + userRegisterLoginResult.getExternalUserId());
                    userAddBusInfo.setUserId(userRegisterLoginResult.getfUserId());
                    userAddBusInfo.setCarBrandLogo(userWantAddCarInfo.getCarBrandLogo());

                    // This call replaces the value set just above, so the brand-logo field carries
                    // the joined descriptive string from jointDataString.
                    userAddBusInfo.setCarBrandLogo(jointDataString(userWantAddCarInfo));

                    // The inner callbacks pass each outcome on unchanged, except that a missing
                    // parameter becomes a failure with a fixed message.
                    BusManagerNetworkRealize.addBusToUser(context, userAddBusInfo, new F6AsyncCallBack() {
                        @Override
                        public void requestParameterNull(Bundle requestParam) {
                            asyncCallBack.onFailure(requestParam, new Throwable("网络请求缺少参数"));
                        }

                        @Override
                        public void onSuccess(Bundle success) {
                            asyncCallBack.onSuccess(success);
                        }

                        @Override
                        public void onFailure(Bundle failure, Throwable error) {
                            asyncCallBack.onFailure(failure, error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Bundle failure, Throwable error) {
                asyncCallBack.onFailure(failure, error);
            }
        });
    }

    /**
     * 当前用户往自己的服务器账号添加车辆信息
     *
     * @param context 环境
     * @param asyncCallBack 回调结果
     */
    private static void addBusToUser(@NonNull final Context context, @NonNull final UserAddBusInfo userAddBusInfo,
                                    @NonNull final F6AsyncCallBack asyncCallBack) {
        // Read on every call, including the retry after a token refresh, so each attempt uses
        // whatever token is stored at that moment.
        UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            // The bundle is null here, so callers get no request parameters with this signal.
            asyncCallBack.requestParameterNull(null);
        } else {
            Call<F6Response<UserCRUDBusResult>> addBusToUserCall = NetworkServiceFactory.getBusManagerNetwork()
                    .addBusToUser(userRegisterLoginResult.getToken(), userAddBusInfo);
            // enqueue sends the request asynchronously; this method returns at once and the result
            // reaches the caller only through the callbacks below.
            addBusToUserCall.enqueue(new Callback<F6Response<UserCRUDBusResult>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<UserCRUDBusResult>> call,
                                       @NonNull Response<F6Response<UserCRUDBusResult>> response) {
                    // The code checked is the one inside the parsed body, not the HTTP status;
                    // success needs a body, code 200 and non-null data, so a 200 with null data
                    // falls to the last branch.
                    if (response != null && response.body() != null && response.body().getCode() == 200
                            && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        // The created record is handed over under "key_user_crud_bus_result", the
                        // same key updateBusInfo uses for its result.
                        bundle.putParcelable("key_user_crud_bus_result", response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        // The header of the rejected request goes to the refresh; once it
                        // succeeds, the whole method runs again with the same form and callback,
                        // and a second 401 takes this branch again.
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context,
                            call.request().header("Authorization"), new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle success) {
                                BusManagerNetworkRealize.addBusToUser(context, userAddBusInfo, asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle failure, Throwable error) {
                                asyncCallBack.onFailure(failure, error);
                            }
                        });
                    } else {
                        // This branch also covers a non-2xx HTTP status, for which Retrofit leaves
                        // body() null; the caller gets a fixed message and no bundle.
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<UserCRUDBusResult>> call, @NonNull Throwable t) {
                    // Network and body-conversion errors arrive here, and their Throwable is
                    // passed on as it is.
                    asyncCallBack.onFailure(null, t);
                }
            });

        }
    }

    /**
     * 从当前登录用户账号下，删除指定车辆信息
     *
     * @param context 环境
     * @param dataSource 待删除的车辆信息
     * @param asyncCallBack 回调结果
     */
    public static void deleteBusFromUser(@NonNull final Context context, @NonNull final UserCRUDBusResult dataSource
    , final F6AsyncCallBack asyncCallBack) {
        UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            asyncCallBack.requestParameterNull(null);
        } else {
            // The whole record is sent as the request body, not only an identifier.
            Call<F6Response> deleteBusCall = NetworkServiceFactory.getBusManagerNetwork()
                    .deleteBus(userRegisterLoginResult.getToken(), dataSource);

            deleteBusCall.enqueue(new Callback<F6Response>() {
                @Override
                public void onResponse(@NonNull Call<F6Response> call, @NonNull Response<F6Response> response) {
                    // Deletion counts as successful only when the body code is 200 and the message
                    // equals "SUCCESS" exactly; there is no data to return, so onSuccess gets
                    // null.
                    if (response != null && response.body() != null && response.body().getCode() == 200
                            && response.body().getMessage().equals("SUCCESS")) {
                        asyncCallBack.onSuccess(null);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization")
                        , new AsyncCallBack() {
                            @Override
                            public void onSuccess(Bundle success) {

                                // Retries with the same record and callback after the token is
                                // refreshed.
                                BusManagerNetworkRealize.deleteBusFromUser(context, dataSource, asyncCallBack);
                            }

                            @Override
                            public void onFailure(Bundle failure, Throwable error) {
                                // The refresh error is forwarded, but the failure bundle from the
                                // refresh is dropped.
                                asyncCallBack.onFailure(null, error);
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
     * 更新车辆信息
     *
     * @param context 环境
     * @param waitUpdateInfo 待更新的车辆数据
     * @param asyncCallBack 回调结果
     */
    public static void updateBusInfo(@NonNull final Context context, @NonNull final UserCRUDBusResult waitUpdateInfo,
                                     @NonNull final AsyncCallBack asyncCallBack) {
        UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        // Unlike addBusToUser, a missing login record goes to onFailure, and the return keeps the
        // request from being built.
        if (userRegisterLoginResult == null) {
            asyncCallBack.onFailure(null, new Throwable("网络请求缺少参数"));
            return;
        }
        // The record is sent with all of its field values, including defaultFlag, which
        // amendDefaultBus relies on to switch the default car.
        Call<F6Response<UserCRUDBusResult>> updateBusInfoCall = NetworkServiceFactory.getBusManagerNetwork()
                .updateBusInfo(userRegisterLoginResult.getToken(), waitUpdateInfo);

        updateBusInfoCall.enqueue(new Callback<F6Response<UserCRUDBusResult>>() {
            @Override
            public void onResponse(@NonNull Call<F6Response<UserCRUDBusResult>> call,
                                   @NonNull Response<F6Response<UserCRUDBusResult>> response) {
                if (response != null && response.body() != null && response.body().getCode() == 200
                        && response.body().getData() != null) {
                    Bundle bundle = new Bundle();
                    // The updated record from the server is returned under the same key
                    // addBusToUser uses.
                    bundle.putParcelable("key_user_crud_bus_result", response.body().getData());
                    asyncCallBack.onSuccess(bundle);
                } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                    GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context,
                        call.request().header("Authorization"), new AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle success) {
                            BusManagerNetworkRealize.updateBusInfo(context, waitUpdateInfo, asyncCallBack);
                        }

                        @Override
                        public void onFailure(Bundle failure, Throwable error) {
                            // The refresh error is replaced by a fixed message, so callers cannot
                            // see why the refresh failed.
                            asyncCallBack.onFailure(null, new Throwable("重新获取Token失败"));
                        }
                    });
                } else {
                    asyncCallBack.onFailure(null, new Throwable("服务器异常，请联系管理员"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<F6Response<UserCRUDBusResult>> call, @NonNull Throwable t) {
                asyncCallBack.onFailure(null, t);
            }
        });
    }

    /**
     * 修改默认车辆
     *
     * @param originalDefaultBus 原先的默认车辆信息，如果没有默认车辆，则该参数可为null
     * @param wantDefaultBus 将要变成默认车辆的数据信息，一旦调用成功，则该参数的信息就是默认车辆信息
     * @param asyncCallBack 异步回调结果
     */
    public static void amendDefaultBus(@NonNull final Context context, final UserCRUDBusResult originalDefaultBus,
                                       @NonNull final UserCRUDBusResult wantDefaultBus,
                                       @NonNull final AsyncCallBack asyncCallBack) {
        // The flag setters below are called on clone() results, never on the passed-in records.
        final UserCRUDBusResult finallyDefaultBus = wantDefaultBus.clone();
        // Order matters: the old default is cleared first, and the new one is set only after that
        // update succeeds. Example: with car A flagged 1 and car B flagged 0, switching to B sends
        // A with flag 0, then B with flag 1.
        if (originalDefaultBus != null) {
            final UserCRUDBusResult result = originalDefaultBus.clone();
            result.setDefaultFlag(0);
            BusManagerNetworkRealize.updateBusInfo(context, result, new AsyncCallBack() {
                @Override
                public void onSuccess(Bundle success) {
                    // Runs only after the server accepted clearing the old default; if this second
                    // update fails, the old car keeps its cleared flag.
                    finallyDefaultBus.setDefaultFlag(1);
                    BusManagerNetworkRealize.updateBusInfo(context, finallyDefaultBus, asyncCallBack);
                }

                @Override
                public void onFailure(Bundle failure, Throwable error) {
                    // The underlying error is replaced by this message, and the second update is
                    // never sent.
                    asyncCallBack.onFailure(null, new Throwable("将原先的默认车辆设置为不是默认时，失败"));
                }
            });
        } else {
            //原先没有默认车辆信息，直接将新的车辆更新为默认车辆即可
            finallyDefaultBus.setDefaultFlag(1);
            // With no earlier default, one update that sets the flag to 1 is enough.
            BusManagerNetworkRealize.updateBusInfo(context, finallyDefaultBus, asyncCallBack);
        }
    }

    /**
     * 通过调用该方法，获取到当前登录用户的所有车辆信息的集合。
     *
     * @param context        环境，用于读取登录信息中的token
     */
    public static void getCarInfoListFromUser(@NonNull final Context context,
                                              @NonNull final F6AsyncCallBack asyncCallBack) {
        UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            // A missing login record is reported through requestParameterNull, which
            // addNewCarToUser turns into a failure.
            asyncCallBack.requestParameterNull(null);
        } else {
            // appId and fUserId are sent as text, converted by string concatenation.
            Call<F6Response<List<UserCRUDBusResult>>> queryUserBusInfoFromF6Call = NetworkServiceFactory.getBusManagerNetwork()
                    .queryUserBusInfoFromF6(userRegisterLoginResult.getToken(),
                            "" + userRegisterLoginResult.getAppId(), "" + userRegisterLoginResult.getfUserId());

            queryUserBusInfoFromF6Call.enqueue(new Callback<F6Response<List<UserCRUDBusResult>>>() {
                @Override
                public void onResponse(@NonNull Call<F6Response<List<UserCRUDBusResult>>> call,
                                       @NonNull Response<F6Response<List<UserCRUDBusResult>>> response) {
                    // A 200 with null data goes to the last branch, so onSuccess always carries a
                    // list, which may be empty.
                    if (response != null && response.body() != null && response.body().getCode() == 200
                            && response.body().getData() != null) {
                        //把获取到的车辆信息集合通过Bundle传递出去
                        Bundle bundle = new Bundle();
                        // putParcelableArrayList takes an ArrayList, so the parsed list is cast to
                        // one; addNewCarToUser reads it back under this key.
                        bundle.putParcelableArrayList("key_transfer_user_car_info_list", (java.util.ArrayList) response.body().getData());
                        asyncCallBack.onSuccess(bundle);
                    } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                        GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context,
                                call.request().header("Authorization"), new AsyncCallBack() {
                                    @Override
                                    public void onSuccess(Bundle success) {
                                        // After a refresh the query is sent again with the same
                                        // callback.
                                        BusManagerNetworkRealize.getCarInfoListFromUser(context,
                                                asyncCallBack);
                                    }

                                    @Override
                                    public void onFailure(Bundle failure, Throwable error) {
                                        // The refresh error is forwarded, but the bundle is
                                        // dropped.
                                        asyncCallBack.onFailure(null, error);
                                    }
                                });
                    } else {
                        asyncCallBack.onFailure(null, new Throwable("服务器异常"));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<F6Response<List<UserCRUDBusResult>>> call, @NonNull Throwable t) {
                    asyncCallBack.onFailure(null, t);
                }
            });
        }
    }

    /**
     * 根据车架号向服务器请求更详细的车辆信息。
     *
     * @param context 环境，用于读取登录信息
     * @param vin 车架号，用于向服务器请求车辆信息
     * @param asyncCallBack 异步回调结果
     */
    public static void getCarMostDetailInfo(@NonNull final Context context, final String vin,
                                            @NonNull final AsyncCallBack asyncCallBack) {
        UserRegisterLoginResult userRegisterLoginResult =
                SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class);
        if (userRegisterLoginResult == null) {
            // A missing login record is a failure with a fixed message, and the return stops
            // before the request is built.
            asyncCallBack.onFailure(null, new Throwable("网络请求缺少参数"));
            return;
        }
        // The VIN is sent as given, along with the token, appId and fUserId of the stored login.
        Call<F6Response<VINResponse>> carDetailInfoFromVINCall = NetworkServiceFactory.getBusManagerNetwork()
                .getCarDetailInfoFromVIN(userRegisterLoginResult.getToken(), vin, userRegisterLoginResult.getAppId(),
                        "" + userRegisterLoginResult.getfUserId());

        carDetailInfoFromVINCall.enqueue(new Callback<F6Response<VINResponse>>() {
            @Override
            public void onResponse(@NonNull Call<F6Response<VINResponse>> call,
                                   @NonNull Response<F6Response<VINResponse>> response) {
                // Success also needs the nested detail object; a 200 whose data lacks it is
                // reported like a server error.
                if (response != null && response.body() != null && response.body().getCode() == 200
                        && response.body().getData() != null && response.body().getData().getDetail() != null) {
                    Bundle bundle = new Bundle();
                    // Only the detail object is passed on, not the surrounding response data.
                    bundle.putParcelable("key_check_out_bus_into_from_vin", response.body().getData().getDetail());
                    asyncCallBack.onSuccess(bundle);
                } else if (response != null && response.body() != null && response.body().getCode() == 401) {
                    GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context,
                            call.request().header("Authorization"), new AsyncCallBack() {
                                @Override
                                public void onSuccess(Bundle success) {
                                    BusManagerNetworkRealize.getCarMostDetailInfo(context, vin,
                                            asyncCallBack);
                                }

                                @Override
                                public void onFailure(Bundle failure, Throwable error) {
                                    // The refresh error is replaced by the same message as the
                                    // generic server error, so callers cannot tell the two cases
                                    // apart.
                                    asyncCallBack.onFailure(null, new Throwable("服务器异常，请联系管理员"));
                                }
                            });
                } else {
                    // Covers non-200 codes other than 401, non-2xx HTTP statuses and replies that
                    // lack the detail object.
                    asyncCallBack.onFailure(null, new Throwable("服务器异常，请联系管理员"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<F6Response<VINResponse>> call, @NonNull Throwable t) {
                asyncCallBack.onFailure(null, t);
            }
        });
    }

    /**
     * 将模块认证后获得的数据拼接成一个可以上传到服务器的字符串进行统一存储，拼接结果长度保持在200以内。
     *
     * @param userWantAddCarInfo 模块认证车辆的单个车的信息
     */
    private static String jointDataString(@NonNull SingleCarInfo userWantAddCarInfo) {
        // official holds the longest prefix accepted so far; it starts empty, so if the first
        // field and its separator already reach 200 characters, the result is the empty string.
        String official = "";
        // The same separator is declared in analysisJointData and jointStringFromBean; all three
        // must match for a joined string to split back into its fields.
        String cutOff = "\ua856";
        StringBuilder dataString = new StringBuilder();
        // Each field is followed by the separator, including the last one, and StringBuilder
        // writes a null object value as "null".
        dataString.append(userWantAddCarInfo.getEngineDisplacement()).append(cutOff);
        // A field is kept only if the total stays under 200 characters. Worked example: if the
        // first four fields take 150 characters and the series name raises the total to 230, the
        // 150-character string is returned and no later field is tried, however short.
        if (dataString.toString().length() < 200) {
            official = dataString.toString();
            dataString.append(userWantAddCarInfo.getManufacturerName()).append(cutOff);
            if (dataString.toString().length() < 200) {
                official = dataString.toString();
                dataString.append(userWantAddCarInfo.getOnMarketYear()).append(cutOff);
                if (dataString.toString().length() < 200) {
                    official = dataString.toString();
                    dataString.append(userWantAddCarInfo.getRegisterTime()).append(cutOff);
                    if (dataString.toString().length() < 200) {
                        official = dataString.toString();
                        dataString.append(userWantAddCarInfo.getSeriesName()).append(cutOff);
                        if (dataString.toString().length() < 200) {
                            official = dataString.toString();
                            dataString.append(userWantAddCarInfo.getTransmissionDesc()).append(cutOff);
                            if (dataString.toString().length() < 200) {
                                official = dataString.toString();
                                dataString.append(userWantAddCarInfo.getCarBrandName()).append(cutOff);
                                if (dataString.toString().length() < 200) {
                                    official = dataString.toString();
                                    dataString.append(userWantAddCarInfo.getCarBrandLogo()).append(cutOff);
                                    if (dataString.toString().length() < 200) {
                                        // If all eight fields fit, the result has the same layout
                                        // as jointStringFromBean: eight fields, each ending in the
                                        // separator.
                                        official = dataString.toString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A cut-off result ends after a complete field and its separator, so analysisJointData
        // reads it as a shorter field list.
        return official;
    }

    /**
     * 将模块认证结束后获得的拼接好的车辆信息数据解析出来
     *
     * @param jointData 模块认证结束后获得的拼接好的车辆信息数据
     * @return 该对象数据，其实质就是将模块认证结束后获得的数据进行对应封装的Bean类
     */
    public static BusJointDataBean analysisJointData(@NonNull String jointData) {
        BusJointDataBean busJointDataBean = new BusJointDataBean();
        String cutOff = "\ua856";
        // String.split drops trailing empty strings, so the final separator adds no element, while
        // empty fields in the middle stay as empty strings.
        String[] jointDataString = jointData.split(cutOff);
        // Each field is chosen by its position, in the order jointDataString writes them; parts
        // beyond the eighth are ignored, and a shorter array leaves the later bean fields unset.
        for (int j = 0; j < jointDataString.length; j++) {
            if (j == 0) {
                busJointDataBean.setEngineDisplacement(jointDataString[j]);
            } else if (j == 1) {
                busJointDataBean.setManufacturerName(jointDataString[j]);
            } else if (j == 2) {
                busJointDataBean.setOnMarketYear(jointDataString[j]);
            } else if (j == 3) {
                // The fourth part must be a decimal long; otherwise, for example with an empty
                // part or the text "null", Long.parseLong throws NumberFormatException and no bean
                // is returned.
                busJointDataBean.setRegisterTime(Long.parseLong(jointDataString[j]));
            } else if (j == 4) {
                busJointDataBean.setSeriesName(jointDataString[j]);
            } else if (j == 5) {
                busJointDataBean.setTransmissionDesc(jointDataString[j]);
            } else if (j == 6) {
                busJointDataBean.setCarBrandName(jointDataString[j]);
            } else if (j == 7) {
                busJointDataBean.setCarBrandLogo(jointDataString[j]);
            }
        }
        return busJointDataBean;
    }

    /**
     * 将{@link BusJointDataBean}对象拼接为字符串，格式与{@link #analysisJointData(String)}解析的格式一致
     *
     * @param busJointDataBean 拼接字符串的目标对象
     * @return 对应对象的拼接好的字符串数据信息
     */
    @NonNull
    public static String jointStringFromBean(@NonNull BusJointDataBean busJointDataBean) {
        String cutOff = "\ua856";
        // Unlike jointDataString, no length limit is applied: all eight fields are always written,
        // each ending in the separator, and concatenation writes a null field as "null".
        return busJointDataBean.getEngineDisplacement() + cutOff
                + busJointDataBean.getManufacturerName() + cutOff
                + busJointDataBean.getOnMarketYear() + cutOff
                + busJointDataBean.getRegisterTime() + cutOff
                + busJointDataBean.getSeriesName() + cutOff
                + busJointDataBean.getTransmissionDesc() + cutOff
                + busJointDataBean.getCarBrandName() + cutOff
                + busJointDataBean.getCarBrandLogo() + cutOff;
    }
}
