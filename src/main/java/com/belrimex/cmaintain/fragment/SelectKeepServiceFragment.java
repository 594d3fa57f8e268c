/*
 * Builds a foldable list of maintenance services for the store and car held by the hosting
 * activity, and lets the user change store, call the store, swap a service's part, add or delete
 * services and go on to place an order. updateInitView starts getAllMaintenanceService, which
 * clears mListData, puts the store row first, requests the services and appends one row per "TJ"
 * service followed by trailing rows, then refreshes the adapter and bottom totals through
 * updateListAllData. mListData is shared with SelectKeepServiceAdapter, so every change to it must
 * be followed by an adapter notification. Results from the change-part and add-service pages come
 * back through ObserverSchemaManager callbacks, which are registered under a fixed key before the
 * other page opens and removed once they fire.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.MySerialNumber;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AffirmPlaceOrderActivity;
import com.belrimex.cmaintain.activity.ChangeCommodityActivity;
import com.belrimex.cmaintain.activity.SelectStoreActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.bean.KeepMaintainUserSelectContent;
import com.belrimex.cmaintain.bean.SingleCarInfo;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.MaintenanceNetworkRealize;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.adapter.SelectKeepServiceAdapter;
import com.belrimex.cmaintain.recycler.bean.KeepNormalItem;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.recycler.data.FirstFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondLevelListData;
import com.melbenia.baselibrary.rxjava.ObserverSchemaManager;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DialogTool;
import com.melbenia.baselibrary.tool.NumberTool;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Must be hosted by WashKeepMaintainSelectServiceActivity, because store, car and service data are
 * read from that activity.
 */
public class SelectKeepServiceFragment extends BaseFragment
{
	//--------------------分割线----------------------
	/**
	 * 当前的Activity
	 */
	private WashKeepMaintainSelectServiceActivity mActivity;
	/**
	 * recycler
	 */
	private RecyclerView mKeepServiceSelectedList;
	/**
	 * 显示数据的适配器
	 */
	private SelectKeepServiceAdapter mSelectKeepServiceAdapter;
	/**
	 * 初始化Data数据
	 */
	private final SecondLevelListData mListData = new SecondLevelListData(new ArrayList<FirstFoldItem>());
	/**
	 * 底部去下单
	 */
	private CustomBottomButton mGoToOrderingButton;
	//--------------------分割线----------------------
	
