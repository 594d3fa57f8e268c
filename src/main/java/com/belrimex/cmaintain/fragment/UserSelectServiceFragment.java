/*
 * Turns the services handed over by the previous screen into a two-level foldable list. Each
 * service becomes a first-level row, and a service with part info gets one second-level child
 * holding that part and starts expanded. mListData is shared with SelectKeepServiceAdapter, so
 * onAsyncLoad fills it and updateInitView only notifies the adapter. No request is made; each load
 * rebuilds the rows from the arguments.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.recycler.adapter.SelectKeepServiceAdapter;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.recycler.data.FirstFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondLevelListData;

import java.util.ArrayList;
import java.util.List;

public class UserSelectServiceFragment extends BaseFragment {

    private SelectKeepServiceAdapter mSelectKeepServiceAdapter;

    private final SecondLevelListData mListData = new SecondLevelListData(new ArrayList());
    // 用来保存上一页选着的数据
    private List<CanSelectMaintenanceService> mUserSelectService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list comes from the arguments and may be null. onAsyncLoad treats null and empty the
        // same way and reports onEmpty.
        mUserSelectService = getArguments().getParcelableArrayList("key_transmit_user_select_service_data");
    }

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.common_use_recyclerview_list,null);
        RecyclerView commonUseListView = (RecyclerView) rootView.findViewById(R.id.rv_common_use_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commonUseListView.setLayoutManager(layoutManager);
        mSelectKeepServiceAdapter = new SelectKeepServiceAdapter(getContext(),mListData,false,false);
        commonUseListView.setAdapter(mSelectKeepServiceAdapter);

        return rootView;
    }

    @Override
    public void onStart() {
        // A load starts on every onStart. onAsyncLoad clears mListData first, so returning to the
        // screen rebuilds the rows instead of adding them a second time.
        super.onStart();

        // 显示的时候去打开网络加载数据
        openNetworkLoad(1);
    }


    @Override
    public ContentPage.ResultState onSyncLoad() {

        return null;
    }

    // 该有数据的。。
    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        if(mUserSelectService != null && mUserSelectService.size() > 0){
            // 有数据，开始处理
            mListData.clearAllData();

            for(int i = 0 ; i < mUserSelectService.size() ; i++){
                CanSelectMaintenanceService singleService = mUserSelectService.get(i);
                CanChangeCommodity changeCommodity = singleService.getPartInfo();
                FirstFoldItem mainItem;

                // With part info, the row gets exactly one child wrapping the CanChangeCommodity
                // and is opened, so the part shows at once. Without it, the row has no children
                // and stays closed.
                if(changeCommodity != null){
                    ArrayList<SecondFoldItem> commodityContent = new ArrayList<>();
                    SecondFoldItem commodity = new SecondFoldItem();
                    commodity.setItemContentData(changeCommodity);
                    commodityContent.add(commodity);

                    mainItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null,commodityContent);
                    mainItem.setFirstItemIsOpened(true);
                }else{
                    mainItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null,null);
                    mainItem.setFirstItemIsOpened(false);
                }
                // The service itself becomes the row's content in both branches, and rows are
                // added in the order of the argument list.
                mainItem.setItemContentData(singleService);
                mListData.addDataToSource(mainItem);
            }

            asyncCallBack.onSuccess(null);
        }else{
            // 没数据？不应该出现这样的情况
            asyncCallBack.onEmpty(null);
        }

    }

    @Override
    public void updateInitView() {
        mSelectKeepServiceAdapter.notifyDataSetChanged();
    }

}
