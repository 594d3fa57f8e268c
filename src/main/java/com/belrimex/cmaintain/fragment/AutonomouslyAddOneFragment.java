/*
 * Shows car brands as a list grouped under first-letter headers, with a letter side bar for
 * jumping between groups. onStart asks the base fragment to load, and onAsyncLoad fetches the
 * brand list and rebuilds three shared collections: the flat row list, the ordered letters and
 * each letter's header position. updateInitView binds those same collections to the RecyclerView,
 * its divider and the side bar. Tapping a brand, or getting a pick back from SearchActivity, opens
 * SelectCarManufacturerDialog for that brand.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.SearchActivity;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.fragment.dialog.SelectCarManufacturerDialog;
import com.belrimex.cmaintain.http.realize.SubdivideGetBusInoNetworkRealize;
import com.belrimex.cmaintain.http.result.CarDetailInfoFromF6;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.belrimex.cmaintain.recycler.adapter.AutonomouslyAddCarAdapter;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkBean;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkListBean;
import com.belrimex.cmaintain.recycler.decoration.CarTrademarkListDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.JsonTools;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.tool.SharedPreferencesUtil;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.quick_side_bar.OnQuickSideBarTouchListener;
import com.melbenia.baselibrary.widget.custom.quick_side_bar.QuickSideBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutonomouslyAddOneFragment extends BaseFragment {
    private FrameLayout mSearchBox;
    private RecyclerView mTrademarkList;
    private QuickSideBarView mQuickSideBarView;

    private AutonomouslyAddCarAdapter mAutonomouslyAddCarAdapter;

    /**
     * Flat rows in display order: a type 0 header row for each letter, followed by type 2 rows for
     * that letter's brands. The same instance goes to the adapter, the divider decoration and
     * SearchActivity, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<CarTrademarkListBean> mCarTrademarkListData = new ArrayList<>();
    /**
     * Letters in the order their groups first appear, used as the side bar's entries.
     */
    private List<String> mLetters = new ArrayList<>();
    /**
     * Maps each letter to the index of its header row in mCarTrademarkListData, so the side bar
     * can scroll to it.
     */
    private HashMap<String, Integer> mLettersIndex = new HashMap<>();

    /**
     * onActivityResult acts only when this request code comes back together with
     * START_ACTIVITY_FOR_RESULT_RESULT_CODE.
     */
    private final static int START_ACTIVITY_FOR_RESULT_REQUEST_CODE = 0;
    public final static int START_ACTIVITY_FOR_RESULT_RESULT_CODE = 1;
    /**
     * Used both to show the dialog and to look it up, so a second tap cannot open a second copy.
     */
    private final String TAG_SELECT_CAR_MANUFACTURER_DIALOG = "SelectCarManufacturerDialog";

    public AutonomouslyAddOneFragment() {
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_autonomously_add_car_one, null);
        mSearchBox = view.findViewById(R.id.fl_autonomously_add_car_top_search_box);
        // Rounded search-box background built from two color resources and two sizes scaled
        // through AutoUtils.
        mSearchBox.setBackground(CommonTools.getShapeDrawable(ContextCompat.getColor(getContext(), R.color.autonomously_add_car_top_search_box_solid_color),
                ContextCompat.getColor(getContext(), R.color.autonomously_add_car_top_search_box_stroke_color),
                AutoUtils.getPercentHeightSizeBigger(2), AutoUtils.getPercentHeightSizeBigger(8)));
        mSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("key_search_activity_type", 1);
                // Sends the current rows as the search source; before the first load finishes this
                // list is still empty.
                intent.putParcelableArrayListExtra("key_search_activity_need_search_data", mCarTrademarkListData);
                startActivityForResult(intent, START_ACTIVITY_FOR_RESULT_REQUEST_CODE);
            }
        });
        mTrademarkList = view.findViewById(R.id.rv_autonomously_add_car_trademark_list);
        mQuickSideBarView = view.findViewById(R.id.autonomously_add_car_trademark_list_right_quick_search);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        getCarTrademarkListData(asyncCallBack);
    }

    /**
     * 异步请求获得汽车商标列表数据
     *
     * @param asyncCallBack 异步回调
     */
    private void getCarTrademarkListData(final ContentPage.AsyncCallBack asyncCallBack) {
        // The saved login result supplies the request's credentials, and its token is reused if
        // the server answers 401.
        final UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(
                getContext(), "key_login_success_get_info", UserRegisterLoginResult.class);
        SubdivideGetBusInoNetworkRealize.getCarTrademarkList(userRegisterLoginResult, new Callback<F6Response<List<CarDetailInfoFromF6>>>() {
            @Override
            public void onResponse(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Response<F6Response<List<CarDetailInfoFromF6>>> response) {
                // Code 200 in the body means success; a null body falls through to the failure
                // branch.
                if (response.body() != null && response.body().getCode() == 200) {
                    List<CarDetailInfoFromF6> carDetailInfoFromF6s = response.body().getData();
                    if (carDetailInfoFromF6s != null && carDetailInfoFromF6s.size() > 0) {
                        // The collections are cleared before refilling so a repeated load does not
                        // duplicate rows.
                        mCarTrademarkListData.clear();
                        mLetters.clear();
                        mLettersIndex.clear();
                        // Letter of the previous brand. Grouping assumes the server returns brands
                        // sorted by first letter; a letter that reappears later would start a
                        // second header and overwrite its entry in mLettersIndex.
                        String mFirstLetter = "";
                        HashMap<String,String> saveBrandIdLogo = new HashMap<>();
                        for (int i = 0; i < carDetailInfoFromF6s.size(); i++) {
                            CarDetailInfoFromF6 singleCarDetailInfo = carDetailInfoFromF6s.get(i);
                            String firstLetter = singleCarDetailInfo.getFirstLetter();
                            String trademarkName = singleCarDetailInfo.getBrandName();
                            String trademarkIconUrl = singleCarDetailInfo.getImageSrc();
                            // Brand name to logo URL, persisted below as JSON; if two brands share
                            // a name, the later URL wins.
                            saveBrandIdLogo.put(trademarkName,trademarkIconUrl);
                            // Example: letters A, A, B give rows [A header 0, A brand 1, A brand
                            // 2, B header 3, B brand 4], mLettersIndex {A=0, B=3}, and rows 2 and
                            // 4 flagged as last in their group.
                            if (!mFirstLetter.equals(firstLetter)) {
                                if (mCarTrademarkListData.size() > 0) {
                                    // A new letter closes the previous group by flagging its last
                                    // row; this is skipped for the first group because the list is
                                    // still empty then.
                                    mCarTrademarkListData.get(mCarTrademarkListData.size() - 1).setSameLetterLastOne(true);
                                }
                                mCarTrademarkListData.add(new CarTrademarkListBean(0, firstLetter, null, null));
                                mLetters.add(firstLetter);
                                mLettersIndex.put(firstLetter, mCarTrademarkListData.size() - 1);
                                mFirstLetter = firstLetter;
                            }
                            mCarTrademarkListData.add(new CarTrademarkListBean(2, firstLetter, new CarTrademarkBean(trademarkIconUrl, trademarkName, firstLetter), null));
                        }
                        // The loop only flags a group when the next one starts, so the final
                        // group's last row is flagged here.
                        if (mCarTrademarkListData.size() > 0) {
                            mCarTrademarkListData.get(mCarTrademarkListData.size() - 1).setSameLetterLastOne(true);
                        }
                        SharedPreferencesUtil.saveString(getContext(), "key_save_brand_id_to_logo", JsonTools.createJsonString(saveBrandIdLogo));
                        if (mCarTrademarkListData.size() > 0) {
                            asyncCallBack.onSuccess(null);
                        } else {
                            asyncCallBack.onEmpty(null);
                        }
                    } else {
                        asyncCallBack.onEmpty(null);
                    }
                } else if (response.body() != null && response.body().getCode() == 401) {
                    // On 401 the token is refreshed and the whole request is retried by calling
                    // this method again with the same callback, which also re-reads the saved
                    // login.
                    GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(getContext(), userRegisterLoginResult.getToken(), new com.melbenia.baselibrary.AsyncCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            getCarTrademarkListData(asyncCallBack);
                        }

                        @Override
                        public void onFailure(Bundle bundle, Throwable throwable) {
                            asyncCallBack.onFailure(null, new Throwable("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u91cd\u65b0\u83b7\u53d6\u9274\u6743\u5931\u8d25"));
                        }
                    });
                } else {
                    // Any other code, or a null body, is reported as a failure with a fixed
                    // message.
                    asyncCallBack.onFailure(null, new Throwable("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<F6Response<List<CarDetailInfoFromF6>>> call, @NonNull Throwable t) {
                // Transport errors pass the Retrofit throwable straight to the page callback.
                asyncCallBack.onFailure(null, t);
            }
        });
    }

    @Override
    public void updateInitView() {
        // The adapter and the decoration below share mCarTrademarkListData, so they see header
        // rows and last-in-group flags the same way.
        mAutonomouslyAddCarAdapter = new AutonomouslyAddCarAdapter(getContext(), mCarTrademarkListData);
        mAutonomouslyAddCarAdapter.setOnClickNormalOrHotCarListener(new AutonomouslyAddCarAdapter.OnClickNormalOrHotCarListener() {
            @Override
            public void onClickNormalOrHotCar(View item, CarTrademarkBean carTrademarkBean) {
                // The tag lookup stops rapid repeated taps from stacking dialogs.
                if (getFragmentManager().findFragmentByTag(TAG_SELECT_CAR_MANUFACTURER_DIALOG) == null) {
                    showCarSeriesSelectDialog(carTrademarkBean);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTrademarkList.setLayoutManager(linearLayoutManager);
        mTrademarkList.addItemDecoration(new CarTrademarkListDividerDecoration(getContext(), mCarTrademarkListData));
        mTrademarkList.setAdapter(mAutonomouslyAddCarAdapter);

        mQuickSideBarView.setLetters(mLetters);
        mQuickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // Looks up the header row recorded for the touched letter when the rows were
                // built.
                int index = mLettersIndex.get(letter);
                mTrademarkList.scrollToPosition(index);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mTrademarkList.getLayoutManager();
                // scrollToPosition only brings the row into view; scrollToPositionWithOffset with
                // offset 0 puts the header at the top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0);
            }

            @Override
            public void onLetterTouching(boolean touching) {
            }
        });
    }

    /**
     * 显示汽车车系选择Dialog
     *
     * @param carTrademarkBean 传递用户选择汽车商标
     */
    private void showCarSeriesSelectDialog(CarTrademarkBean carTrademarkBean) {
        // Only the brand's first letter, logo URL and name are filled in; the dialog receives them
        // as a parcelable argument under key_transmit_user_select_result.
        SelectCarManufacturerDialog selectCarSeriesDialog = new SelectCarManufacturerDialog();
        Bundle data = new Bundle();
        SingleCarInfo userSelectedCar = new SingleCarInfo();
        userSelectedCar.setFirstLetter(carTrademarkBean.getFirstLetter());
        userSelectedCar.setCarBrandLogo(carTrademarkBean.getTrademarkIconUrl());
        userSelectedCar.setCarBrandName(carTrademarkBean.getTrademarkName());
        data.putParcelable("key_transmit_user_select_result", userSelectedCar);
        selectCarSeriesDialog.setArguments(data);
        selectCarSeriesDialog.show(getFragmentManager(), TAG_SELECT_CAR_MANUFACTURER_DIALOG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and SearchActivity's result code must match, so a canceled search
        // is ignored.
        if (requestCode == START_ACTIVITY_FOR_RESULT_REQUEST_CODE && resultCode == START_ACTIVITY_FOR_RESULT_RESULT_CODE) {
            // The search returns a whole row; its normal-car brand is passed to the same dialog a
            // tap on the list would open.
            CarTrademarkListBean result = data.getParcelableExtra("key_car_trademark_search_result_transmit");
            showCarSeriesSelectDialog(result.getNormalCar());
        }
    }
}
