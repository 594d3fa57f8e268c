/*
 * Shows the wash services of one store, described by a StoreMapMarkerInfo. manualUpdateInitView
 * shows the service list already stored on that object, while networkUpdateInitView stores the
 * object and reloads through onAsyncLoad. A load copies its result into both mWashServiceData,
 * which the adapter shows, and the object's service list, so a later manual update with the same
 * object reuses it without a request. One of the public methods must set the store object before a
 * load runs, and the view must exist before manualUpdateInitView is called.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.bean.StoreMapMarkerInfo;
import com.belrimex.cmaintain.http.realize.StoreManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.StoreWashServiceContent;
import com.belrimex.cmaintain.recycler.adapter.StoreMapServiceAdapter;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;

import java.util.ArrayList;
import java.util.List;

public class WashServiceListFragment extends BaseFragment {

    private StoreMapServiceAdapter mWashServiceAdapter;
    private RecyclerView mWashServiceList;
    private List<StoreWashServiceContent> mWashServiceData = new ArrayList<>();

    /**
     * The store whose services are shown. It is set only by the two public update methods, and
     * every load writes its result back to it.
     */
    private StoreMapMarkerInfo mWashServiceAtStoreInfo;

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_wash_service_list,null);
        mWashServiceList = (RecyclerView) rootView.findViewById(R.id.rv_wash_service_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWashServiceList.setLayoutManager(layoutManager);
        mWashServiceAdapter = new StoreMapServiceAdapter(getContext(),mWashServiceData);
        mWashServiceList.setAdapter(mWashServiceAdapter);

        return rootView;
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        mWashServiceAtStoreInfo.getStoreId();

        StoreManagerNetworkRealize.getStoreWashServiceList(new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                // 获取洗车服务列表数据
                ArrayList<StoreWashServiceContent> storeWashServiceList = data.getParcelableArrayList("key_transfer_store_wash_service_list");

                // A null list is reported as a failure with its own message. An empty list clears
                // the rows and caches an empty list, so the store reads as having no services. Any
                // other size replaces the rows.
                if(storeWashServiceList == null) {
                    asyncCallBack.onFailure(null,new Throwable("获取的洗车服务数据为null"));
                }else if(storeWashServiceList.size() == 0){
                    mWashServiceData.clear();
                    mWashServiceAtStoreInfo.setServiceList(new ArrayList<StoreWashServiceContent>());
                    asyncCallBack.onEmpty(null);
                } else if(storeWashServiceList.size() > 0) {
                    mWashServiceData.clear();
                    mWashServiceData.addAll(storeWashServiceList);
                    // 同时保存到门店信息中
                    mWashServiceAtStoreInfo.setServiceList(new ArrayList<StoreWashServiceContent>());
                    for(StoreWashServiceContent washService : storeWashServiceList){
                        mWashServiceAtStoreInfo.getServiceList().add(washService);
                    }
                    asyncCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Bundle data, Throwable e) {
                // A failed request also leaves an empty list on the store, so a later
                // manualUpdateInitView with that object shows no rows instead of taking its null
                // branch. mWashServiceData keeps its previous rows.
                mWashServiceAtStoreInfo.setServiceList(new ArrayList<StoreWashServiceContent>());
                asyncCallBack.onFailure(null, e);
            }
        });

    }


    @Override
    public void updateInitView() {
        mWashServiceAdapter.notifyDataSetChanged();
        // Scrolling to the top stops a newly shown store's list from opening at the previous
        // store's scroll position.
        mWashServiceList.scrollToPosition(0);
    }

    /**
     * 使用门店信息中已有的服务列表直接刷新界面
     * @param data
     */
    public void manualUpdateInitView(StoreMapMarkerInfo data){
        mWashServiceAtStoreInfo = data;
        // With no cached list, only a stack trace is printed. The store is still remembered, but
        // the rows on screen stay as they were.
        if(data.getServiceList() != null) {
            mWashServiceData.clear();
            mWashServiceData.addAll(data.getServiceList());

            mWashServiceAdapter.notifyDataSetChanged();
            mWashServiceList.scrollToPosition(0);
        }else{
            try {
                throw new Throwable("列表数据为null");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void networkUpdateInitView(StoreMapMarkerInfo data) {
        mWashServiceAtStoreInfo = data;
        againOpenNetworkLoad(1);
    }

}
