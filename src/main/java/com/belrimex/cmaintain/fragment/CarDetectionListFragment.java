/*
 * Lists detection records for the car held by CarDetectionListActivity, with one instance per
 * pager tab. The tab position from the fragment arguments picks which list to show from a single
 * query: 0 for reservations, 1 for inspections. Loading goes through the base fragment's
 * asynchronous load on start. Tapping a record opens DetectionDetailActivity with the car and that
 * one record, and tapping the empty-state image retries the load.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.CarDetectionListActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.DetectionManagerRealize;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.recycler.adapter.CarDetectionRecordAdapter;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.custom.pager_adapter.v4.FragmentPagerItem;

import java.util.ArrayList;

/**
 * 通用检测列表界面
 *
 */
public class CarDetectionListFragment extends BaseFragment{
	private CarDetectionListActivity mActivity;
	private ArrayList<DetectionListItemData> mListData=new ArrayList<>();
	/**
	 * Read in onCreate from the pager arguments. Only 0 and 1 fill the list; any other value
	 * leaves it empty and reports onEmpty.
	 */
	private int mWhichTabPosition;

	private CarDetectionRecordAdapter mCarDetectionRecordAdapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWhichTabPosition=FragmentPagerItem.getPosition(getArguments());
	}

	@Override
	public View onCreateInitView(Context context) {
		if(getActivity() instanceof CarDetectionListActivity){
			mActivity=(CarDetectionListActivity) getActivity();
		}

		View detectionManagerMainView= LayoutInflater.from(context).inflate(R.layout.common_use_recyclerview_list, null);
		RecyclerView commonUseList=(RecyclerView) detectionManagerMainView.findViewById(R.id.rv_common_use_list);
		//调整样式边距
		FrameLayout.LayoutParams listLayoutParams=(FrameLayout.LayoutParams) commonUseList.getLayoutParams();
		// Adds a small scaled top margin above the list.
		listLayoutParams.setMargins(0,AutoUtils.getPercentHeightSizeBigger(4),0,0);
		commonUseList.setLayoutParams(listLayoutParams);

		LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		commonUseList.setLayoutManager(layoutManager);
		commonUseList.addItemDecoration(new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSizeBigger(10), 0));
		mCarDetectionRecordAdapter=new CarDetectionRecordAdapter(getContext(),mListData);
		commonUseList.setAdapter(mCarDetectionRecordAdapter);

		mCarDetectionRecordAdapter.setOnClickItemListener(new OnClickItemListener() {
			@Override
			public void onClickItemListener(View v, int position) {
				Intent intent=new Intent(getContext(), DetectionDetailActivity.class);
				//记录点击的车辆信息传递给详情
				intent.putExtra("key_transmit_bus_info_to_detection_detail",mActivity.getUserCarportBean());
				//传递记录列表详情
				ArrayList<DetectionListItemData> listItem=new ArrayList<>();
				// The single record is wrapped in a list because the detail screen reads a
				// parcelable list under this key.
				listItem.add(mListData.get(position));
				intent.putParcelableArrayListExtra("key_transmit_record_data_to_detection_detail",listItem);

				getActivity().startActivity(intent);
			}
		});

		return detectionManagerMainView;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.openNetworkLoad(1);
	}

	@Override
	public ContentPage.ResultState onSyncLoad() {
		// Returns no synchronous result, so data comes only from onAsyncLoad.
		return null;
	}

	@Override
	public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
		// Without a car bean there is no plate number to query, so the load fails at once with
		// null arguments and a null error.
		if(mActivity.getUserCarportBean()!=null){
			UserCarportBean userCarportBean=mActivity.getUserCarportBean();
			String licensePlateNumber=userCarportBean.getTopBannerBusLicensePlateNumber();

			// One query returns both lists, and each tab keeps only its own.
			DetectionManagerRealize.queryDetectionList(getContext(), licensePlateNumber, new F6AsyncCallBack() {
				@Override
				public void requestParameterNull(Bundle args) {
					asyncCallBack.onFailure(args, new Throwable("缺少参数"));
				}

				@Override
				public void onSuccess(Bundle args) {
					// Cleared before refilling so that repeated loads do not duplicate records.
					mListData.clear();

					switch (mWhichTabPosition){
						case 0://预约list中的数据
							ArrayList<DetectionListItemData> previewingData=args.getParcelableArrayList("key_transfer_previewing_list_data");
							if(previewingData!=null){
								mListData.addAll(previewingData);
							}
							break;
						case 1://检测list中的数据
							ArrayList<DetectionListItemData> checkCarData=args.getParcelableArrayList("key_transfer_check_car_list_data");
							if(checkCarData!=null){
								mListData.addAll(checkCarData);
							}
							break;
					}

					if(mListData.size()>0){
						asyncCallBack.onSuccess(null);
					}else{
						asyncCallBack.onEmpty(null);
					}
				}

				@Override
				public void onFailure(Bundle args, Throwable e) {
					asyncCallBack.onFailure(args, e);
				}
			});
		}else{
			asyncCallBack.onFailure(null,null);
		}
	}

	@Override
	public void updateInitView() {
		// The adapter holds the same mListData reference, so a notify is enough to show the new
		// data.
		mCarDetectionRecordAdapter.notifyDataSetChanged();
	}

	@Override
	public View getCustomEmptyView() {
		View customEmpty=LayoutInflater.from(getContext()).inflate(R.layout.custom_empty_data, null);
		ImageView customEmptyImage=(ImageView) customEmpty.findViewById(R.id.iv_custom_empty_data_image);
		customEmptyImage.setImageResource(R.mipmap.for_the_moment_no_have_detection);//图标

		customEmptyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty image starts the load again, so a tab that was empty can be
				// refreshed.
				againOpenNetworkLoad(1);
			}
		});

		return customEmpty;
	}
}
