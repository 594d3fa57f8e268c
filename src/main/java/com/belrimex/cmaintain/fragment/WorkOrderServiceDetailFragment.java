/*
 * Shows the services of one work order as a vertical list, reading the order detail and its state
 * from the same argument keys the goods list uses. onCreateInitView sets up the list and fixes,
 * from the state and the order's billing field, whether the adapter shows discounts. onStart asks
 * the base fragment to load each time the fragment is shown, and onAsyncLoad copies every service
 * into the shared list, with no filtering, then reports success, empty or failure. updateInitView
 * redraws the adapter, and the empty page offers a tap-to-reload image.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.WorkOrderDetailData;
import com.belrimex.cmaintain.http.result.WorkOrderServiceData;
import com.belrimex.cmaintain.recycler.adapter.WorkOrderServiceDetailAdapter;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情界面的，每一种服务的item数据界面
 */
public class WorkOrderServiceDetailFragment extends BaseFragment{
    //工单的所有数据
    private WorkOrderDetailData mWorkOrderDetailData;
    //当前工单的状态，2表示结束了
    private int mOrderState;
    /**
     * The adapter keeps a reference to this exact list, so loads must clear it and add to it
     * rather than replace it.
     */
    private List<WorkOrderServiceData> mListData = new ArrayList<>();
    private WorkOrderServiceDetailAdapter mListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be present before the view is built, because the discount check reads the
        // detail without a null test; an absent state argument reads as 0.
        mWorkOrderDetailData = getArguments().getParcelable("key_transmit_no_relevance_service_commodity_data");
        mOrderState = getArguments().getInt("key_show_which_order_form_state_list");
    }

    @Override
    public View onCreateInitView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_use_recyclerview_list,null);
        RecyclerView mListView = (RecyclerView) view.findViewById(R.id.rv_common_use_list);

        //先把RecyclerView的margin进行调整了再用
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        // The cast assumes FrameLayout parent params; only the top gap is changed, sized by the
        // adaptive helper.
        layoutParams.setMargins(0, AutoUtils.getPercentHeightSizeBigger(10),0,0);
        mListView.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);;
        //添加间隔线条，垂直方向的间隔线
        mListView.addItemDecoration(new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSizeBigger(10),0));
        boolean isShowDiscounts;
        // State 2 always shows discounts; for other states the billing field decides, for example
        // "7200" shows them and any other value hides them.
        if (mOrderState == 2){
            //说明该工单完工了，看看实收多少钱
            isShowDiscounts = true;
        }else {
            if (mWorkOrderDetailData.getIsGuaZhang().equals("7200")){
                //说明该自动挂账了，自然要显示折扣
                isShowDiscounts = true;
            }else {
                //说明用户自己付账，自然不需要显示折扣，隐藏
                isShowDiscounts = false;
            }
        }
        mListAdapter = new WorkOrderServiceDetailAdapter(getContext(),mListData,isShowDiscounts);
        mListView.setAdapter(mListAdapter);;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This repeats on every return to the fragment, which is why onAsyncLoad clears the list
        // before adding.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack callBack) {
        if (mWorkOrderDetailData != null && mWorkOrderDetailData.getServiceListData() != null){
            List<WorkOrderServiceData> orderServiceData = mWorkOrderDetailData.getServiceListData();
            mListData.clear();
            // All services are kept, unlike the goods list, which drops items whose isBring is not
            // 0.
            mListData.addAll(orderServiceData);
            // A non-null but empty service list goes to onEmpty, which shows the custom empty view
            // below; a null detail or a null list goes to onFailure.
            if (mListData.size() > 0){
                callBack.onSuccess(null);
            }else {
                callBack.onEmpty(null);
            }
        }else {
            //可能为null，要不然就是其他的错误
            callBack.onFailure(null,null);
        }
    }

    @Override
    public void updateInitView() {
        // The adapter sees the new rows because they were added to the list it was built with.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public View getCustomEmptyView() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_empty_data,null);
        ImageView emptyImage = (ImageView) customView.findViewById(R.id.iv_custom_empty_data_image);
        emptyImage.setImageResource(R.mipmap.for_the_moment_no_have_service);
        // A tap on the empty image runs the load again with the same argument as onStart.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再加载一个数据
                againOpenNetworkLoad(1);
            }
        });
        return customView;
    }
}
