/*
 * Shows the detail of one or two detection records passed in from the previous page: a previewing
 * result shown as an image, and a check-car result shown as malfunction rows. onAsyncLoad picks a
 * mode from the argument list and chains requests through getPreviewingDetailData and
 * getCheckCarDetailData. Those requests fill the image URL and mOtherMalfunctionData, and
 * onAsyncLoad stores the creation times, before success is reported. updateInitView switches on
 * the chosen mode to show or hide each section. setOtherMalfunctionContent builds one
 * DetectionResultItem per stored malfunction and writes check-box changes back into its bean.
 */
package com.belrimex.cmaintain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.fragment.dialog.MalfunctionDescribeDialog;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.realize.DetectionManagerRealize;
import com.belrimex.cmaintain.http.result.DetectionDetailData;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.http.result.MalfunctionItemInfo;
import com.belrimex.cmaintain.widget.DetectionResultItem;
import com.belrimex.cmaintain.widget.bean.DetectionResultItemBean;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.fragment.BaseFragment;
import com.melbenia.baselibrary.fragment.ContentPage;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.TimeTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectionDetailFragment extends BaseFragment {

    private View mShowPreviewingResult;
    private View mShowCheckCarResult;

    private TextView mPreviewingTime;
    private TextView mCheckCarTime;
    /**
     * Creation times are copied from the argument records, and updateInitView renders them with a
     * year-month-day-time pattern.
     */
    private long mCheckCarCreateTime;
    private long mPreviewingCreateTime;
    private SimpleDraweeView mPreviewingImage;
    /**
     * Photo URL of the first malfunction image of the previewing detail; it is set only when that
     * URL is non-empty.
     */
    private String mPreviewingResultImage;
    private LinearLayout mMalfunctionList;

    /**
     * Stays -1 until onAsyncLoad picks a mode; updateInitView has no case for -1 and then changes
     * nothing.
     */
    private int mShowWhichDetection = -1;
    private final int ONLY_HAVE_CHECK_CAR = 1;
    private final int ONLY_HAVE_PREVIEWING = 2;
    private final int PREVIEWING_AND_CHECK_CAR = 3;

    /**
     * Rows built from check-car items with a nonzero result. The list is cleared on each check-car
     * success, and each bean also carries its row's check-box state.
     */
    private List<DetectionResultItemBean> mOtherMalfunctionData = new ArrayList<>();

    @Override
    public View onCreateInitView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_detection_detail, null);

        mShowPreviewingResult = rootView.findViewById(R.id.ll_detection_detail_previewing_result);
        mPreviewingTime = (TextView) rootView.findViewById(R.id.tv_detection_detail_previewing_time);
        mPreviewingImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_detection_detail_previewing_image);
        mShowCheckCarResult = rootView.findViewById(R.id.ll_detection_detail_check_car_result);
        mCheckCarTime = (TextView) rootView.findViewById(R.id.tv_detection_detail_check_car_time);
        mMalfunctionList = (LinearLayout) rootView.findViewById(R.id.ll_detection_detail_malfunction_list);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        openNetworkLoad(1);
    }

    @Override
    public ContentPage.ResultState onSyncLoad() {
        return null;
    }

    @Override
    public void onAsyncLoad(final ContentPage.AsyncCallBack asyncCallBack) {
        // The records come from the fragment arguments, not the network; the only requests are the
        // detail queries started below.
        ArrayList<DetectionListItemData> mDetectionListItemData = getArguments().getParcelableArrayList("key_transmit_record_data_to_detection_detail");
        if (mDetectionListItemData != null) {
            if (mDetectionListItemData.size() > 0) {
                // A single record chooses its mode by type: "CCD" loads only the check-car detail
                // and "YJD" only the previewing detail. A single record of any other type, or
                // three or more records, falls to the failure branch.
                if (mDetectionListItemData.size() == 1 && "CCD".equals(mDetectionListItemData.get(0).getDetectionType())) {
                    mShowWhichDetection = ONLY_HAVE_CHECK_CAR;
                    mCheckCarCreateTime = mDetectionListItemData.get(0).getCreateTime();
                    getCheckCarDetailData(mDetectionListItemData.get(0).getPkId(), mDetectionListItemData.get(0).getIdOwnOrg(), asyncCallBack);
                } else if (mDetectionListItemData.size() == 1 && "YJD".equals(mDetectionListItemData.get(0).getDetectionType())) {
                    mShowWhichDetection = ONLY_HAVE_PREVIEWING;
                    mPreviewingCreateTime = mDetectionListItemData.get(0).getCreateTime();
                    getPreviewingDetailData(mDetectionListItemData.get(0), null, asyncCallBack);
                } else if (mDetectionListItemData.size() == 2) {
                    mShowWhichDetection = PREVIEWING_AND_CHECK_CAR;
                    mPreviewingCreateTime = mDetectionListItemData.get(0).getCreateTime();
                    mCheckCarCreateTime = mDetectionListItemData.get(1).getCreateTime();
                    getPreviewingDetailData(mDetectionListItemData.get(0), mDetectionListItemData.get(1), asyncCallBack);
                } else {
                    asyncCallBack.onFailure(null, new Throwable("上个页面传递过来的数据不全"));
                }
            } else {
                // An empty list is reported as empty, while a null list is reported as failure.
                asyncCallBack.onEmpty(null);
            }
        } else {
            asyncCallBack.onFailure(null, new Throwable("上个页面传递过来的数据不全"));
        }
    }

    /**
     * A null checkCarData means previewing only. Otherwise it is passed along so the second
     * request starts from this callback, and asyncCallBack hears success once, after the last
     * request.
     */
    private void getPreviewingDetailData(DetectionListItemData previewingData, final DetectionListItemData checkCarData, final ContentPage.AsyncCallBack asyncCallBack) {
        DetectionManagerRealize.queryDetectionDetail(getContext(), previewingData.getPkId(), previewingData.getIdOwnOrg(), new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle map) {
                asyncCallBack.onFailure(map, new Throwable("缺失参数"));
            }

            @Override
            public void onSuccess(Bundle map) {
                DetectionDetailData detectionDetailData = map.getParcelable("key_transfer_detection_detail_data");

                // Success needs a first image entry with a non-empty photo URL. A null detail, a
                // null or empty image list, a null first entry or an empty URL are all reported as
                // failure.
                if (detectionDetailData == null ||
                        detectionDetailData.getMalfunctionImageData() == null ||
                        detectionDetailData.getMalfunctionImageData().isEmpty() ||
                        detectionDetailData.getMalfunctionImageData().get(0) == null ||
                        TextUtils.isEmpty(detectionDetailData.getMalfunctionImageData().get(0).getPhotoUrl())) {

                    asyncCallBack.onFailure(map, new Throwable("服务器异常"));
                } else {
                    mPreviewingResultImage = detectionDetailData.getMalfunctionImageData().get(0).getPhotoUrl();

                    if (checkCarData != null) {
                        getCheckCarDetailData(checkCarData.getPkId(), checkCarData.getIdOwnOrg(), asyncCallBack);
                    } else {
                        // Previewing-only ends here, so success is reported with just the image
                        // URL and previewing time set.
                        asyncCallBack.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(Bundle map, Throwable error) {
                asyncCallBack.onFailure(map, error);
            }
        });
    }

    /**
     * Queries the detail of one check-car record and turns its malfunction items into
     * mOtherMalfunctionData. A missing detail or item list is reported as failure, but an empty
     * item list still succeeds with no rows.
     */
    private void getCheckCarDetailData(String pkId, String idOwnOrg, final ContentPage.AsyncCallBack asyncCallBack) {
        DetectionManagerRealize.queryDetectionDetail(getContext(), pkId, idOwnOrg, new F6AsyncCallBack() {
            @Override
            public void requestParameterNull(Bundle map) {
                asyncCallBack.onFailure(map, new Throwable("缺失参数"));
            }

            @Override
            public void onSuccess(Bundle map) {
                DetectionDetailData detectionDetailData = map.getParcelable("key_transfer_detection_detail_data");

                if (detectionDetailData == null ||
                        detectionDetailData.getMalfunctionItemData() == null) {

                    asyncCallBack.onFailure(map, new Throwable("服务器异常"));
                } else {
                    List<MalfunctionItemInfo> malfunctionItemInfoList = detectionDetailData.getMalfunctionItemData();
                    mOtherMalfunctionData.clear();
                    for (MalfunctionItemInfo info : malfunctionItemInfoList) {
                        // Items with result 0 produce no row.
                        if (info.getCheckResult() != 0) {
                            // 检测结果转换为故障等级
                            int level = 2;
                            switch (info.getCheckResult()) {
                                case 1:
                                    level = 2;
                                    break;
                                case 2:
                                    level = 0;
                                    break;
                                case 3:
                                    level = 1;
                                    break;
                            }
                            DetectionResultItemBean itemBean = new DetectionResultItemBean(level, info.getCheckLocation(), info.getCheckResultMemo(), true, false, new String[]{});
                            mOtherMalfunctionData.add(itemBean);
                        }
                    }

                    // Reported only after the rows are stored, in both modes that reach the
                    // check-car step.
                    asyncCallBack.onSuccess(null);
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
        // Each case sets the visibility of both sections, so a stale section never stays shown.
        // Previewing-only does not build the malfunction rows.
        switch (mShowWhichDetection) {
            case ONLY_HAVE_CHECK_CAR:
                mShowPreviewingResult.setVisibility(View.GONE);
                mShowCheckCarResult.setVisibility(View.VISIBLE);
                mCheckCarTime.setText(TimeTool.longTimeToTextTime(mCheckCarCreateTime, "yyyy年MM月dd日 HH:mm:ss"));
                setOtherMalfunctionContent();
                break;
            case ONLY_HAVE_PREVIEWING:
                mShowPreviewingResult.setVisibility(View.VISIBLE);
                mShowCheckCarResult.setVisibility(View.GONE);
                mPreviewingTime.setText(TimeTool.longTimeToTextTime(mPreviewingCreateTime, "yyyy年MM月dd日 HH:mm:ss"));
                // The thumbnail is requested at sizes 600 and 880, each scaled through AutoUtils.
                FrescoTool.showThumbnailImage(mPreviewingImage, mPreviewingResultImage, AutoUtils.getPercentWidthSizeBigger(600), AutoUtils.getPercentHeightSizeBigger(880));
                break;
            case PREVIEWING_AND_CHECK_CAR:
                mShowPreviewingResult.setVisibility(View.VISIBLE);
                mShowCheckCarResult.setVisibility(View.VISIBLE);
                mPreviewingTime.setText(TimeTool.longTimeToTextTime(mPreviewingCreateTime, "yyyy年MM月dd日 HH:mm:ss"));
                mCheckCarTime.setText(TimeTool.longTimeToTextTime(mCheckCarCreateTime, "yyyy年MM月dd日 HH:mm:ss"));
                FrescoTool.showThumbnailImage(mPreviewingImage, mPreviewingResultImage, AutoUtils.getPercentWidthSizeBigger(600), AutoUtils.getPercentHeightSizeBigger(880));
                setOtherMalfunctionContent();
                break;
        }
    }

    private void setOtherMalfunctionContent() {
        // Clears old rows first, so calling this again does not duplicate them.
        mMalfunctionList.removeAllViews();
        for (int i = 0; i < mOtherMalfunctionData.size(); i++) {
            // Final copies of the index and bean for the listeners below, which run later, after
            // the loop has finished.
            final int dataPosition = i;
            final DetectionResultItemBean detectionResultItemBean = mOtherMalfunctionData.get(i);
            DetectionResultItem detectionResultItem = new DetectionResultItem(getContext());
            detectionResultItem.setMalfunctionState(mOtherMalfunctionData.get(i).getMalfunctionLevel());
            String malfunctionPlaceName = mOtherMalfunctionData.get(i).getMalfunctionPlaceName();
            // Names over 8 characters are cut to 8 plus "...". A 10-character name shows its first
            // 8 characters and the ellipsis; names of 8 or fewer are shown whole.
            if (malfunctionPlaceName.length() > 8) {
                malfunctionPlaceName = malfunctionPlaceName.substring(0, 8) + "...";
            }
            detectionResultItem.setMalfunctionPlaceName(malfunctionPlaceName);
            detectionResultItem.setMalfunctionRemark(mOtherMalfunctionData.get(i).getMalfunctionRemark());
            detectionResultItem.isCanMaintainInKeepStore(mOtherMalfunctionData.get(i).isCanMaintainInKeepStore());
            // Only a checked state is pushed, so an unchecked bean leaves the new item in its
            // default state.
            if (mOtherMalfunctionData.get(i).isItemLeftCheckBoxIsChecked()) {
                detectionResultItem.setChecked(true);
            }

            detectionResultItem.setOnCheckClickListener(new OnCheckClickListener() {
                @Override
                public void onCheckClick(boolean isChecked) {
                    // Writes the toggle back into the bean, so the state survives a later rebuild
                    // of the rows.
                    detectionResultItemBean.setItemLeftCheckBoxIsChecked(isChecked);
                }
            });
            detectionResultItem.isWipeMalfunctionCheckBox(true);

            detectionResultItem.setOnResultItemClickListener(new DetectionResultItem.OnResultItemClickListener() {
                @Override
                public void onResultItemClick(View view) {
                    // Opens the describe dialog for this row's bean, looked up again by the
                    // captured position.
                    MalfunctionDescribeDialog.showMalfunctionDescribeDialog(getFragmentManager(), mOtherMalfunctionData.get(dataPosition));
                }
            });

            // Every row except the first gets a small top padding as a gap.
            if (i != 0) {
                detectionResultItem.setPadding(0, AutoUtils.getPercentHeightSizeBigger(1), 0, 0);
            }

            mMalfunctionList.addView(detectionResultItem);
        }
    }
}
