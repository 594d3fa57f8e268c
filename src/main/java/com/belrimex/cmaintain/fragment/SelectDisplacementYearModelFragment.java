/*
 * Shows one step of a two-step car pick: in mode 0 it lists the engine displacements for the
 * brand, manufacturer and series already chosen, and in mode 1 it lists year and transmission
 * choices for those plus the chosen displacement. A load started in onStart reaches
 * getCarYearModelData through onAsyncLoad. That method fetches records from the server, fills two
 * lists that match by position, and reports success, empty or failure. updateInitView then shows
 * the labels. A tap either reopens the same activity in mode 1 with the displacement added, or
 * fills in the ids and opens the final confirmation screen. The car info object is passed between
 * screens as an Intent extra under the same key.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.SelectDisplacementYearModelActivity;
import com.belrimex.cmaintain.activity.UserFinallyAffirmAddActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.realize.SubdivideGetBusInoNetworkRealize;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.belrimex.cmaintain.recycler.adapter.SelectDisplacementYearModelAdapter;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectDisplacementYearModelFragment extends BaseFragment {
    private RecyclerView mSelectDisplacementYearModelList;
    /**
     * Passed in from the previous screen and changed in place by a tap before it is passed on, so
     * each step adds its own choice to the fields set by earlier steps.
     */
    private SingleCarInfo mUserBeforeSelectedCarInfo; //原车的品牌、车型、排量/年款
    /**
     * Holds the last successful response list; each request replaces it, and the code reads the
     * rows only through mSelectedItemSource.
     */
    private List<CarDetailInfoFromF6> mWaitSelectBusAllData = null;//所有数据，数据来源于F6服务器
    /**
     * Labels shown by the adapter; entry i must stay paired with entry i of mSelectedItemSource,
     * so both lists are only added to together.
     */
    private List<String> mSelectedItemData = new ArrayList<>(); //某一类条目数据集合，比如：排量集合
    private List<CarDetailInfoFromF6> mSelectedItemSource = new ArrayList<>(); //与mSelectedItemData同位置的F6数据
    /**
     * Any value other than 0 or 1, including the -1 default used when the argument is absent,
     * matches no case in either switch, so no request is sent and taps do nothing.
     */
    private int mWhichSelect; //那种类型：0：根据车型获取 cardisplacement ，1：根据车排量获取的： modeldescription 的具体值

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so this fragment has to be created with an
        // arguments Bundle carrying both keys.
        mWhichSelect = getArguments().getInt("key_skip_to_select_car_displacement_year_model", -1);
        mUserBeforeSelectedCarInfo = getArguments().getParcelable("key_transmit_user_select_result");
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_select_displacement_year_model, null);
        mSelectDisplacementYearModelList = (RecyclerView) view.findViewById(R.id.rv_select_displacement_year_model_list);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only once, so returning from a later screen loads the list
        // again.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // Returns no synchronous result, so the list is filled only by the asynchronous path
        // below.
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        getCarYearModelData(asyncCallBack);
    }


    /**
     * Either requests the data for the current mode or, on a 401 reply, refreshes authorization
     * and calls itself again with the same callback. Each success, empty or failure outcome is
     * passed to asyncCallBack exactly once per request.
     */
    private void getCarYearModelData(final ContentPage.AsyncCallBack asyncCallBack) {
        //异步执行
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(getContext(), "key_login_success_get_info", UserRegisterLoginResult.class);
        // Clearing both lists at the start of each call, including a retry after an authorization
        // refresh, keeps rows from an earlier load from being shown twice and keeps the two lists
        // aligned.
        mSelectedItemData.clear(); //清除之前数据
        mSelectedItemSource.clear();

        switch (mWhichSelect) {
            case 0: //根据车型获取车排量
                SubdivideGetBusInoNetworkRealize.getCardDisplacement(userRegisterLoginResult, mUserBeforeSelectedCarInfo.getCarBrandName(), mUserBeforeSelectedCarInfo.getManufacturerName(), mUserBeforeSelectedCarInfo.getSeriesName(), new Callback<F6Response<List<CarDetailInfoFromF6>>>() {
                    @Override
                    public void onResponse(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Response<F6Response<List<CarDetailInfoFromF6>>> response) {
                        // Since & binds tighter than &&, this reads as body present and then (data
                        // present & code 200), so a missing body never reaches getCode().
                        if (null != response.body() && null != response.body().getData() & response.body().getCode() == 200) {
                            mWaitSelectBusAllData = response.body().getData();
                            if (mWaitSelectBusAllData.size() > 0) {
                                for (int i = 0; i < mWaitSelectBusAllData.size(); i++) { //遍历F6数据集合
                                    CarDetailInfoFromF6 carDetailInfoFromF6 = mWaitSelectBusAllData.get(i);
                                    String exhaustVolume = carDetailInfoFromF6.getExhaustVolume();
                                    // Rows with no displacement text are dropped, so with three
                                    // records where one has an empty volume only two rows appear,
                                    // and positions still match because both lists skip the same
                                    // record.
                                    if (!TextUtils.isEmpty(exhaustVolume)) {
                                        mSelectedItemData.add(exhaustVolume);
                                        mSelectedItemSource.add(carDetailInfoFromF6);
                                    }
                                }
                                // A non-empty reply whose displacements are all empty is reported
                                // as empty, the same as an empty reply.
                                if (mSelectedItemData.size() > 0) {
                                    asyncCallBack.onSuccess(null);
                                } else {
                                    asyncCallBack.onEmpty(null);
                                }
                            } else { //内部没数据：cardisplacement
                                asyncCallBack.onEmpty(null);
                            }
                        } else if (null != response.body() && response.body().getCode() == 401){ // 需要重新获取授权
                            GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(getContext(),
                                    userRegisterLoginResult.getToken(), new com.melbenia.baselibrary.AsyncCallBack() {
                                @Override
                                public void onSuccess(Bundle data) {
                                    getCarYearModelData(asyncCallBack);
                                }

                                @Override
                                public void onFailure(Bundle data, Throwable e) {
                                    asyncCallBack.onFailure(null, new Throwable("服务器异常，重新获取鉴权失败"));
                                }
                            });
                        } else {
                            // Covers any other code, a missing body, or a 200 reply with no data.
                            asyncCallBack.onFailure(null, new Throwable("服务器异常，请联系管理"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Throwable t) {
                        // Transport errors such as no network are passed on unchanged.
                        asyncCallBack.onFailure(null, t);
                    }
                });
                break;
            case 1: //根据车型和车排量获取年款
                // Adds the displacement chosen in mode 0 to the query, so this mode depends on the
                // previous screen having set it.
                SubdivideGetBusInoNetworkRealize.getModelDescription(userRegisterLoginResult, mUserBeforeSelectedCarInfo.getCarBrandName(), mUserBeforeSelectedCarInfo.getManufacturerName(), mUserBeforeSelectedCarInfo.getSeriesName(), mUserBeforeSelectedCarInfo.getEngineDisplacement(), new Callback<F6Response<List<CarDetailInfoFromF6>>>() {
                    @Override
                    public void onResponse(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Response<F6Response<List<CarDetailInfoFromF6>>> response) {
                        if (null != response.body() && null != response.body().getData() & response.body().getCode() == 200) {
                            mWaitSelectBusAllData = response.body().getData();
                            if (mWaitSelectBusAllData.size() > 0) {
                                for (int i = 0; i < mWaitSelectBusAllData.size(); i++) { //遍历F6数据集合
                                    CarDetailInfoFromF6 carDetailInfoFromF6 = mWaitSelectBusAllData.get(i);
                                    // The label is year, a spaced dash, then transmission, e.g.
                                    // 2005 and AT give "2005 - AT". Because the dash is always
                                    // there, the string is never empty, so every record in this
                                    // mode gets a row; a null part is shown as the text null.
                                    String year_transmissionDesc = carDetailInfoFromF6.getYear() + " - " + carDetailInfoFromF6.getTransmissionDesc();
                                    if (!TextUtils.isEmpty(year_transmissionDesc)) {
                                        mSelectedItemData.add(year_transmissionDesc);
                                        mSelectedItemSource.add(carDetailInfoFromF6);
                                    }
                                }
                                if (mSelectedItemData.size() > 0) {
                                    asyncCallBack.onSuccess(null);
                                } else {
                                    asyncCallBack.onEmpty(null);
                                }
                            } else { //内部没数据：model
                                asyncCallBack.onEmpty(null);
                            }
                        } else if(null != response.body() && response.body().getCode() == 401) { // 需要重新获取授权
                            GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(getContext(),
                                    userRegisterLoginResult.getToken(), new com.melbenia.baselibrary.AsyncCallBack() {
                                        @Override
                                        public void onSuccess(Bundle data) {
                                            getCarYearModelData(asyncCallBack);
                                        }

                                        @Override
                                        public void onFailure(Bundle data, Throwable e) {
                                            asyncCallBack.onFailure(null, new Throwable("服务器异常，重新获取鉴权失败"));
                                        }
                                    });
                        } else {
                            asyncCallBack.onFailure(null, new Throwable("服务器异常，请联系管理"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Throwable t) {
                        asyncCallBack.onFailure(null, t);
                    }
                });
                break;
        }
    }

    @Override
    public void updateInitView() {
        // The adapter gets the label list itself, so the row positions it reports line up with
        // mSelectedItemSource.
        SelectDisplacementYearModelAdapter selectDisplacementYearModelAdapter = new SelectDisplacementYearModelAdapter(getContext(), mSelectedItemData);
        selectDisplacementYearModelAdapter.setOnClickSelectContentListener(new SelectDisplacementYearModelAdapter.OnClickSelectContentListener() {
            @Override
            public void onClickSelectContent(View view, int position) {
                Intent intent = new Intent(getContext(), SelectDisplacementYearModelActivity.class);
                switch (mWhichSelect) {
                    // Stores the tapped displacement and opens a new screen of the same activity
                    // in mode 1. This fragment stays in the back stack with its car info already
                    // changed.
                    case 0: //按车型获取车排量后转入类型：年款
                        //存储之前用户选择信息
                        CarDetailInfoFromF6 carDetailInfoFromF6 = mSelectedItemSource.get(position);
                        mUserBeforeSelectedCarInfo.setEngineDisplacement(carDetailInfoFromF6.getExhaustVolume());

                        //跳转
                        intent.putExtra("key_transmit_user_select_result", mUserBeforeSelectedCarInfo); //传递用户选择结果
                        intent.putExtra("key_skip_to_select_car_displacement_year_model", 1);
                        getActivity().startActivity(intent);
                        break;
                    // The tapped record supplies the year, the ids for brand, model, manufacturer
                    // and series, and both transmission fields. Those fields, together with the
                    // names and displacement carried from earlier steps, make up the object sent
                    // to the confirmation screen.
                    case 1: //按照车型和车排量获取年款，直接转入最终确认页面
                        CarDetailInfoFromF6 finallyContent = mSelectedItemSource.get(position); //从【F6服务器】或者获取的客户信息

                        mUserBeforeSelectedCarInfo.setOnMarketYear(finallyContent.getYear()); //年份 - 2005
                        mUserBeforeSelectedCarInfo.setCarBrandId(finallyContent.getPbid());
                        mUserBeforeSelectedCarInfo.setCarModelId(finallyContent.getMid());// 模型
                        mUserBeforeSelectedCarInfo.setManufacturerId(finallyContent.getSbid());
                        mUserBeforeSelectedCarInfo.setSeriesId(finallyContent.getSid()); // 系列

                        // 用户自选车信息
                        mUserBeforeSelectedCarInfo.setTransmissionDesc(finallyContent.getTransmissionDesc());//变速箱 - AT
                        mUserBeforeSelectedCarInfo.setTransmissionEn(finallyContent.getTransmissionEn());
                        Intent skipFinallyAffirm = new Intent(getContext(), UserFinallyAffirmAddActivity.class);
                        skipFinallyAffirm.putExtra("key_transmit_user_select_result", mUserBeforeSelectedCarInfo);
                        getActivity().startActivity(skipFinallyAffirm);
                        break;
                }
            }
        });
        // A new LinearLayoutManager is already vertical; the explicit setOrientation call only
        // states that.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()); //默认就是垂直
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectDisplacementYearModelList.setLayoutManager(linearLayoutManager);
        // The divider is one adaptive pixel of height scaled to the screen, drawn in an opaque
        // light grey given as an ARGB value.
        mSelectDisplacementYearModelList.addItemDecoration(new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSizeBigger(1), 0xffe7e7e7));
        // The adapter is set last, after the layout manager and divider are in place.
        mSelectDisplacementYearModelList.setAdapter(selectDisplacementYearModelAdapter);
    }
}
