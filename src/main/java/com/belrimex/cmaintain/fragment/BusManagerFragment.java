/*
 * Shows the user's cars in a list, lets them pick a different default car, and lets them delete
 * selected cars. The list is filled by the base fragment's asynchronous load, with the default car
 * moved to the top. The host activity's edit/cancel text button switches the bottom button between
 * add mode and delete mode. A delete sends one request per selected car, and every request counts
 * down one shared loading dialog. When the count reaches zero the list reloads. mUserLoveCarData
 * is the same list object the adapter draws from, so it is always changed in place.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AddNewCarActivity;
import com.belrimex.cmaintain.activity.CarportManagerActivity;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.BusManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.BusJointDataBean;
import com.belrimex.cmaintain.http.result.UserCRUDBusResult;
import com.belrimex.cmaintain.recycler.adapter.UserLoveCarAdapter;
import com.belrimex.cmaintain.recycler.bean.UserLoveCarBean;
import com.belrimex.cmaintain.recycler.decoration.ListItemDividerDecoration;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通往"车辆管理"的公用界面
 *
 */
public class BusManagerFragment extends BaseFragment{
	/**
	 * Set only when the host is a CarportManagerActivity. It is used without a null check for the
	 * edit-button hookup, string resources and starting AddNewCarActivity, so any other host is
	 * not supported.
	 */
	private CarportManagerActivity mActivity;

	private RecyclerView mBusManagerList;
	private CustomBottomButton mAddOrDeleteButton;

	private UserLoveCarAdapter mUserLoveCarAdapter;
	/**
	 * Shared by reference with mUserLoveCarAdapter, so reloads clear and refill this list rather
	 * than replacing it.
	 */
	private List<UserLoveCarBean> mUserLoveCarData =new ArrayList<>();

	/**
	 * Stays null until the activity's edit button is first clicked, which is why both mode
	 * switches check it before setting its text.
	 */
	private TextView mEditOrCancelButton;

	@Override
	public View onCreateInitView(Context context) {
		if(getActivity() instanceof CarportManagerActivity){
			mActivity=(CarportManagerActivity) getActivity();
		}

		View initView = LayoutInflater.from(context).inflate(R.layout.fragment_bus_manager, null);
		mBusManagerList=(RecyclerView) initView.findViewById(R.id.rv_bus_manager);
		mAddOrDeleteButton=(CustomBottomButton) initView.findViewById(R.id.bus_manager_add_or_delete_bottom_button);

		mUserLoveCarAdapter=new UserLoveCarAdapter(getContext(), mUserLoveCarData);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mBusManagerList.setLayoutManager(linearLayoutManager);
		mBusManagerList.addItemDecoration(new ListItemDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, AutoUtils.getPercentHeightSizeBigger(10), 0xfff2f2f2));
		mBusManagerList.setAdapter(mUserLoveCarAdapter);

