/*
 * Lists detection records and opens the detail page for the tapped one. onCreateInitView sets up a
 * vertical list over mDetectionRecordData. It also adds a click handler that builds the intent
 * from the host activity and the tapped record's time. onAsyncLoad fills that list with three
 * fixed sample records without any request and reports success, and updateInitView refreshes the
 * adapter.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CarportManagerActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.recycler.adapter.DetectionRecordAdapter;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.bean.DetectionRecordBean;
import com.belrimex.cmaintain.recycler.bean.RecordDetailListBean;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectionRecordFragment extends BaseFragment {

    private RecyclerView mDetectionRecordList;
    /**
     * Handed to the adapter in onCreateInitView. onAsyncLoad clears and refills it in place, and
     * the click handler reads it by position.
     */
    private List<DetectionRecordBean> mDetectionRecordData = new ArrayList<>();
    private DetectionRecordAdapter mDetectionRecordAdapter;

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_detection_record, null);

        mDetectionRecordList = (RecyclerView) rootView.findViewById(R.id.rv_detection_record);
        mDetectionRecordAdapter = new DetectionRecordAdapter(getContext(), mDetectionRecordData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetectionRecordList.setLayoutManager(layoutManager);
        ListItemDividerDecoration dividerDecoration = new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL,
                AutoUtils.getPercentHeightSizeBigger(10), -855310);
        mDetectionRecordList.addItemDecoration(dividerDecoration);
        mDetectionRecordList.setAdapter(mDetectionRecordAdapter);
        mDetectionRecordAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                Intent intent = new Intent(getContext(), DetectionDetailActivity.class);
                // Casts the host to CarportManagerActivity, so this fragment must be hosted by
                // that activity; any other host throws ClassCastException on click.
                intent.putExtra("key_transmit_bus_info_to_detection_detail", ((CarportManagerActivity) getActivity()).getCertificationPersonRecordNeedInfo());
                // Only the record time identifies the tapped record in the intent; its detail list
                // is not sent.
                intent.putExtra("key_transmit_record_time_to_detection_detail", mDetectionRecordData.get(position).getRecordTime());
                getActivity().startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads on every start, not only the first.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return checkData(null);
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        // 固定的示例检测记录
        ArrayList<RecordDetailListBean> backFrontData = new ArrayList<>();
        // The two detail lists are built locally with no request, so this load always ends in
        // onSuccess.
        backFrontData.add(new RecordDetailListBean("漆面损耗-引擎盖面", 0, true, true, false));
        backFrontData.add(new RecordDetailListBean("转向信号装置", 1, true, true, false));
        backFrontData.add(new RecordDetailListBean("转向系统", 1, true, false, false));
        backFrontData.add(new RecordDetailListBean("照明系统-近光灯", 0, false, false, true));
        backFrontData.add(new RecordDetailListBean("检测排水槽排水阀处是否有污物", 1, false, true, true));
        ArrayList<RecordDetailListBean> leftRightData = new ArrayList<>();
        leftRightData.add(new RecordDetailListBean("漆面损耗-车头", 0, true, true, false));
        leftRightData.add(new RecordDetailListBean("漆面损耗-左侧", 0, true, true, false));
        leftRightData.add(new RecordDetailListBean("照明系统-近光灯", 0, true, false, false));
        leftRightData.add(new RecordDetailListBean("检测排水槽排水阀处是否有污物", 1, false, false, true));

        // Clearing first keeps repeated loads from stacking copies of the three records.
        mDetectionRecordData.clear();
        // Times are parsed from fixed text with the given pattern; the third record carries an
        // empty detail list.
        mDetectionRecordData.add(new DetectionRecordBean(TimeTool.textTimeToLongTime("2018-05-29 12:36", "yyyy-MM-dd HH:mm"), backFrontData));
        mDetectionRecordData.add(new DetectionRecordBean(TimeTool.textTimeToLongTime("2018-02-12 16:12", "yyyy-MM-dd HH:mm"), leftRightData));
        mDetectionRecordData.add(new DetectionRecordBean(TimeTool.textTimeToLongTime("2017-12-15 09:45", "yyyy-MM-dd HH:mm"), new ArrayList<RecordDetailListBean>()));
        asyncCallBack.onSuccess(null);
    }

    @Override
    public void updateInitView() {
        // Only notifies the adapter; onAsyncLoad refilled the list in place and never replaces it.
        mDetectionRecordAdapter.notifyDataSetChanged();
    }
}
