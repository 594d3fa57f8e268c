/*
 * Lists the manufacturers and car series of the brand chosen on the previous screen, and forwards
 * the user's pick to the displacement and year-model screen. onCreate reads the carried
 * SingleCarInfo from the arguments. onCreateInitView binds the still-empty mCarManufacturerBeans
 * to the adapter and the divider decoration. onStart calls openNetworkLoad(1), and the base
 * fragment's onAsyncLoad runs getCarSeriesData, which refills that shared list in place and
 * reports success, empty or failure. updateInitView then refreshes the adapter and installs the
 * series click handler, which writes manufacturer and series into the same SingleCarInfo and
 * passes it on.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.SelectDisplacementYearModelActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.realize.SubdivideGetBusInoNetworkRealize;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.belrimex.cmaintain.recycler.adapter.SelectCarManufacturerAdapter;
import com.belrimex.cmaintain.recycler.bean.CarManufacturerBean;
import com.belrimex.cmaintain.recycler.decoration.ManufacturerListDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择车系界面
 */

public class SelectCarSeriesFragment extends BaseFragment {

    private SelectCarManufacturerAdapter mSelectCarSeriesAdapter;
    /**
     * A flat list in which each manufacturer has a type-0 header row followed by its type-1 series
     * rows. The adapter and the divider decoration receive this same instance, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<CarManufacturerBean> mCarManufacturerBeans = new ArrayList<>();
    private View.OnClickListener mOnClickSeriesItemListener; // 用户点选某个车系后的额外监听器
    /**
     * Carries the brand from the previous screen; the manufacturer and series are written into it
     * before it is forwarded.
     */
    private SingleCarInfo mUserSelectedCarInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must hold a SingleCarInfo under key_transmit_user_select_result, because
        // getCarSeriesData reads its brand name.
        super.onCreate(savedInstanceState);
        // 读取用户在上一个界面选择的品牌信息
        mUserSelectedCarInfo = getArguments().getParcelable("key_transmit_user_select_result");
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_select_car_series, null);
        RecyclerView manufacturerListRecyclerView
                = (RecyclerView) view.findViewById(R.id.rv_select_car_manufacturer_dialog_manufacturer_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        manufacturerListRecyclerView.setLayoutManager(linearLayoutManager);
        //  设置分割线
        ManufacturerListDividerDecoration manufacturerListDividerDecoration
                = new ManufacturerListDividerDecoration(getContext(), mCarManufacturerBeans);
        manufacturerListRecyclerView.addItemDecoration(manufacturerListDividerDecoration);
        // The adapter is built over the still-empty list; rows appear only once updateInitView
        // calls notifyDataSetChanged.
        mSelectCarSeriesAdapter = new SelectCarManufacturerAdapter(getContext(), mCarManufacturerBeans);
        manufacturerListRecyclerView.setAdapter(mSelectCarSeriesAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // Nothing is loaded synchronously; the data comes only from onAsyncLoad.
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        getCarSeriesData(asyncCallBack);
    }

    /**
     * 获取车系数据
     * @param asyncCallBack
     */
    private void getCarSeriesData(final ContentPage.AsyncCallBack asyncCallBack) {
        // 实现从网络获取车系数据
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(getContext(),
                "key_login_success_get_info", UserRegisterLoginResult.class);
        // The login result is read from serialized storage under key_login_success_get_info on
        // every call. Its token is reused below if the server answers 401.
        SubdivideGetBusInoNetworkRealize.getCarSeries(
                userRegisterLoginResult,
                mUserSelectedCarInfo.getCarBrandName(),
                new Callback<F6Response<List<CarDetailInfoFromF6>>>() {
                    @Override
                    public void onResponse(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Response<F6Response<List<CarDetailInfoFromF6>>> response) {
                        // Success needs a non-null body, non-null data and code 200. Code 401 with
                        // a body triggers a token refresh, and everything else, including a null
                        // body, is reported as a failure.
                        if (response.body() != null && response.body().getData() != null && response.body().getCode() == 200) {
                            List<CarDetailInfoFromF6> carTrademarkDetailInfoFromF6s = response.body().getData();
                            // An empty data list goes straight to onEmpty without clearing the old
                            // rows.
                            if (carTrademarkDetailInfoFromF6s.size() > 0) {
                                // 清空旧数据
                                mCarManufacturerBeans.clear();
                                // Each manufacturer yields one header row plus one row per
                                // comma-separated series. For example, series "X,Y" produce a
                                // header, X (not last) and Y (last), which is three rows.
                                for (int i = 0; i < carTrademarkDetailInfoFromF6s.size(); i++) {
                                    CarDetailInfoFromF6 carDetailInfoFromF6 = carTrademarkDetailInfoFromF6s.get(i);
                                    String manufacturerName = carDetailInfoFromF6.getManufacturerName();
                                    // 添加品牌信息
                                    mCarManufacturerBeans.add(new CarManufacturerBean(0, manufacturerName, "", -1));
                                    String carSeriesVehicleSystems = carDetailInfoFromF6.getEvehicleSystems();
                                    // split drops trailing empty strings, so "X,Y," gives two
                                    // series, while an empty string gives one empty series.
                                    String[] carSeriesVehicleSystemArr = carSeriesVehicleSystems.split(",");
                                    for (int j = 0; j < carSeriesVehicleSystemArr.length; j++) {
                                        String carSeries = carSeriesVehicleSystemArr[j];
                                        CarManufacturerBean carManufacturerBean
                                                = new CarManufacturerBean(1, manufacturerName, carSeries, -1);
                                        // The flag marks the final row of each manufacturer's
                                        // group, so that the group's end can be recognised from
                                        // the row alone.
                                        if (j == carSeriesVehicleSystemArr.length - 1) {
                                            // 这是该品牌下最后一个车系
                                            carManufacturerBean.setInManufacturerLastSeries(true);
                                        } else {
                                            carManufacturerBean.setInManufacturerLastSeries(false);
                                        }
                                        // 添加对应品牌的车系信息
                                        mCarManufacturerBeans.add(carManufacturerBean);
                                    }
                                }
                                if (mCarManufacturerBeans.size() > 0) {
                                    // No bundle is passed, because the rows are already in
                                    // mCarManufacturerBeans for updateInitView.
                                    asyncCallBack.onSuccess(null);
                                } else {
                                    asyncCallBack.onEmpty(null);
                                }
                            } else {
                                asyncCallBack.onEmpty(null);
                            }
                        } else if (response.body() != null && response.body().getCode() == 401) {
                            //  401: Token 已过期
                            GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(
                                    getContext(),
                                    userRegisterLoginResult.getToken(),
                                    new com.melbenia.baselibrary.AsyncCallBack() {
                                        // After a successful refresh the whole request is repeated
                                        // with the same callback, and the login result, with its
                                        // new token, is read from storage again.
                                        @Override
                                        public void onSuccess(@Nullable Bundle data) {
                                            // 刷新 Token 成功, 递归获取当前页数据
                                            getCarSeriesData(asyncCallBack);
                                        }

                                        // A failed refresh ends the load as a failure with its own
                                        // message.
                                        @Override
                                        public void onFailure(@Nullable Bundle data, Throwable e) {
                                            // 刷新 Token 失败, 通知 ContentPage 加载失败
                                            asyncCallBack.onFailure(null, new Throwable("服务器异常，重新获取鉴权失败"));
                                        }
                                    });
                        } else {
                            asyncCallBack.onFailure(null, new Throwable("服务器异常，请求联系管理员"));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Throwable t) {
                        // Transport-level failures, where no response arrives, pass the throwable
                        // straight through.
                        asyncCallBack.onFailure(null, t);
                    }
                });
    }

    @Override
    public void updateInitView() {
        // Rows were filled in place, so a data-set refresh is enough and the adapter is not
        // rebuilt.
        mSelectCarSeriesAdapter.notifyDataSetChanged();

        mSelectCarSeriesAdapter.setOnClickSeriesListener(new SelectCarManufacturerAdapter.OnClickSeriesListener() {
            @Override
            public void onClickSeries(View view, CarManufacturerBean carManufacturerBean) {
                // 用户点选某品牌下的某车系, 调用外部设置的点击事件
                if (mOnClickSeriesItemListener != null) {
                    // The optional external listener runs before navigation and receives the
                    // clicked view.
                    mOnClickSeriesItemListener.onClick(view);
                }
                // 下一个界面, 选择排量-年款型号界面
                Intent intent = new Intent(getContext(), SelectDisplacementYearModelActivity.class);
                // The next screen receives the value 0 under
                // key_skip_to_select_car_displacement_year_model.
                intent.putExtra("key_skip_to_select_car_displacement_year_model", 0);
                // 保存用户选择的品牌及车系, 准备导航到下一个界面
                mUserSelectedCarInfo.setManufacturerName(carManufacturerBean.getCarManufacturerName());
                mUserSelectedCarInfo.setSeriesName(carManufacturerBean.getCarSeriesName());
                // 传递给下个界面: 选择排量-年款型号界面
                intent.putExtra("key_transmit_user_select_result", mUserSelectedCarInfo);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 设置这个界面用户点击某车系后对应的额外监听事件(非必须)
     * @param onClickCarSeriesItemListener
     */
    public void setOnClickCarSeriesItemListener(View.OnClickListener onClickCarSeriesItemListener) {
        // Can be set at any time; the click handler reads the field when a click happens, and null
        // means no extra action.
        this.mOnClickSeriesItemListener = onClickCarSeriesItemListener;
    }
}