		mUserLoveCarAdapter.setOnClickSetBusAsCurrent(new UserLoveCarAdapter.OnClickSetBusAsCurrent() {
			@Override
			public void onClickSetBusAsCurrent(View obtainView, int nowClickBusPosition,int defaultBusPosition) {
				// -1 means the adapter has no position, and both the old and the new default are
				// needed for the swap.
				if(defaultBusPosition != -1 && nowClickBusPosition != -1){
					final UserLoveCarBean originalDefaultBus=mUserLoveCarData.get(defaultBusPosition);
					final UserLoveCarBean wantDefaultBus=mUserLoveCarData.get(nowClickBusPosition);

					final LoadingDialog changeDefaultBusLoading=LoadingDialog.showLoadingDialog(getChildFragmentManager(),"ChangeDefaultBusLoading",1);
					BusManagerNetworkRealize.amendDefaultBus(getContext(), originalDefaultBus!=null?originalDefaultBus.getDataSource():null, wantDefaultBus!=null?wantDefaultBus.getDataSource():null, new com.melbenia.baselibrary.AsyncCallBack() {
						@Override
						public void onSuccess(Bundle args) {
							changeDefaultBusLoading.prepareCloseLoadingDialog();
							// On success the local beans are updated instead of reloading. The old
							// default loses both its flag and its view state, the new one gains
							// them, and a single notify redraws both rows.
							originalDefaultBus.getDataSource().setDefaultFlag(0);
							originalDefaultBus.setLoveCarIsDefault(false);
							wantDefaultBus.getDataSource().setDefaultFlag(1);
							wantDefaultBus.setLoveCarIsDefault(true);
							mUserLoveCarAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(Bundle args, Throwable e) {
							changeDefaultBusLoading.prepareCloseLoadingDialog();
							CommonTools.showToastInMainThread("设置默认车辆异常",getContext());
						}
					});
				}
			}
		});

		// The button's current text is the mode state. "edit" switches to delete mode and "cancel"
		// switches back, with both strings compared against the localized resources.
		mActivity.setOnEditClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v instanceof TextView){
					mEditOrCancelButton=(TextView)v;
					String buttonNameText=mEditOrCancelButton.getText().toString();
					if(!TextUtils.isEmpty(buttonNameText)){
						if(mActivity.getResources().getString(R.string.edit).equals(buttonNameText)){
							showButtonIsCancelContent();
						}else if(mActivity.getResources().getString(R.string.cancel).equals(buttonNameText)){
							showButtonIsEditContent();
						}
					}
				}
			}
		});

		return initView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A load runs on start and whenever the fragment goes from hidden to shown, so a car added
		// in AddNewCarActivity appears on return.
		this.againOpenNetworkLoad(1);
	}

	@Override
	public void onFromHiddenToShow() {
		super.onFromHiddenToShow();
		this.againOpenNetworkLoad(1);
	}

	/**
	 * <h4>
	 *     onSyncLoad方法在同步线程请求数据
	 * </h4>
	 * <p>
	 *     没有特殊需要时直接返回<code>checkData(null)</code>即可
	 * </p>
	 * @return 同步加载的结果
	 */
	@Override
	public ContentPage.ResultState onSyncLoad() {
		return checkData(null);
	}

	/**
	 * <h4>onAsyncLoad方法在异步线程请求数据</h4>
	 *
	 * <p>
	 *     在该方法中请求网络数据，调用asyncCallBack回调，来对不同的结果进行操作
	 * </p>
	 *
	 * @param asyncCallBack 该参数是为了对不同的网络请求结果进行对应操作而进行的一个回调，通过该回调中的成员方法，来对不同的结果进行操作
	 */
	@Override
	public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
		this.getUserBusInfoListFromF6(asyncCallBack);
	}

	/**
	 * 车辆列表数据请求方法
	 *
	 * @param asyncCallBack F6网络请求异步回调函数
	 */
	private void getUserBusInfoListFromF6(final ContentPage.AsyncCallBack asyncCallBack){
		BusManagerNetworkRealize.getCarInfoListFromUser(getContext(), new F6AsyncCallBack() {
			@Override
			public void requestParameterNull(Bundle args) {
				asyncCallBack.onFailure(args, new Throwable("没有参数去进行网络请求"));
			}

			@Override
			public void onSuccess(Bundle args) {
				// A missing list is treated like an empty one: the data is still cleared and the
				// empty path runs.
				final List<UserCRUDBusResult> busListBeen=args.getParcelableArrayList("key_transfer_user_car_info_list");
				mUserLoveCarData.clear();
				if(busListBeen!=null){
					for (int i=0;i<busListBeen.size();i++){
						// The brand-logo field carries combined data that analysisJointData splits
						// into logo, maker, series, year and transmission.
						BusJointDataBean jointDataBean= BusManagerNetworkRealize.analysisJointData(busListBeen.get(i).getCarBrandLogo());
						// Display text is joined from the parts, e.g. maker "A" and series "B"
						// give "A - B", and a distance of 1200 gives "1200km".
						UserLoveCarBean userLoveCarBean=new UserLoveCarBean(
								jointDataBean.getCarBrandLogo(),
								jointDataBean.getManufacturerName()+" - "+jointDataBean.getSeriesName(),
								jointDataBean.getOnMarketYear()+" - "+jointDataBean.getTransmissionDesc(),
								busListBeen.get(i).getCarNumber(),
								busListBeen.get(i).getDistance()+"km",
								(busListBeen.get(i).getDefaultFlag()==1));
						userLoveCarBean.setDataSource(busListBeen.get(i));
						// A default car is inserted at index 0, so it is listed first. If several
						// cars are flagged default, the last one read ends up first.
						if(userLoveCarBean.isLoveCarIsDefault()){
							mUserLoveCarData.add(0,userLoveCarBean);
						}else{
							mUserLoveCarData.add(userLoveCarBean);
						}
					}
				}

				if(mUserLoveCarData.size()>0){
					asyncCallBack.onSuccess(null);
				}else{
					asyncCallBack.onEmpty(null);
					// With no cars, the bottom button is reset to add mode on the main thread. The
					// size is checked again inside the runnable, because the list may have been
					// refilled before it runs. Only then does the toast appear and the activity
					// close.
					CommonTools.runInMainThread(getContext(), new Runnable() {
						@Override
						public void run() {
							showButtonIsEditContent();
							if(mUserLoveCarData.size()==0){
								CommonTools.showToastInMainThread("没有车辆进行管理",getContext());
								getActivity().finish();
							}
						}
					});
				}
			}

			@Override
			public void onFailure(Bundle args, Throwable e) {
				asyncCallBack.onFailure(args, e);
			}
		});
	}

	@Override
	public void updateInitView() {
		// Returning to add mode here means any refresh, including the reload after a delete,
		// leaves delete mode.
		this.showButtonIsEditContent();
	}

	/**
	 * 底部按钮距离车辆管理的<code>编辑按钮</code>显示的布局的方法
	 */
	private void showButtonIsCancelContent(){
		// Delete mode is refused when there are no cars, so the bottom button never offers
		// deleting from an empty list.
		if(mUserLoveCarData.size()==0){
			CommonTools.showToastInMainThread("没有车辆进行编辑",getContext());
		}else{
			if(mEditOrCancelButton!=null){
				mEditOrCancelButton.setText(mActivity.getResources().getString(R.string.cancel));
			}
			mAddOrDeleteButton.getRightButtonOrOnlyButton().setText(mActivity.getResources().getString(R.string.delete_bus));
			mAddOrDeleteButton.getRightButtonOrOnlyButton().setBackgroundResource(R.drawable.only_have_bottom_button_background_selector_three);
			// The bottom button now deletes, and the adapter shows its selection style so cars can
			// be picked.
			mAddOrDeleteButton.setButtonOnClickListener(new OnDeleteBusListener());
			mUserLoveCarAdapter.isShowEditDeleteStyle(true);
		}
	}

	/**
	 * 底部按钮距离车辆管理的<code>取消按钮</code>显示的布局的方法
	 */
	private void showButtonIsEditContent(){
		if(mEditOrCancelButton!=null){
			mEditOrCancelButton.setText(mActivity.getResources().getString(R.string.edit));
		}
		mAddOrDeleteButton.getRightButtonOrOnlyButton().setText(mActivity.getResources().getString(R.string.new_add_bus));
		mAddOrDeleteButton.getRightButtonOrOnlyButton().setBackgroundResource(R.drawable.only_have_bottom_button_background_selector_two);
		// This undoes showButtonIsCancelContent: the bottom button adds a car again and the
		// adapter hides the selection style.
		mAddOrDeleteButton.setButtonOnClickListener(new OnAddBusListener());
		mUserLoveCarAdapter.isShowEditDeleteStyle(false);
	}

	/**
	 * 新增新车辆跳转监听事件
	 */
	public class OnAddBusListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			mActivity.startActivity(new Intent(getContext(), AddNewCarActivity.class));
		}
	}

	/**
	 * 请求网络删除车辆
	 *
	 * @param addLoveCarList 选中的待删除车辆
	 * @param removeLoveCarList 未选中的车辆（用于删除后被删车辆是默认车辆后的容错处理）
	 */
	private void requestNetworkDeleteBus(SparseArray<UserLoveCarBean> addLoveCarList,SparseArray<UserLoveCarBean> removeLoveCarList){
		// The dialog's count starts at the number of selected cars. Each finished request lowers
		// it through deleteBusThreadFinished.
		final LoadingDialog deleteBusNetworkLoading=LoadingDialog.showLoadingDialog(getChildFragmentManager(),"DeleteBusNetworkLoading",addLoveCarList.size());

		for(int i=0;i<addLoveCarList.size();i++){
			UserCRUDBusResult userCRUDBusResult=addLoveCarList.get(addLoveCarList.keyAt(i)).getDataSource();
			// Captured per car, so each callback knows whether its own car was the default.
			final boolean isDeletedDefaultBus=userCRUDBusResult.getDefaultFlag()==1;
			final SparseArray<UserLoveCarBean> unSelectedDeletes=removeLoveCarList;
			BusManagerNetworkRealize.deleteBusFromUser(getContext(), userCRUDBusResult, new F6AsyncCallBack() {
				@Override
				public void requestParameterNull(Bundle args) {
					deleteBusThreadFinished(deleteBusNetworkLoading);
				}

				@Override
				public void onSuccess(Bundle args) {
					// If the deleted car was the default and unselected cars remain, the one with
					// the smallest key becomes the new default. The old side is passed as null
					// because that car is gone. Every branch calls deleteBusThreadFinished exactly
					// once per car, which the countdown depends on.
					if(isDeletedDefaultBus&&unSelectedDeletes.size()>0){
						BusManagerNetworkRealize.amendDefaultBus(getContext(), null, unSelectedDeletes.get(unSelectedDeletes.keyAt(0)).getDataSource(), new com.melbenia.baselibrary.AsyncCallBack() {
							@Override
							public void onSuccess(Bundle args) {
								deleteBusThreadFinished(deleteBusNetworkLoading);
							}

							@Override
							public void onFailure(Bundle args, Throwable e) {
								deleteBusThreadFinished(deleteBusNetworkLoading);
							}
						});
					}else{
						deleteBusThreadFinished(deleteBusNetworkLoading);
					}
				}

				@Override
				public void onFailure(Bundle args, Throwable e) {
					deleteBusThreadFinished(deleteBusNetworkLoading);
				}
			});
		}
	}

	/**
	 * 识别删除线程的合并的结束处理方法
	 *
	 * @param deleteBusNetworkLoading 给线程合并判断的LoadingDialog对象
	 */
	private void deleteBusThreadFinished(LoadingDialog deleteBusNetworkLoading){
		// The returned value is how many requests are still open. With 3 selected cars it goes 2,
		// 1, 0, and only the last callback triggers the reload.
		int residueThreadNumber=deleteBusNetworkLoading.prepareCloseLoadingDialog();
		if(residueThreadNumber==0){
			// The reload is posted to the main thread because the network callbacks may arrive on
			// another thread.
			CommonTools.runInMainThread(getContext(), new Runnable() {
				@Override
				public void run() {
					againOpenNetworkLoad(1);
				}
			});
		}
	}

	/**
	 * 删除车辆监听器
	 */
	public class OnDeleteBusListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The confirmation dialog opens only when at least one car is selected.
			final SparseArray<UserLoveCarBean> selectedDeletes=mUserLoveCarAdapter.getSelectedDeletes();
			if(selectedDeletes.size()>0){
				DialogTool.openAffirmOrCancelDialog(getActivity(), "删除", "是否删除选中车辆", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The unselected cars are read when the user confirms, so they match the
						// selection that is actually being deleted.
						final SparseArray<UserLoveCarBean> unselectedDeletes = mUserLoveCarAdapter.getUnSelectedDeletes();
						if (selectedDeletes.size() > 0) {
							BusManagerFragment.this.requestNetworkDeleteBus(selectedDeletes, unselectedDeletes);
						}
					}
				}, null);
			}
		}
	}
}
