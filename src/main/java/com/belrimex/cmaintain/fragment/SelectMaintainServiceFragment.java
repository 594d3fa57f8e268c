/*
 * Builds the screen where a user sets up a breakdown repair order and keeps it in step with
 * detection data fetched from the network. A single list, mListData, feeds
 * MaintainServiceSelectAdapter: row 0 always holds the store, row 1 the user's error description
 * (text plus picture URLs), and any later rows are a detection title followed by fault and
 * suggestion results. getCarDetection trims the list back to those first two rows, asks for the
 * car's detection records, and fills in result rows once the detail arrives; againUpdateList then
 * refreshes the adapter and scrolls to the top. Picture rows come from camera or album callbacks,
 * are uploaded, and their URLs are put ahead of a trailing placeholder entry that every later step
 * skips. The next-step button packs the store, car, text and URLs (minus the placeholder) into
 * KeepMaintainUserSelectContent for the order screen.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.activity.AffirmPlaceOrderActivity;
import com.belrimex.cmaintain.activity.BigImageViewPagerActivity;
import com.belrimex.cmaintain.activity.DetectionDetailActivity;
import com.belrimex.cmaintain.activity.SelectStoreActivity;
import com.belrimex.cmaintain.activity.WashKeepMaintainSelectServiceActivity;
import com.belrimex.cmaintain.bean.KeepMaintainUserSelectContent;
import com.belrimex.cmaintain.bean.UserCarportBean;
import com.belrimex.cmaintain.fragment.dialog.MalfunctionDescribeDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.DetectionManagerRealize;
import com.belrimex.cmaintain.http.result.DetectionDetailData;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.http.result.MalfunctionItemInfo;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.http.service.FileManagerNetwork;
import com.belrimex.cmaintain.recycler.adapter.MaintainServiceSelectAdapter;
import com.belrimex.cmaintain.recycler.adapter.OnClickItemListener;
import com.belrimex.cmaintain.recycler.adapter.UserTakePictureAdapter;
import com.belrimex.cmaintain.recycler.bean.ErrorDescriptionData;
import com.belrimex.cmaintain.widget.CustomBottomButton;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.melbenia.baselibrary.BaseActivity;
import com.melbenia.baselibrary.dialog.LoadingDialog;
import com.melbenia.baselibrary.dialog.PhotoGetWayDialog;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.permission.PermissionActivity;
import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.tool.CommonTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 故障维修服务选择界面
 * */

public class SelectMaintainServiceFragment extends BaseFragment implements BaseActivity.OnCameraResultListener{

    private WashKeepMaintainSelectServiceActivity mActivity; //依附的activity

    private MaintainServiceSelectAdapter mMaintainServiceSelectAdapter; //存放内容的列表适配器

    private RecyclerView mShowMaintainContentList; //存放内容的列表

    private LoadingDialog mGetCarDetectionLoading; //获取车辆检测数据时候，使用的加载框

    /**
     * Every click handler below reaches rows 0 and 1 by fixed index, so those two rows must never
     * be removed or reordered.
     */
    private List<BaseRecyclerItem> mListData = new ArrayList<>(); //存放列表数据

    /**
     * Set from the first entry of the previewing list on each fetch, so it always reflects the
     * latest query.
     */
    private DetectionListItemData mPreviewingItemData; //预检的概要数据(没有时赋值null)

    private DetectionListItemData mCheckCarItemData; //车辆检测的概要数据(没有时赋值null)