	@Override
	public View onCreateInitView(final Context context)
	{
		// The cast throws if another activity hosts this fragment, and every later store or car
		// lookup goes through mActivity.
		mActivity = (WashKeepMaintainSelectServiceActivity) getActivity();
		View initView = LayoutInflater.from(context).inflate(R.layout.fragment_keep_service_select, null);
		//--------------------分割线----------------------
		//初始化静态数据
		mListData.addDataToSource(this.getNewStoreSelectItem());
		//--------------------分割线----------------------
		//RecycleView初始化
		mKeepServiceSelectedList = (RecyclerView) initView.findViewById(R.id.rv_keep_service_select);
		mKeepServiceSelectedList.setLayoutManager(new LinearLayoutManager(getActivity()));
		//设置适配器
		mSelectKeepServiceAdapter = new SelectKeepServiceAdapter(getContext(), mListData);
		// The adapter reads the same mListData instance, so rows added or removed elsewhere appear
		// only after an adapter notify call.
		mKeepServiceSelectedList.setAdapter(mSelectKeepServiceAdapter);
		//设置监听
		mSelectKeepServiceAdapter.setOnClickChangeStoreListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//点击更换门店
				Intent intent = new Intent(getContext(), SelectStoreActivity.class);
				// The activity, not the fragment, starts the store page, so the chosen store
				// returns through the activity's result handling under CHANGE_STORE_REQUEST.
				intent.putExtra("key_keep_or_maintain_select_service_content", 0);
				intent.putExtra("key_transfer_store_info_to_store_select", mActivity.getMaintenanceStoreInfo());
				//开启新的页面
				mActivity.startActivityForResult(intent, WashKeepMaintainSelectServiceActivity.CHANGE_STORE_REQUEST);
			}
		});
		mSelectKeepServiceAdapter.setOnClickCallPhoneListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//点击拨打门店电话
				FirstFoldItem firstFoldItem = mListData.getDataSource().get(0);
				Parcelable itemContentData = firstFoldItem.getItemContentData();
				// The call is made only when the host is a PermissionActivity and row 0 really
				// carries store info; otherwise the click does nothing.
				if(mActivity instanceof PermissionActivity && itemContentData instanceof StoreInfoFromF6)
				{
					CommonTools.callPhone(mActivity, ((StoreInfoFromF6) itemContentData).getResponserTel());
				}
			}
		});
		mSelectKeepServiceAdapter.setOnClickChangeListener(new SelectKeepServiceAdapter.OnClickChangeListener()
		{
			// The result listener is registered before ChangeCommodityActivity starts, so the
			// chosen part can be delivered under OBSERVE_CHANGE_COMMODITY_SELECT_RESULT when that
			// page finishes.
			@Override
			public void OnClickChange(final int commodityIndex, final CanChangeCommodity canChangeCommodity, String servicePid,
									  String editingCustomCode)
			{
				//点击更换产品
				//设置相关监听
				ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT, new SingleObserver<Object>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						
						System.out.println();
					}
					
					@Override
					public void onSuccess(Object object)
					{
						// Only a CanChangeCommodity result is applied. It is stored as pending
						// data on the part that was clicked, and then only the row at
						// commodityIndex is refreshed.
						if(object instanceof CanChangeCommodity)
						{
							canChangeCommodity.setWaitAmendData((CanChangeCommodity) object);
							//通知Adapter更新数据
							mSelectKeepServiceAdapter.notifyChangCommodity(commodityIndex);
						}
						//清空对象
						ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
						// Both the observable and the observer are removed after success and after
						// error, so the next change click registers on a cleared key.
						ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
					}
					
					@Override
					public void onError(Throwable e)
					{
						// A failed result only shows a toast; the part row stays unchanged.
						CommonTools.showToastInMainThread("更换产品失败", getContext());
						//清空对象
						ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
						ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_CHANGE_COMMODITY_SELECT_RESULT);
					}
				});
				//获取门店信息，以及单车信息
				StoreInfoFromF6 maintenanceStoreInfo = mActivity.getMaintenanceStoreInfo();
				int stationId = maintenanceStoreInfo.getStationId();
				SingleCarInfo maintenanceCarInfo = mActivity.getMaintenanceCarInfo();
				int userCarId = maintenanceCarInfo.getUserCarId();
				//跳转到更换产品的页面
				Intent intent = new Intent(mActivity, ChangeCommodityActivity.class);
				// The argument is one dash-joined string. For example, stationId 12, userCarId 34,
				// servicePid "P1" and code "TJ01" give "12-34-1000000-P1-TJ01".
				intent.putExtra("key_transfer_get_commodity_list_arguments", stationId + "-" + userCarId + "-1000000-" + servicePid + "-" + editingCustomCode);
				mActivity.startActivity(intent);
			}
		});
		mSelectKeepServiceAdapter.setOnPriceNumberChangeListener(new SelectKeepServiceAdapter.OnPriceNumberChangeListener()
		{
			@Override
			public void onPriceNumberChange(float[] changeResult)
			{
				// The adapter reports {service count, service price, part count, part price}; the
				// two counts arrive as floats and are truncated to int here.
				int serviceNumber = (int) changeResult[0];
				float servicePrice = changeResult[1];
				int commodityNumber = (int) changeResult[2];
				float commodityPrice = changeResult[3];
				setBottomText(serviceNumber, servicePrice, commodityNumber, commodityPrice);
			}
		});
		mSelectKeepServiceAdapter.setOnClickAddNewServiceListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//添加新服务
				//1.首先获取当前已有的服务
				HashMap<String, CanSelectMaintenanceService> alreadyHaveService = new HashMap<>();
				// Collects the codes of the services already listed. Only the map keys carry
				// information, the values are empty objects, and duplicate codes collapse into one
				// key.
				for(FirstFoldItem firstFoldItem : mListData.getDataSource())
				{
					Object itemContentData = firstFoldItem.getItemContentData();
					if(itemContentData instanceof CanSelectMaintenanceService)
					{
						String code = ((CanSelectMaintenanceService) itemContentData).getCode();
						alreadyHaveService.put(code, new CanSelectMaintenanceService());
					}
				}
				// The activity keeps these codes, presumably so the add-service page can tell
				// which services are already present.
				mActivity.setAlreadyHaveService(alreadyHaveService);
				//2.注册返回的数据
				ObserverSchemaManager.getInstance().setObserveListenCallback(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT, new SingleObserver<Object>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						System.out.println();
					}
					
					@Override
					public void onSuccess(Object object)
					{
						// The list is cast unchecked, so its elements are assumed to be
						// FirstFoldItem; an empty list adds nothing but still clears the key.
						if(object instanceof ArrayList)
						{
							final ArrayList<FirstFoldItem> userWantAddService = (ArrayList<FirstFoldItem>) object;
							if(userWantAddService != null && userWantAddService.size() > 0)
							{
								CommonTools.runInMainThread(getContext(), new Runnable()
								{
									@Override
									public void run()
									{
										// Inserts the new rows before the last two rows, the
										// add-new row and the bottom hint appended after loading.
										// For example, store + 3 services + 2 trailing rows gives
										// size 6, so the insert index is 4.
										mSelectKeepServiceAdapter.addFirstItem(mListData.getDataSource().size() - 2, userWantAddService);
										getPriceAndSetText();
									}
								});
							}
						}
						//清除对象
						ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT);
						ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT);
					}
					
					@Override
					public void onError(Throwable e)
					{
						CommonTools.showToastInMainThread("添加新服务失败", getContext());
						//清除对象
						ObserverSchemaManager.getInstance().removeAppointObservable(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT);
						ObserverSchemaManager.getInstance().removeAppointObserver(MySerialNumber.OBSERVE_ADD_NEW_SERVICE_RESULT);
					}
				});
				//3.跳转页面
				mActivity.showKeepServiceSelectAddNewService();
			}
		});
		mSelectKeepServiceAdapter.setOnLongClickFirstItemListener(new OnClickItemListener()
		{
			@Override
			public void onClickItemListener(View view, final int position)
			{
				//显示是否删除长按删除
				DialogTool.openAffirmOrCancelDialog(getActivity(), "删除服务", "是否删除长按的服务？", new DialogInterface.OnClickListener()
				{
					// position indexes the flattened visible list (getListUseData), not the data
					// source. A long press on a second-level part row finds no FirstFoldItem and
					// deletes nothing.
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						//首先获取当前的Item
						BaseRecyclerItem baseRecyclerItem = mListData.getListUseData().get(position);
						//然后进行判断,判断是否是 FirstFoldItem
						if(baseRecyclerItem instanceof FirstFoldItem)
						{
							//删除Item
							mSelectKeepServiceAdapter.deleteFirstItem((FirstFoldItem) baseRecyclerItem);
							//重新设置价格以及数量
							getPriceAndSetText();
						}
					}
				}, null);
			}
		});
		//底部处理
		mGoToOrderingButton = (CustomBottomButton) initView.findViewById(R.id.keep_service_select_bottom_go_to_ordering_button);
		mGoToOrderingButton.setButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//在主线程中获取当前数据的快照，后台线程只遍历快照
				final List<FirstFoldItem> dataSourceSnapshot = new ArrayList<>(mListData.getDataSource());
				//在另一个线程中执行
				new Thread()
				{
					@Override
					public void run()
					{
						super.run();
						// Collects clones of the checked services, each carrying its chosen part,
						// for the order page.
						final List<CanSelectMaintenanceService> userSelectResult = new ArrayList<>();
						boolean isHaveEdit = false;//是否有编辑的
						// The loop runs over the snapshot taken on the main thread, so changes
						// made to mListData during the loop do not affect it.
						for(FirstFoldItem firstFoldItem : dataSourceSnapshot)
						{
							// State 1 marks a row still being edited. One such row blocks
							// ordering, but the loop still runs to the end.
							if(firstFoldItem.getFirstItemState() == 1)
							{
								isHaveEdit = true;
							}
							//如果当前的选中的服务
							if(firstFoldItem.getItemContentData() instanceof CanSelectMaintenanceService && ((CanSelectMaintenanceService) firstFoldItem.getItemContentData()).isChecked())
							{
								// The order content is built from clones, not from the objects the
								// list keeps showing.
								CanSelectMaintenanceService cloneService = ((CanSelectMaintenanceService) firstFoldItem.getItemContentData()).clone();
								//获取该Item下面所有的配件信息
								CanChangeCommodity cloneCommodity = null;
								List<SecondFoldItem> secondFoldItems = firstFoldItem.getSecondFoldItems();
								if(secondFoldItems != null && secondFoldItems.size() > 0)
								{
									for(SecondFoldItem secondFoldItem : secondFoldItems)
									{
										// If more than one part is checked, the last one wins; if
										// none is checked, the service is sent with a null part.
										if(secondFoldItem.getItemContentData() instanceof CanChangeCommodity && ((CanChangeCommodity) secondFoldItem.getItemContentData()).isChecked())
										{
											cloneCommodity = ((CanChangeCommodity) secondFoldItem.getItemContentData()).clone();
										}
									}
								}
								//设置配件信息，并添加到配件列表中
								cloneService.setPartInfo(cloneCommodity);
								userSelectResult.add(cloneService);
							}
						}
						//执行下面代码时，已经是新的被选中的数据了，此时判断什么状态的数据
						if(isHaveEdit)
						{
							// This runs on the background thread, so the toast goes through the
							// main-thread helper.
							CommonTools.showToastInMainThread("还有服务处于编辑状态，请先保存或者取消", getContext());
						}else
						{
							CommonTools.runInMainThread(getContext(), new Runnable()
							{
								@Override
								public void run()
								{
									//传递数据到下一个页面
									Intent intent = new Intent(getContext(), AffirmPlaceOrderActivity.class);
									// The counts and prices are read again on the main thread when
									// the order page starts, not taken from the background loop.
									float[] numberPrice = mSelectKeepServiceAdapter.getServiceCommodityNumberPrice();
									KeepMaintainUserSelectContent userSelectContent = new KeepMaintainUserSelectContent();
									// Type 0 is also the value the store page receives under the
									// same extra key at the change-store click.
									userSelectContent.setType(0);
									userSelectContent.setSingleCarInfo(mActivity.getMaintenanceCarInfo());
									userSelectContent.setStoreInfo(mActivity.getMaintenanceStoreInfo());
									userSelectContent.setUserFinallySelectedService(userSelectResult);
									userSelectContent.setKeepServicePriceNumber(numberPrice);
									intent.putExtra("key_keep_or_maintain_select_service_content", userSelectContent);
									getActivity().startActivity(intent);
								}
							});
						}
					}
				}.start();
			}
		});
		mGoToOrderingButton.setCustomerServiceOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//弹出确认框
				DialogTool.openAffirmOrCancelDialog(getActivity(), "客服", "是否拨打客服电话，进行询问", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if(getActivity() instanceof WashKeepMaintainSelectServiceActivity)
						{
							// The customer-service number is fixed. It is dialed only when the
							// host is the expected activity, after the user confirms.
							CommonTools.callPhone((WashKeepMaintainSelectServiceActivity) getActivity(), "400-000-0000".trim());
						}
					}
				}, null);
			}
		});
		return initView;
	}
	
	@Override
	public void onStart()
	{
		// The load starts on every onStart, so coming back to the page reloads the service list.
		super.onStart();
		//页面创建时需要等待数据
		openNetworkLoad(1);
	}
	
	@Override
	public void onFromHiddenToShow()
	{
		super.onFromHiddenToShow();

	}
	
	@Override
	public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack)
	{
		// Reports success at once with no data; the real loading happens in
		// getAllMaintenanceService.
		asyncCallBack.onSuccess(null);
	}
	
	public void getAllMaintenanceService()
	{
		// TODO: 注意，此处已经使用网络访问，尽量在调用该方法之前添加，网络状态的判断
		//出现网络访问，需要弹出提示框
		final LoadingDialog getAllServiceLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "GetAllServiceLoading", 1);
		//首先获取门店的信息
		StoreInfoFromF6 maintenanceStoreInfo = mActivity.getMaintenanceStoreInfo();
		SingleCarInfo maintenanceCarInfo = mActivity.getMaintenanceCarInfo();
		//清除掉已加载的所有数据
		mListData.clearAllData();
		mListData.addDataToSource(getNewStoreSelectItem());
		MaintenanceNetworkRealize.getCanMaintenanceService(getContext(),
				maintenanceCarInfo.getUserCarId() + "",
				"1000000",
				maintenanceStoreInfo.getStationId() + "",
				new F6AsyncCallBack()
				{
					@Override
					public void requestParameterNull(Bundle result)
					{
						//参数为空，提示错误
						//关闭等待Loading
						getAllServiceLoading.prepareCloseLoadingDialog();
						// If a request parameter is missing, the list becomes the store row plus a
						// network-error row.
						mListData.addDataToSource(getNetworkErrorItem());
						updateListAllData();
					}
					
					@Override
					public void onSuccess(Bundle result)
					{
						//关闭等待Loading
						getAllServiceLoading.prepareCloseLoadingDialog();
						ArrayList<CanSelectMaintenanceService> canSelectMaintenanceServices = result.getParcelableArrayList("KEY_TRANSFER_CAN_SELECT_MAINTENANCE_SERVICE");
						HashMap<String, CanSelectMaintenanceService> allService = new HashMap<>();
						//如果数据成功返回，首先遍历Item
						int isHaveSecondItemData = 0;
						for(int i = 0; i < canSelectMaintenanceServices.size(); i++)
						{
							CanSelectMaintenanceService canSelectMaintenanceService = canSelectMaintenanceServices.get(i);
							//此时判断是否是常规保养,如果是常规保养(TJ)需要添加数据
							if(canSelectMaintenanceService.getCustomCode().contains("TJ"))
							{
								FirstFoldItem firstFoldItem = null;
								CanChangeCommodity partInfo = canSelectMaintenanceService.getPartInfo();
								if(partInfo != null)
								{
									//有数据，需要制定子数据的数量
									partInfo.setNumber(1);
									partInfo.setChecked(false);
									ArrayList<SecondFoldItem> secondFoldItems = new ArrayList<>();
									SecondFoldItem secondFoldItem = new SecondFoldItem();
									secondFoldItem.setItemContentData(partInfo);
									secondFoldItems.add(secondFoldItem);
									firstFoldItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null, secondFoldItems);
									// The counter is 0 until the first service with a part is
									// seen, becomes 1 for that service and then -1 so that later
									// ones no longer count.
									if(isHaveSecondItemData != -1)
									{
										isHaveSecondItemData++;
									}
								}else
								{
									firstFoldItem = new FirstFoldItem(BaseRecyclerItem.TYPE_FIRST_LEVEL_ITEM, null, null);
								}
								//向服务标签以及选中的设置
								canSelectMaintenanceService.setServiceTag("常规");
								canSelectMaintenanceService.setChecked(false);
								//设置数据，并添加
								firstFoldItem.setItemContentData(canSelectMaintenanceService);
								//第一个带配件的服务展开并放在门店之后
								if(isHaveSecondItemData == 1)
								{
									isHaveSecondItemData = -1;
									firstFoldItem.setFirstItemIsOpened(true);
									mListData.addDataToSource(1,firstFoldItem);
								}else
								{
									mListData.addDataToSource(firstFoldItem);
								}
							}
							//添加所有服务项目
							CanSelectMaintenanceService serviceClone = canSelectMaintenanceService.clone();
							allService.put(canSelectMaintenanceService.getCode(), serviceClone);
						}
						//更新所有可用服务
						mActivity.setAllService(allService);
						// Size 1 means only the store row was added, so an empty-data row is shown
						// in place of the add-new and hint rows.
						if(mListData.getDataSource().size() == 1)
						{
							mListData.addDataToSource(getEmptyDataItem());
						}else
						{
							mListData.addDataToSource(getAddNewServiceItem());
							mListData.addDataToSource(getBottomHintItem());
						}
						updateListAllData();
					}
					
					@Override
					public void onFailure(Bundle result, Throwable e)
					{
						getAllServiceLoading.prepareCloseLoadingDialog();
						mListData.addDataToSource(getNetworkErrorItem());
						updateListAllData();
					}
				});
	}
	
	@Override
	public ContentPage.ResultState onSyncLoad()
	{
		return checkData(null);
	}
	
	@Override
	public void updateInitView()
	{
		getAllMaintenanceService();
	}
	
	/**
	 * The store row is a normal-type row with no children. Its content is whatever store the
	 * activity holds at call time.
	 */
	private FirstFoldItem getNewStoreSelectItem()
	{
		FirstFoldItem newStroeSelectItem = new FirstFoldItem(BaseRecyclerItem.TYPE_NORMAL_ITEM, null, null);
		newStroeSelectItem.setItemContentData(mActivity.getMaintenanceStoreInfo());
		return newStroeSelectItem;
	}
	
	private FirstFoldItem getEmptyDataItem()
	{
		// The empty-data, network-error, bottom-hint and add-new rows are all childless normal
		// rows that differ only in their KeepNormalItem type.
		FirstFoldItem emptyDataItem = new FirstFoldItem(BaseRecyclerItem.TYPE_NORMAL_ITEM, null, null);
		emptyDataItem.setItemContentData(new KeepNormalItem(KeepNormalItem.NORMAL_ITEM_TYPE_EMPTY_DATA));
		return emptyDataItem;
	}
	
	private FirstFoldItem getNetworkErrorItem()
	{
		FirstFoldItem networkErrorItem = new FirstFoldItem(BaseRecyclerItem.TYPE_NORMAL_ITEM, null, null);
		networkErrorItem.setItemContentData(new KeepNormalItem(KeepNormalItem.NORMAL_ITEM_TYPE_NETWORK_ERROR));
		return networkErrorItem;
	}
	
	private FirstFoldItem getBottomHintItem()
	{
		FirstFoldItem bottomHintItem = new FirstFoldItem(BaseRecyclerItem.TYPE_NORMAL_ITEM, null, null);
		bottomHintItem.setItemContentData(new KeepNormalItem(KeepNormalItem.NORMAL_ITEM_TYPE_BOTTOM_HINT));
		return bottomHintItem;
	}
	
	private FirstFoldItem getAddNewServiceItem()
	{
		FirstFoldItem addNewServiceItem = new FirstFoldItem(BaseRecyclerItem.TYPE_NORMAL_ITEM, null, null);
		addNewServiceItem.setItemContentData(new KeepNormalItem(KeepNormalItem.NORMAL_ITEM_TYPE_ADD_NEW_SERVICE));
		return addNewServiceItem;
	}
	
	/**
	 * 重新更新请求到的数据结果
	 */
	private void updateListAllData()
	{
		// Network callbacks may arrive off the main thread, so the full adapter refresh and the
		// total update are posted to it.
		CommonTools.runInMainThread(mActivity, new Runnable()
		{
			@Override
			public void run()
			{
				mSelectKeepServiceAdapter.notifyDataSetChanged();
				getPriceAndSetText();
			}
		});
	}
	
	/**
	 * 执行该方法需要在主线程之中
	 */
	private void getPriceAndSetText()
	{
		// The totals come from the adapter's current checked state, in the same four-slot layout
		// as the price-change listener.
		float[] numberPrice = mSelectKeepServiceAdapter.getServiceCommodityNumberPrice();
		setBottomText((int) numberPrice[0], numberPrice[1], (int) numberPrice[2], numberPrice[3]);
	}
	
	private void setBottomText(int serviceNumber, float servicePrice, int commodityNumber, float commodityPrice)
	{
		// The button exists only after onCreateInitView has found it, so any earlier call changes
		// nothing.
		if(mGoToOrderingButton != null)
		{
			// Shows the service and part prices as one sum with 2 decimals. For example, 3
			// services and 2 parts give "共2个配件" and "共3项服务".
			mGoToOrderingButton.setPriceText(NumberTool.retainFloatDecimals(servicePrice + commodityPrice, 2));
			mGoToOrderingButton.setPriceLeftCommodityText("共" + commodityNumber + "个配件");
			mGoToOrderingButton.setPriceLeftServiceText("共" + serviceNumber + "项服务");
		}
	}
	
}
