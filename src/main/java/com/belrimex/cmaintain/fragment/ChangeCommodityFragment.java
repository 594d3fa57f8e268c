/*
 * Shows the commodities that can replace a current one and hands the user's pick back. onCreate
 * splits a dash-joined argument string into request parameters. onCreateInitView builds a vertical
 * list whose adapter also gets the fifth parameter, and onStart triggers a reload. onAsyncLoad
 * fetches the candidates, resets their number and pending data, moves the current one to the top,
 * and reports success or empty. updateInitView refreshes the list and wires the click that
 * publishes the chosen entry and finishes the activity.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.recycler.adapter.ChangeCommodityAdapter;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;

public class ChangeCommodityFragment extends BaseFragment {

    private ChangeCommodityAdapter mChangeCommodityAdapter;
    /**
     * Filled by onAsyncLoad and read by the click handler; it is cleared and refilled in place,
     * and the field is never reassigned.
     */
    private ArrayList<CanChangeCommodity> mDataSource = new ArrayList<>();
    // 网络请求所需参数，由上个页面以 "-" 拼接传入
    private String[] mNetworkArguments = {"-1", "-1", "-1", "-1", "-1"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty string keeps the five "-1" defaults. Otherwise "a-b-c-d-e" yields [a, b,
        // c, d, e]; indexes 0 to 4 are read later, so the string is expected to hold five parts.
        String arguments = getArguments().getString("key_transfer_get_commodity_list_arguments");
        if (!TextUtils.isEmpty(arguments)) {
            mNetworkArguments = arguments.split("-");
        }
    }

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_service_commodity, null);

        RecyclerView selectCommodityList = (RecyclerView) rootView.findViewById(R.id.rv_select_commodity_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectCommodityList.setLayoutManager(layoutManager);
        ListItemDividerDecoration dividerDecoration = new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL,
                AutoUtils.getPercentHeightSizeBigger(10), 0);
        selectCommodityList.addItemDecoration(dividerDecoration);
        // The adapter gets the fifth argument, the same code that onAsyncLoad compares with each
        // commodity's custom code.
        mChangeCommodityAdapter = new ChangeCommodityAdapter(getContext(), mDataSource, mNetworkArguments[4]);
        selectCommodityList.setAdapter(mChangeCommodityAdapter);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to this page fetches the list
        // again.
        againOpenNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // The parts are reordered for the request: 1, 2, 0 and 3 are passed in that order. For
        // "a-b-c-d-e" the call gets b, c, a, d, and e is kept for matching.
        MaintenanceNetworkRealize.getCanChangeCommodity(getContext(), mNetworkArguments[1],
                mNetworkArguments[2], mNetworkArguments[0], mNetworkArguments[3],
                new F6AsyncCallBack() {
                    @Override
                    public void requestParameterNull(Bundle map) {
                        asyncCallBack.onFailure(map, new Throwable("缺少参数"));
                    }

                    @Override
                    public void onSuccess(Bundle map) {
                        ArrayList<CanChangeCommodity> canChangeCommodities =
                                map.getParcelableArrayList("key_transfer_can_change_materials");

                        // Old entries are dropped before refilling, so a repeated load does not
                        // append duplicates.
                        mDataSource.clear();
                        for (CanChangeCommodity commodity : canChangeCommodities) {
                            // Every candidate starts with number 1 and no pending amendment data,
                            // whatever the server sent.
                            commodity.setNumber(1);
                            commodity.setWaitAmendData(null);
                            // 当前配件排在列表首位
                            if (mNetworkArguments[4].equals(commodity.getCustomCode())) {
                                // Each match goes to index 0, so with several matches the last one
                                // ends first. Codes X, E, Y, E with part 4 equal to E give
                                // E(second), E(first), X, Y.
                                mDataSource.add(0, commodity);
                            } else {
                                mDataSource.add(commodity);
                            }
                        }

                        // An empty result goes to onEmpty instead of onSuccess.
                        if (mDataSource.size() > 0) {
                            asyncCallBack.onSuccess(null);
                        } else {
                            asyncCallBack.onEmpty(null);
                        }
                    }

                    @Override
                    public void onFailure(Bundle map, Throwable error) {
                        asyncCallBack.onFailure(map, error);
                    }
                });
    }

    @Override
    public void updateInitView() {
        mChangeCommodityAdapter.notifyDataSetChanged();
        // The listener is set again on each updateInitView. It reads mDataSource by position, so
        // it sees the list as last refilled.
        mChangeCommodityAdapter.setOnClickSelectCommodityListener(new ChangeCommodityAdapter.OnClickSelectCommodityListener() {
            @Override
            public void setOnClickSelectCommodity(View view, int position) {
                // Publishes the picked commodity under the select-result key and subscribes on
                // that key before the host activity is closed.
                ObserverSchemaManager.getInstance().createObservable(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT, mDataSource.get(position));
                ObserverSchemaManager.getInstance().subscribe(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
                getActivity().finish();
            }
        });
    }
}