    @Override
    public View onCreateInitView(Context context) {
        // The host must be a WashKeepMaintainSelectServiceActivity; any other host fails this cast
        // before the view is built.
        mActivity = (WashKeepMaintainSelectServiceActivity) getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_select_maintain_service, null);
        //初始化列表数据(门店信息以及故障用户提问)
        mListData.clear();
        // Row 0 starts with whatever store the activity already holds; notifyUpdateStoreInfo
        // replaces it later.
        BaseRecyclerItem storeInfoItem = new BaseRecyclerItem(MaintainServiceSelectAdapter.SelectStoreViewHolder.ITEM_TYPE_SELECT_STORE);
        storeInfoItem.setItemContentData(mActivity.getMaintenanceStoreInfo());
        mListData.add(storeInfoItem);
        BaseRecyclerItem userErrorQuestionItem = new BaseRecyclerItem(MaintainServiceSelectAdapter.ErrorDescriptionViewHolder.ITEM_TYPE_EDIT_ERROR_DESCRIPTION);
        ErrorDescriptionData errorDescriptionData = new ErrorDescriptionData();
        // Seeds the picture list with one placeholder entry for the take-picture cell; new URLs go
        // in at index 0, so this entry always stays last.
        errorDescriptionData.getPictureDescription().add("点击拍照的条目");
        userErrorQuestionItem.setItemContentData(errorDescriptionData);
        mListData.add(userErrorQuestionItem);
        //创建列表适配器
        mMaintainServiceSelectAdapter = new MaintainServiceSelectAdapter(getContext(), mListData);
        //初始化内容列表
        mShowMaintainContentList = (RecyclerView) view.findViewById(R.id.rv_show_maintain_service_content_list);
        mShowMaintainContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShowMaintainContentList.setAdapter(mMaintainServiceSelectAdapter);
        mMaintainServiceSelectAdapter.setOnClickChangeStoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectStoreActivity.class);
                //WashKeepMaintainSelectServiceActivity里面,用户选择4s店
                intent.putExtra("key_keep_or_maintain_select_service_content", 1);
                intent.putExtra("key_transfer_store_info_to_store_select", mActivity.getMaintenanceStoreInfo());
                // The request goes through the activity, so the chosen store comes back to the
                // activity's result handler, not to this fragment.
                mActivity.startActivityForResult(intent, WashKeepMaintainSelectServiceActivity.CHANGE_STORE_REQUEST);
            }
        });
        //拨打商户电话
        mMaintainServiceSelectAdapter.setOnClickCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dials when the host supports permissions and row 0 really holds a
                // StoreInfoFromF6; otherwise the tap does nothing.
                Parcelable object = mListData.get(0).getItemContentData();
                if(mActivity instanceof PermissionActivity && object instanceof StoreInfoFromF6) {
                    CommonTools.callPhone(mActivity, ((StoreInfoFromF6)object).getResponserTel());
                }
            }
        });
        //点击拍照出现选择相册或者拍照的对话框
        mMaintainServiceSelectAdapter.setOnClickTakePictureButtonListener(new UserTakePictureAdapter.OnClickTakePictureButtonListener() {
            @Override
            public void onClickTakePictureButton(View view) {
                //显示相册选图
                PhotoGetWayDialog.showPhotoGetWayDialog(getFragmentManager(), "PhotoGetWayDialog",
                        "上传故障图片", new PhotoGetWayDialog.OnClickTakeOrAlbumsListener() {
                            @Override
                            public void onClickTakePhoto(View v) {
                                // true picks the camera, false the album; both end in the same
                                // upload path through the OnCameraResultListener callbacks.
                                selectMalfunctionImage(true);
                            }

                            @Override
                            public void onClickPhotoAlbums(View v) {
                                selectMalfunctionImage(false);
                            }
                        });
            }
        });
        //点击添加的故障图片，放大显示
        mMaintainServiceSelectAdapter.setOnClickTakePictureResultListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                Intent intent = new Intent(getContext(), BigImageViewPagerActivity.class);
                intent.putExtra("key_transmit_big_image_view_pager_position", position);
                //取出所有的图片路径(最后一个是拍照条目，不算在内)
                ErrorDescriptionData errorDescription = (ErrorDescriptionData) mListData.get(1).getItemContentData();
                // Size minus one drops the trailing placeholder: with two uploaded URLs plus the
                // placeholder, the list has 3 entries and 2 paths are sent; with none uploaded,
                // the array is empty.
                String[] paths = new String[errorDescription.getPictureDescription().size() - 1];
                for(int i = 0; i < paths.length; i ++) {
                    paths[i] = errorDescription.getPictureDescription().get(i);
                }
                intent.putExtra("key_transmit_big_image_view_pager_data", paths);
                getContext().startActivity(intent);
            }
        });
        //点击删除图片的方法(子view调用)
        mMaintainServiceSelectAdapter.setOnClickDeleteResultListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                deleteMalfunctionImage(position);
            }
        });
        //点击车辆检测跳转的行为
        mMaintainServiceSelectAdapter.setOnClickCheckDetectionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetectionDetailActivity.class);
                // Mileage becomes a string by appending an empty string, and the brand line joins
                // manufacturer and series with " - ".
                UserCarportBean userCarport = new UserCarportBean(mActivity.getMaintenanceCarInfo().getCarBrandLogo(),
                        mActivity.getMaintenanceCarInfo().getManufacturerName() + " - " + mActivity.getMaintenanceCarInfo().getSeriesName(),
                        mActivity.getMaintenanceCarInfo().getLicensePlateNumber(), mActivity.getMaintenanceCarInfo().getCarRunMileage() + "",
                        true, mActivity.getMaintenanceCarInfo().getVehicleModelName(), mActivity.getMaintenanceCarInfo().getEngineDisplacement(),
                        mActivity.getMaintenanceCarInfo().getOnMarketYear(), mActivity.getMaintenanceCarInfo().getRegisterTime(), mActivity.getMaintenanceCarInfo().getVin());
                intent.putExtra("key_transmit_bus_info_to_detection_detail", userCarport);
                // Sends between zero and two records: the previewing record first, then the car
                // check record, each only if the last fetch found one.
                ArrayList<DetectionListItemData> listData = new ArrayList<>();
                if(mPreviewingItemData != null) {
                    listData.add(mPreviewingItemData);
                }
                if(mCheckCarItemData != null) {
                    listData.add(mCheckCarItemData);
                }
                intent.putParcelableArrayListExtra("key_transmit_record_data_to_detection_detail", listData);
                getActivity().startActivity(intent);
            }
        });
        //点击故障检测结果，弹出故障描述对话框
        mMaintainServiceSelectAdapter.setOnClickDetectionResultListener(new OnClickItemListener() {
            @Override
            public void onClickItemListener(View view, int position) {
                // Only result rows carry MalfunctionItemInfo, so taps on the title or other rows
                // are ignored.
                if(mListData.get(position).getItemContentData() instanceof MalfunctionItemInfo) {
                    MalfunctionItemInfo itemInfo = (MalfunctionItemInfo) mListData.get(position).getItemContentData();
                    //将检测结果转换为显示等级
                    DetectionResultItemBean detectionResultItemBean;
                    int levelForRecommend;
                    // Maps check results to display levels: 1 gives 2, 2 gives 0, 3 gives 1, and
                    // any other value falls back to 2.
                    switch (itemInfo.getCheckResult()) {
                        case 1: levelForRecommend = 2; break;
                        case 2: levelForRecommend = 0; break;
                        case 3: levelForRecommend = 1; break;
                        default: levelForRecommend = 2; break;
                    }
                    detectionResultItemBean = new DetectionResultItemBean(levelForRecommend, itemInfo.getCheckLocation(),
                            itemInfo.getCheckResultMemo(), true, false, new String[0]);
                    MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getChildFragmentManager(), detectionResultItemBean);
                }
            }
        });
        //创建下一步的底部按钮
        CustomBottomButton bottomButton = (CustomBottomButton) view.findViewById(R.id.maintain_service_select_bottom_button_next_step);
        // Reads the latest state when tapped, so edits and uploads made after the view was built
        // are included.
        bottomButton.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AffirmPlaceOrderActivity.class);
                //故障维修跳转，传递的类型为1
                KeepMaintainUserSelectContent userSelectContent = new KeepMaintainUserSelectContent();
                userSelectContent.setType(1);
                userSelectContent.setSingleCarInfo(mActivity.getMaintenanceCarInfo());
                userSelectContent.setStoreInfo(mActivity.getMaintenanceStoreInfo());
                // If row 1 does not hold ErrorDescriptionData, no description, picture URLs or
                // detection list are set on the content.
                if(mListData.get(1).getItemContentData() instanceof ErrorDescriptionData) {
                    ErrorDescriptionData errorDescriptionData = (ErrorDescriptionData) mListData.get(1).getItemContentData();
                    userSelectContent.setQuestionDescribe(errorDescriptionData.getTextDescription());
                    ArrayList<String> imagePaths = new ArrayList<>();
                    imagePaths.addAll(errorDescriptionData.getPictureDescription());
                    // Removes the trailing placeholder: a list of [urlA, urlB, placeholder] sends
                    // [urlA, urlB]; the size check guards an empty list.
                    if(imagePaths.size() > 0) {
                        imagePaths.remove(imagePaths.size() - 1);
                    }
                    userSelectContent.setQuestionPictureUrls(imagePaths);
                    // Detection results are always sent as an empty list, even when fault rows are
                    // on screen.
                    userSelectContent.setDetectionResultData(new ArrayList<>());
                }
                intent.putExtra("key_keep_or_maintain_select_service_content", userSelectContent);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads through the base fragment's
        // loading flow.
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        // No synchronous data is produced here; the real loading happens in getCarDetection.
        return null;
    }

    @Override
    public void onAsyncLoad(ContentPage.AsyncCallBack asyncCallBack) {
        // Reports success at once with no data, since this page has nothing of its own to load at
        // this step.
        asyncCallBack.onSuccess(null);
    }

    @Override
    public void updateInitView() {
        //获取到车辆的检测数据后会修改展示数据列表，故障检测将修改列表中的数据来展示
        getCarDetection();
    }

    /**
     * 获取到车辆的检测数据后会修改展示数据列表，故障检测将修改列表中的数据来展示
     * */
    public void getCarDetection() {
        // The dialog is kept in a field so againUpdateList can close it from whichever callback
        // finishes the request.
        mGetCarDetectionLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "GetCarDetectionLoading", 1);
        BaseRecyclerItem store = mListData.get(0);
        BaseRecyclerItem question = mListData.get(1);
        // Keeps only rows 0 and 1, so a repeated fetch does not stack a second title or duplicate
        // result rows.
        mListData.clear();
        mListData.add(store);
        mListData.add(question);
        // Records are looked up by the car's license plate; every outcome path below ends in
        // againUpdateList so the dialog is always closed.
        DetectionManagerRealize.queryDetectionList(getContext(), mActivity.getMaintenanceCarInfo().getLicensePlateNumber(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle errorBundle) {
                againUpdateList();
                CommonTools.showToastInMainThread("list arguments error", getContext());
            }

            @Override
            public void onSuccess(Bundle data) {
                //取出预检，去检
                ArrayList<DetectionListItemData> previewingList = data.getParcelableArrayList("key_transfer_previewing_list_data");
                // Only the first previewing record is kept; an empty or missing list clears any
                // record from an earlier fetch.
                if(previewingList != null && previewingList.size() > 0) {
                    mPreviewingItemData = previewingList.get(0);
                }else {
                    mPreviewingItemData = null;
                }
                ArrayList<DetectionListItemData> checkCarList = data.getParcelableArrayList("key_transfer_check_car_list_data");
                // Only the first car check record is used, and its pkId and idOwnOrg drive the
                // second request for its detail.
                if(checkCarList != null && checkCarList.size() > 0) {
                    mCheckCarItemData = checkCarList.get(0);
                    //车辆检测不为空，取出车辆检测的检测详情
                    DetectionManagerRealize.queryDetectionDetail(getContext(), mCheckCarItemData.getPkId(), mCheckCarItemData.getIdOwnOrg(), new F6AsyncCallBack() {
                        @Override
                        public void requestParameterNull(Bundle errorBundle) {
                            againUpdateList();
                            CommonTools.showToastInMainThread("detail arguments error", getContext());
                        }

                        @Override
                        public void onSuccess(Bundle data) {
                            DetectionDetailData detailData = data.getParcelable("key_transfer_detection_detail_data");
                            // The list is read here, but rows are changed only inside the Runnable
                            // on the main thread, where the adapter also reads them.
                            final List<MalfunctionItemInfo> infoList = detailData.getMalfunctionItemData();
                            CommonTools.runInMainThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    for(MalfunctionItemInfo info : infoList) {
                                        int flag = info.getCheckResult();
                                        if(flag == 3 || flag == 2) { //故障与建议，否则不进行处理
                                            // A size of exactly 2 means no title row yet, so the
                                            // title is added once, before the first fault or
                                            // suggestion.
                                            if(mListData.size() == 2) { //表明还没有故障与建议的item
                                                BaseRecyclerItem faultTypeItem = new BaseRecyclerItem(MaintainServiceSelectAdapter.DetectionTitleViewHolder.ITEM_TYPE_DETECTION_TITLE);
                                                mListData.add(faultTypeItem);
                                            }
                                            BaseRecyclerItem malfunctionItem = new BaseRecyclerItem(MaintainServiceSelectAdapter.DetectionResultViewHolder.ITEM_TYPE_DETECTION_RESULT);
                                            malfunctionItem.setItemContentData(info);
                                            // Faults go in at index 3, just below the title, and
                                            // suggestions are appended. For a fault A, suggestion
                                            // S, then fault B, rows after the title become A; then
                                            // A, S; then B, A, S.
                                            if(flag == 3) { //故障要放到第一个，且在表头下面
                                                mListData.add(3, malfunctionItem);
                                            }else { //表明是建议
                                                mListData.add(malfunctionItem);
                                            }
                                        }
                                    }
                                    againUpdateList();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Bundle errorBundle, Throwable e) {
                            // A failed detail request still leaves the previewing and check
                            // records set, so the detection screen can open with them.
                            againUpdateList();
                            CommonTools.showToastInMainThread("detail network error", getContext());
                        }
                    });
                }else { //表明没有车辆检测数据，不做处理就行了
                    // With no car check record, no title or result rows are added, leaving only
                    // the store and description rows.
                    mCheckCarItemData = null;
                    againUpdateList();
                }
            }
            @Override
            public void onFailure(Bundle errorBundle, Throwable e) {
                // The list was already trimmed to its first two rows above, so on failure only
                // those rows are shown.
                againUpdateList();
                CommonTools.showToastInMainThread("network error", getContext());
            }
        });
    }

    private void againUpdateList() {
        // Null only if this runs before any fetch has started; otherwise the loading dialog from
        // getCarDetection is closed.
        if(mGetCarDetectionLoading != null) {
            mGetCarDetectionLoading.prepareCloseLoadingDialog();
        }
        // The callbacks may arrive off the main thread, so the adapter refresh is posted to it.
        CommonTools.runInMainThread(getContext(), new Runnable() {
            @Override
            public void run() {
                mMaintainServiceSelectAdapter.notifyDataSetChanged();
                delayedSkipTop();
            }
        });
    }

    //调用此方法来通知头部内容的改变
    public void notifyUpdateStoreInfo() {
        // Reads the store again from the activity; only row 0 is refreshed, leaving the
        // description and result rows as they are.
        mListData.get(0).setItemContentData(mActivity.getMaintenanceStoreInfo());
        mMaintainServiceSelectAdapter.notifyItemChanged(0);
        delayedSkipTop();
    }
    //启动一个线程来延时位移到顶端
    private void delayedSkipTop() {
        // The scroll is posted from a background thread after a short wait so it runs after the
        // list has laid out its updated rows.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Waits 100 ms; if interrupted, the stack trace is printed and the scroll still
                // happens.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        mShowMaintainContentList.scrollToPosition(0);
                    }
                });
            }
        }.start();
    }

    /**
     * 上传故障图片
     * */
    private void selectMalfunctionImage(boolean takePhoto) {
        // Must run before each camera or album call, since the activity uses these values for the
        // image it returns.
        mActivity.setAspectXYAndOutputXY(0, 0, -1, -1);
        if(takePhoto) {
            // Passing this fragment as the listener routes the result to onTakePhotoSuccess,
            // onOpenPhotoAlbumSuccess, onTailorSuccess or oFailure.
            mActivity.callSystemCamera(null, true, null, this);
        }else {
            mActivity.openSystemPhotoAlbum(true, null, this);
        }
    }
    /**
     * 添加新的一个故障图片，因为拍照与相册上传的逻辑一样，直接抽取来使用
     * */
    private void addNewMalfunctionImage(Uri imagePath) {
        final LoadingDialog pushImageFileLoading = LoadingDialog.showLoadingDialog(getChildFragmentManager(), "PushImageFileLoading", 1);
        // The file is taken from the Uri's path, so the Uri must point to a local file for the
        // upload to find it.
        FileManagerNetwork.FileManager.pushFile(new File(imagePath.getPath()), new com.melbenia.baselibrary.AsyncCallBack() {
            @Override
            public void onSuccess(Bundle data) {
                pushImageFileLoading.prepareCloseLoadingDialog();
                // A missing URL key falls back to an empty string, which is still added as a
                // picture entry.
                final String malfunctionImageUrl = data.getString("push_file_result_url", "");
                CommonTools.runInMainThread(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        ErrorDescriptionData needUpdate = (ErrorDescriptionData) mListData.get(1).getItemContentData();
                        // Inserting at index 0 keeps the placeholder last and shows the newest
                        // picture first; only the nested picture adapter is refreshed, not the
                        // whole list.
                        needUpdate.getPictureDescription().add(0, malfunctionImageUrl);
                        mMaintainServiceSelectAdapter.getUserTakePictureAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Bundle errorBundle, Throwable e) {
                // The dialog is closed on both success and failure, and the picture list is left
                // unchanged on failure.
                pushImageFileLoading.prepareCloseLoadingDialog();
                CommonTools.showToastInMainThread("故障图片选取失败", getContext());
            }
        });
    }
    /**
     * 删除故障图片
     * */
    private void deleteMalfunctionImage(int position) {
        ErrorDescriptionData data = (ErrorDescriptionData) mListData.get(1).getItemContentData();
        // The position comes from the nested picture adapter and indexes straight into the same
        // list, placeholder included.
        data.getPictureDescription().remove(position);
        mMaintainServiceSelectAdapter.getUserTakePictureAdapter().notifyDataSetChanged();
    }
    //活动监听图片获取的结果
    @Override
    public void onTakePhotoSuccess(Uri takePhotoImagePath) {
        // Camera, album and crop results all share one upload path, so each produces one new
        // picture entry.
        addNewMalfunctionImage(takePhotoImagePath);
    }

    @Override
    public void onOpenPhotoAlbumSuccess(Uri photoAlbumImagePath) {
        addNewMalfunctionImage(photoAlbumImagePath);
    }

    @Override
    public void onTailorSuccess(Uri imagePath) {
        addNewMalfunctionImage(imagePath);
    }

    @Override
    public void oFailure() {
        // A failed capture or pick only prints an empty line; the user gets no message and the
        // list is unchanged.
        System.out.println();
    }
}
