/*
 * Binds a two-level folding list of maintenance services and their replaceable parts. The same
 * list also holds single-level rows for the chosen store and for the add-service, bottom-hint,
 * empty-data and network-error states. The base adapter sends each row to the first-level,
 * second-level or normal create and bind methods. Binders look data up by index into the full data
 * source, while click handlers look rows up by adapter position in the flattened visible list.
 * Parts are edited on a cloned pending copy that the service row's save button writes back and
 * cancel discards, and after each such action the totals are recomputed and pushed through the
 * price listener.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.CanChangeCommodity;
import com.belrimex.cmaintain.http.result.CanSelectMaintenanceService;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.bean.KeepNormalItem;
import com.belrimex.cmaintain.widget.KeepServiceFirstItem;
import com.belrimex.cmaintain.widget.KeepServiceSecondItem;
import com.melbenia.baselibrary.OnCheckClickListener;
import com.melbenia.baselibrary.recycler.adapter.SecondLevelListAdapter;
import com.melbenia.baselibrary.recycler.data.FirstFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondFoldItem;
import com.melbenia.baselibrary.recycler.data.SecondLevelListData;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.tool.NumberTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.ScreenUtils;

import java.util.List;

/**
 * 编辑服务界面的Adapter
 */

public class SelectKeepServiceAdapter extends SecondLevelListAdapter<SelectKeepServiceAdapter.CommonItemViewHolder,
        SelectKeepServiceAdapter.FirstItemViewHolder, SelectKeepServiceAdapter.SecondItemViewHolder> {
    //开始进入编辑状态
    public static final int START_ENTER_EDIT = 1;
    /**
     * Receives part-change clicks together with the row's adapter position, which the caller can
     * later pass to notifyChangCommodity to rebind that row.
     */
    private OnClickChangeListener onClickChangeListener;

    /**
     * The store, phone and add-service listeners get only the clicked view, with no row data, so
     * callers must track the store and list state themselves.
     */
    private View.OnClickListener onClickChangeStoreListener;
    private View.OnClickListener onClickCallPhoneListener;
    private View.OnClickListener onClickAddNewServiceListener;
    /**
     * Single receiver of recomputed totals; every check, count, save, cancel and part change calls
     * it when it isn't null.
     */
    private OnPriceNumberChangeListener onPriceNumberChangeListener;
    private OnClickItemListener onLongClickFirstItemListener;

    /**
     * Both flags default to true, so the two-argument constructor builds a list with check boxes
     * and edit buttons enabled.
     */
    private boolean mIsShowCheck = true;
    private boolean mIsShowEdit = true;

    /**
     * Keeps the default flags, so rows can be checked and edited.
     */
    public SelectKeepServiceAdapter(Context context, SecondLevelListData secondLevelListData) {
        super(context, secondLevelListData);
    }


    /**
     * @param isShowCheck 是否显示选择框
     * @param isShowEdit  是否可以编辑
     */
    public SelectKeepServiceAdapter(Context context, SecondLevelListData secondLevelListData, boolean isShowCheck, boolean isShowEdit) {
        // isShowCheck false makes every row's check box inactive; isShowEdit false keeps every
        // service row in its closed layout with no action buttons.
        super(context, secondLevelListData);
        mIsShowCheck = isShowCheck;
        mIsShowEdit = isShowEdit;
    }

    /**
     * Each first-level row inflates its own layout, and its holder looks up the
     * KeepServiceFirstItem view once.
     */
    @Override
    public FirstItemViewHolder onCreateFirstItemViewHolder(ViewGroup parent, int itemViewType) {
        return new FirstItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_keep_service_first_item, null));
    }

    @Override
    public void onBindFirstItemViewHolder(final RecyclerView.ViewHolder holder, int itemViewType, final int firstItemDataIndex) {
        // firstItemDataIndex indexes the full data source, not the adapter position. Rows whose
        // data isn't a CanSelectMaintenanceService, or whose holder is another type, are left
        // untouched.
        final FirstFoldItem firstFoldItem = mSecondLevelListData.getDataSource().get(firstItemDataIndex);
        Parcelable itemContentData = firstFoldItem.getItemContentData();
        final int firstItemState = firstFoldItem.getFirstItemState();
        if (itemContentData instanceof CanSelectMaintenanceService && holder instanceof FirstItemViewHolder) {
            final KeepServiceFirstItem serviceContentView = ((FirstItemViewHolder) holder).mKeepServiceFirstItem;
            final CanSelectMaintenanceService serviceContentData = (CanSelectMaintenanceService) itemContentData;
            // When checking is enabled, the check state and its click handler are bound through
            // the row's current adapter position; otherwise the box is only made uncheckable.
            if (mIsShowCheck) {
                setServiceItemClickCheck(((FirstItemViewHolder) holder));
            } else {
                serviceContentView.setItemIsCanCheck(false);
            }
            serviceContentView.setServiceName(serviceContentData.getName());
            // The count shown is 1 when the service carries part info and 0 otherwise, not the
            // number of second-level rows under it.
            serviceContentView.setBottomRemark("共" + (serviceContentData.getPartInfo() != null ? 1 : 0) + "个商品");
            serviceContentView.setRightRemark("服务费: " + serviceContentData.getAmount() + " " + mContext.getString(R.string.rmb));
            serviceContentView.setIsRecommendItem(serviceContentData.getServiceTag());
            String serviceTag = serviceContentData.getServiceTag();
            // Untagged and "常规" services get no long-click. The listener is reset to null because
            // a recycled holder may still carry one from a tagged service.
            if (serviceTag == null || serviceTag.equals("常规")) {
                holder.itemView.setOnLongClickListener(null);
            } else {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onLongClickFirstItemListener != null) {
                            // The adapter position is read at click time, so the reported position
                            // stays correct if rows have moved since binding. The click is always
                            // consumed, even with no listener set.
                            onLongClickFirstItemListener.onClickItemListener(v, holder.getAdapterPosition());
                        }
                        return true;
                    }
                });
            }
            // Action buttons work only for an opened service when editing is allowed. State -1
            // shows the open layout and START_ENTER_EDIT shows the edit layout; any other state
            // keeps whatever layout the view last had.
            if (firstFoldItem.isFirstItemIsOpened() && mIsShowEdit) {
                if (firstItemState == -1) {
                    serviceContentView.setOpenStateViewShow();
                } else if (firstItemState == START_ENTER_EDIT) {
                    serviceContentView.setEditStateViewShow();
                }
                serviceContentView.setOnClickRightEditButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit finds the service by current adapter position, sets its linkage
                        // state to START_ENTER_EDIT and rebinds its visible parts. In that state
                        // each part clones its data once and shows the edit controls.
                        FirstFoldItem prepareEditService = (FirstFoldItem) mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
                        prepareEditService.setLinkageState(START_ENTER_EDIT);
                        notifyIsShowingCommodity(prepareEditService);
                    }
                });
                serviceContentView.setOnClickRightSaveButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirstFoldItem prepareSaveService = (FirstFoldItem) mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
                        List<SecondFoldItem> secondFoldItems = prepareSaveService.getSecondFoldItems();
                        // Each edited part is replaced by its pending copy. The copy first takes
                        // the part's current check state, because the check box writes to the
                        // stored part, not the copy. Parts with no copy stay as they are.
                        for (SecondFoldItem secondFoldItem : secondFoldItems) {
                            if (secondFoldItem.getItemContentData() instanceof CanChangeCommodity) {
                                CanChangeCommodity waitSaveData = ((CanChangeCommodity) secondFoldItem.getItemContentData()).getWaitAmendData();
                                if (waitSaveData != null) {
                                    waitSaveData.setChecked(((CanChangeCommodity) secondFoldItem.getItemContentData()).isChecked());
                                    secondFoldItem.setItemContentData(waitSaveData);
                                }
                            }
                        }
                        // Back to state -1; the rebind then clears any pending copy, and the
                        // totals are recomputed from the saved numbers.
                        prepareSaveService.setLinkageState(-1);
                        notifyIsShowingCommodity(prepareSaveService);
                        if (onPriceNumberChangeListener != null) {
                            onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                        }
                    }
                });
                serviceContentView.setOnClickRightCancelButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel writes nothing back. State -1 makes each part's rebind drop its
                        // pending copy, so edited numbers are lost and the totals return to the
                        // stored values.
                        FirstFoldItem prepareCancelService = (FirstFoldItem) mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
                        prepareCancelService.setLinkageState(-1);
                        notifyIsShowingCommodity(prepareCancelService);
                        if (onPriceNumberChangeListener != null) {
                            onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                        }
                    }
                });
            } else {
                // Closed or non-editable rows show the closed layout and drop all three button
                // listeners, so a recycled holder can't act on a row it showed before.
                serviceContentView.setCloseStateViewShow();
                serviceContentView.setOnClickRightSaveButtonListener(null);
                serviceContentView.setOnClickRightCancelButtonListener(null);
                serviceContentView.setOnClickRightEditButtonListener(null);
            }
        }
    }

    private void setServiceItemClickCheck(FirstItemViewHolder holder) {
        // Reads the service from the flattened list by adapter position, so this works only while
        // that position matches the row being bound.
        final FirstFoldItem serviceItemData = (FirstFoldItem) mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
        final List<SecondFoldItem> secondFoldItems = serviceItemData.getSecondFoldItems();
        holder.mKeepServiceFirstItem.setChecked(((CanSelectMaintenanceService) serviceItemData.getItemContentData()).isChecked());
        holder.mKeepServiceFirstItem.setOnCheckClickListener(new OnCheckClickListener() {
            @Override
            public void onCheckClick(boolean isChecked) {
                ((CanSelectMaintenanceService) serviceItemData.getItemContentData()).setChecked(isChecked);
                // Checking or unchecking a service sets the same state on every part beneath it.
                if (secondFoldItems != null && secondFoldItems.size() > 0) {
                    for (SecondFoldItem secondFoldItem : secondFoldItems) {
                        // Each second-level item of a service must hold a CanChangeCommodity, or
                        // this cast throws.
                        CanChangeCommodity canChangeCommodity = (CanChangeCommodity) secondFoldItem.getItemContentData();
                        canChangeCommodity.setChecked(isChecked);
                        //更新显示
                        int indexOf = mSecondLevelListData.getListUseData().indexOf(secondFoldItem);
                        // indexOf returns -1 for parts of a collapsed service, which aren't in the
                        // visible list. Their data is still updated and shows on the next open.
                        if (indexOf != -1) {
                            notifyItemChanged(indexOf);
                        }
                    }
                }
                // Totals are pushed after every part has taken the new state, so the listener sees
                // one consistent result.
                if (onPriceNumberChangeListener != null) {
                    onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                }
            }
        });

    }

    /**
     * 更新第一级Item处于打开State的数据
     *
     * @param needOpenItem 数据源中需要更改的第一级数据
     */
    private void notifyIsShowingCommodity(FirstFoldItem needOpenItem) {
        //被打开的数据的位置
        int prepareEditServiceIndex = mSecondLevelListData.getListUseData().indexOf(needOpenItem);
        // Children of an opened service sit right after it in the flattened list. For a service at
        // index 4 with three parts, positions 5 to 7 are rebound. A closed service, or one with no
        // parts, triggers no update.
        if (needOpenItem.isFirstItemIsOpened()) {
            List<SecondFoldItem> secondFoldItems = needOpenItem.getSecondFoldItems();
            if (secondFoldItems != null && secondFoldItems.size() > 0) {
                notifyItemRangeChanged(prepareEditServiceIndex + 1, needOpenItem.getSecondFoldItems().size());
            }
        }
    }

    /**
     * Long-clicks arrive only from tagged services that aren't "常规"; see the binder above.
     */
    public void setOnLongClickFirstItemListener(OnClickItemListener onClickListener) {
        onLongClickFirstItemListener = onClickListener;
    }

    /**
     * Each part row inflates its own layout, and its holder looks up the KeepServiceSecondItem
     * view once.
     */
    @Override
    public SecondItemViewHolder onCreateSecondItemViewHolder(ViewGroup parent, int itemViewType) {
        return new SecondItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_keep_service_second_item, null));
    }

    @Override
    public void onBindSecondItemViewHolder(final RecyclerView.ViewHolder holder, int itemViewType, final int firstItemDataIndex, int secondItemDataIndex) {
        // Both indexes refer to the full data source: the service by firstItemDataIndex, and the
        // part by its place in that service's list.
        FirstFoldItem firstFoldItem = mSecondLevelListData.getDataSource().get(firstItemDataIndex);
        final SecondFoldItem secondFoldItem = mSecondLevelListData.getDataSource().get(firstItemDataIndex).getSecondFoldItems().get(secondItemDataIndex);
        Parcelable itemContentData = secondFoldItem.getItemContentData();
        int secondItemState = secondFoldItem.getSecondItemState();
        if (itemContentData instanceof CanChangeCommodity && holder instanceof SecondItemViewHolder) {
            final KeepServiceSecondItem commodityContentItem = ((SecondItemViewHolder) holder).mKeepServiceSecondItem;
            final CanChangeCommodity canChangeCommodity = (CanChangeCommodity) itemContentData;
            // Holds the parent service's code, or null when the parent isn't a
            // CanSelectMaintenanceService; it is handed to the change listener as-is.
            final String servicePid;
            if (firstFoldItem.getItemContentData() instanceof CanSelectMaintenanceService) {
                servicePid = ((CanSelectMaintenanceService) firstFoldItem.getItemContentData()).getCode();
            } else {
                servicePid = null;
            }
            if (mIsShowCheck) {
                setCommodityItemClickCheck(((SecondItemViewHolder) holder));
            } else {
                commodityContentItem.setItemIsCanCheck(false);
            }
            // State -1 is normal display. Any pending copy is discarded, which is how cancel drops
            // edits. The view then shows the stored brand with supplier code, spec, price and
            // number, with the edit controls hidden.
            if (secondItemState == -1) {
                canChangeCommodity.setWaitAmendData(null);
                // The image address is a fixed download path followed by the part's custom code.
                commodityContentItem.setCommodityImage(Uri.parse("https://www.shop.example/api/f6-app/download/" + canChangeCommodity.getCustomCode()));
                commodityContentItem.setCommodityTrademark(canChangeCommodity.getBrand() + " " + canChangeCommodity.getSupplierCode());
                commodityContentItem.setCommoditySpecification(canChangeCommodity.getSpec());
                commodityContentItem.setCommodityPriceNormal(canChangeCommodity.getSellPrice());
                commodityContentItem.setCommodityNumberNormal(canChangeCommodity.getNumber());
                commodityContentItem.isShowCommodityEdit(false);
            } else if (secondItemState == START_ENTER_EDIT) {
                // The clone is made only on the first bind in edit state. Later rebinds, such as
                // after scrolling, keep the numbers already edited instead of resetting them.
                if (canChangeCommodity.getWaitAmendData() == null) {
                    canChangeCommodity.setWaitAmendData(canChangeCommodity.clone());
                }
                // All edit controls read and write this copy, so the stored part stays unchanged
                // until save.
                final CanChangeCommodity waitAmendData = canChangeCommodity.getWaitAmendData();
                commodityContentItem.setCommodityImage(Uri.parse("https://www.shop.example/api/f6-app/download/" + waitAmendData.getCustomCode()));
                commodityContentItem.setCommodityNumberEdit(waitAmendData.getNumber());
                commodityContentItem.setCommodityPriceEdit(waitAmendData.getSellPrice());
                commodityContentItem.isShowCommodityEdit(true);
                commodityContentItem.setOnClickAddListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is kept between 1 and 5. At 5 a toast refuses the step, below
                        // 5 it goes up by one, and a count already above 5 is left unchanged.
                        // Totals are recomputed even when the step is refused.
                        int number = waitAmendData.getNumber();
                        if (number == 5) {
                            CommonTools.showToastInMainThread("该配件最多5个", mContext);
                        } else if (number < 5) {
                            waitAmendData.setNumber(number + 1);
                            commodityContentItem.setCommodityNumberEdit(waitAmendData.getNumber());
                        }
                        if (onPriceNumberChangeListener != null) {
                            onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                        }
                    }
                });
                commodityContentItem.setOnClickSubtractListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At 1 a toast refuses the step and above 1 the count drops by one, so
                        // these buttons never take it below 1. Totals are recomputed either way.
                        int number = waitAmendData.getNumber();
                        if (number == 1) {
                            CommonTools.showToastInMainThread("该配件最少1个", mContext);
                        } else if (number > 1) {
                            waitAmendData.setNumber(number - 1);
                            commodityContentItem.setCommodityNumberEdit(waitAmendData.getNumber());
                        }
                        if (onPriceNumberChangeListener != null) {
                            onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                        }
                    }
                });
                commodityContentItem.setOnClickChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickChangeListener != null) {
                            // Passes the stored part but the custom code of the pending copy, so a
                            // part already changed during this edit reports its current code.
                            onClickChangeListener.OnClickChange(holder.getAdapterPosition(), canChangeCommodity, servicePid, waitAmendData.getCustomCode());
                        }
                    }
                });
            }
        }
    }

    private void setCommodityItemClickCheck(SecondItemViewHolder holder) {
        // Finds the part by adapter position in the flattened list, then finds its service through
        // getFirstItemDataIndex in the full data source.
        final SecondFoldItem commodityItemData = (SecondFoldItem) mSecondLevelListData.getListUseData().get(holder.getAdapterPosition());
        final FirstFoldItem serviceItemData = mSecondLevelListData.getDataSource().get(commodityItemData.getFirstItemDataIndex());
        holder.mKeepServiceSecondItem.setChecked(((CanChangeCommodity) commodityItemData.getItemContentData()).isChecked());
        holder.mKeepServiceSecondItem.setOnCheckClickListener(new OnCheckClickListener() {
            @Override
            public void onCheckClick(boolean isChecked) {
                ((CanChangeCommodity) commodityItemData.getItemContentData()).setChecked(isChecked);
                //如果选中的配件属于非选中的服务的，那么他们应该一起选中
                if (isChecked && !((CanSelectMaintenanceService) serviceItemData.getItemContentData()).isChecked()) {
                    ((CanSelectMaintenanceService) serviceItemData.getItemContentData()).setChecked(true);
                    // Only checking spreads upward. Unchecking a part leaves the service checked,
                    // even if none of its parts remain checked.
                    notifyItemChanged(mSecondLevelListData.getListUseData().indexOf(serviceItemData));
                }
                if (onPriceNumberChangeListener != null) {
                    onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
                }
            }
        });
    }


    /**
     * Rebinds one row after its part data has been swapped elsewhere, then pushes fresh totals
     * that include the new number and price.
     */
    public void notifyChangCommodity(int adapterPosition) {
        notifyItemChanged(adapterPosition);
        if (onPriceNumberChangeListener != null) {
            onPriceNumberChangeListener.onPriceNumberChange(getServiceCommodityNumberPrice());
        }
    }

    /**
     * Only one change listener is kept; setting another replaces it, and null turns part-change
     * clicks into no-ops.
     */
    public void setOnClickChangeListener(OnClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    /**
     * All normal rows share one layout that holds five sections, which the binder shows or hides.
     */
    @Override
    public CommonItemViewHolder onCreateNormalItemViewHolder(ViewGroup parent, int itemViewType) {
        return new CommonItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_select_keep_service_common_item, null));
    }

    @Override
    public void onBindNormalItemViewHolder(RecyclerView.ViewHolder holder, int itemViewType, int firstItemDataIndex) {
        // Each branch makes exactly one section visible and stretches it to screen width. It hides
        // the other four explicitly because a holder may be reused across row kinds.
        if (holder instanceof CommonItemViewHolder) {
            CommonItemViewHolder viewHolder = (CommonItemViewHolder) holder;
            FirstFoldItem firstFoldItem = mSecondLevelListData.getDataSource().get(firstItemDataIndex);
            Parcelable itemContentData = firstFoldItem.getItemContentData();
            // Store rows show the station picture, name, address and contact phone, with thumbnail
            // size scaled by AutoUtils from 146 by 110.
            if (itemContentData instanceof StoreInfoFromF6) {
                viewHolder.mSelectStore.setVisibility(View.VISIBLE);
                viewHolder.mAddNewService.setVisibility(View.GONE);
                viewHolder.mBottomHint.setVisibility(View.GONE);
                viewHolder.mEmptyData.setVisibility(View.GONE);
                viewHolder.mNetworkError.setVisibility(View.GONE);

                setViewWidth(viewHolder.mSelectStore);

                //图片
                FrescoTool.showThumbnailImage(viewHolder.mStoreImage, ((StoreInfoFromF6) itemContentData).getStationPic(), AutoUtils.getPercentWidthSizeBigger(146), AutoUtils.getPercentHeightSizeBigger(110));
                //名称
                viewHolder.mStoreName.setText(((StoreInfoFromF6) itemContentData).getStationName());
                //地址
                viewHolder.mStoreAddress.setText(((StoreInfoFromF6) itemContentData).getStationAddress());
                //电话号码
                viewHolder.mStorePhone.setText(((StoreInfoFromF6) itemContentData).getResponserTel());
                //拨打电话
                viewHolder.mCallStorePhone.setOnClickListener(new View.OnClickListener() {
                    // Forwards the click only; the listener must already know the store's phone.
                    @Override
                    public void onClick(View v) {
                        if (onClickCallPhoneListener != null) {
                            onClickCallPhoneListener.onClick(v);
                        }
                    }
                });
                //更换门店
                viewHolder.mSelectStoreText.setOnClickListener(new View.OnClickListener() {
                    // Forwards the click to the store-change listener when one is set.
                    @Override
                    public void onClick(View v) {
                        if (onClickChangeStoreListener != null) {
                            onClickChangeStoreListener.onClick(v);
                        }
                    }
                });
            } else if (itemContentData instanceof KeepNormalItem) {
                // An item type outside the four cases leaves the sections as the previous bind
                // left them.
                int itemType = ((KeepNormalItem) itemContentData).getItemType();
                switch (itemType) {
                    case KeepNormalItem.NORMAL_ITEM_TYPE_ADD_NEW_SERVICE:
                        viewHolder.mSelectStore.setVisibility(View.GONE);
                        viewHolder.mAddNewService.setVisibility(View.VISIBLE);
                        viewHolder.mBottomHint.setVisibility(View.GONE);
                        viewHolder.mEmptyData.setVisibility(View.GONE);
                        viewHolder.mNetworkError.setVisibility(View.GONE);

                        setViewWidth(viewHolder.mAddNewService);

                        // Only the add-service section gets a click handler; the hint, empty and
                        // error sections are display-only.
                        viewHolder.mAddNewService.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onClickAddNewServiceListener != null) {
                                    onClickAddNewServiceListener.onClick(v);
                                }
                            }
                        });
                        break;
                    case KeepNormalItem.NORMAL_ITEM_TYPE_BOTTOM_HINT:
                        viewHolder.mSelectStore.setVisibility(View.GONE);
                        viewHolder.mAddNewService.setVisibility(View.GONE);
                        viewHolder.mBottomHint.setVisibility(View.VISIBLE);
                        viewHolder.mEmptyData.setVisibility(View.GONE);
                        viewHolder.mNetworkError.setVisibility(View.GONE);

                        setViewWidth(viewHolder.mBottomHint);

                        break;
                    case KeepNormalItem.NORMAL_ITEM_TYPE_EMPTY_DATA:
                        viewHolder.mSelectStore.setVisibility(View.GONE);
                        viewHolder.mAddNewService.setVisibility(View.GONE);
                        viewHolder.mBottomHint.setVisibility(View.GONE);
                        viewHolder.mEmptyData.setVisibility(View.VISIBLE);
                        viewHolder.mNetworkError.setVisibility(View.GONE);

                        setViewWidth(viewHolder.mEmptyData);
                        break;
                    case KeepNormalItem.NORMAL_ITEM_TYPE_NETWORK_ERROR:
                        viewHolder.mSelectStore.setVisibility(View.GONE);
                        viewHolder.mAddNewService.setVisibility(View.GONE);
                        viewHolder.mBottomHint.setVisibility(View.GONE);
                        viewHolder.mEmptyData.setVisibility(View.GONE);
                        viewHolder.mNetworkError.setVisibility(View.VISIBLE);
                        setViewWidth(viewHolder.mNetworkError);
                        break;
                }
            }
        }
    }

    private void setViewWidth(View view) {
        // The cast requires each section's layout params to be FrameLayout params. The width is
        // then set to the full screen width in pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidthPX(mContext);
        view.setLayoutParams(layoutParams);
    }


    /**
     * One holder covers every normal row kind, with all section views looked up once here.
     */
    class CommonItemViewHolder extends RecyclerView.ViewHolder {
        private final View mSelectStore;
        private final SimpleDraweeView mStoreImage;
        private final TextView mStoreName;
        private final TextView mStoreAddress;
        private final LinearLayout mSelectStoreText;
        private final TextView mStorePhone;
        private final LinearLayout mCallStorePhone;
        private final View mAddNewService;
        private final View mBottomHint;
        private final View mEmptyData;
        private final View mNetworkError;

        CommonItemViewHolder(View itemView) {
            super(itemView);
            mSelectStore = itemView.findViewById(R.id.il_select_keep_service_select_store);
            mStoreImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_select_store_module_store_image);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_name);
            mStoreAddress = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_address);
            mSelectStoreText = (LinearLayout) itemView.findViewById(R.id.ll_select_store_module_click_select_store);
            mStorePhone = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_phone);
            mCallStorePhone = (LinearLayout) itemView.findViewById(R.id.ll_select_store_module_click_store_phone);
            mAddNewService = itemView.findViewById(R.id.fl_select_keep_service_add_new_service);
            mBottomHint = itemView.findViewById(R.id.fl_select_keep_service_bottom_hint);
            mEmptyData = itemView.findViewById(R.id.fl_select_keep_service_empty_data);
            mNetworkError = itemView.findViewById(R.id.fl_select_keep_service_network_error);
        }
    }

    /**
     * Holder for service rows; the custom view supplies check box, texts and edit, save and cancel
     * buttons.
     */
    class FirstItemViewHolder extends RecyclerView.ViewHolder {
        private final KeepServiceFirstItem mKeepServiceFirstItem;

        FirstItemViewHolder(View itemView) {
            super(itemView);
            mKeepServiceFirstItem = (KeepServiceFirstItem) itemView.findViewById(R.id.keep_service_select_first_item);
        }
    }

    /**
     * Holder for part rows; the custom view supplies image, text, plus/minus, change and check
     * controls.
     */
    class SecondItemViewHolder extends RecyclerView.ViewHolder {

        private final KeepServiceSecondItem mKeepServiceSecondItem;

        SecondItemViewHolder(View itemView) {
            super(itemView);
            mKeepServiceSecondItem = (KeepServiceSecondItem) itemView.findViewById(R.id.keep_service_select_second_item);
        }
    }

    public void setOnClickChangeStoreListener(View.OnClickListener listener) {
        onClickChangeStoreListener = listener;
    }

    public void setOnClickCallPhoneListener(View.OnClickListener listener) {
        onClickCallPhoneListener = listener;
    }

    public void setOnClickAddNewServiceListener(View.OnClickListener listener) {
        onClickAddNewServiceListener = listener;

    }

    /**
     * A new price listener replaces the old one, and null stops total updates.
     */
    public void setOnPriceNumberChangeListener(OnPriceNumberChangeListener listener) {
        onPriceNumberChangeListener = listener;
    }

    /**
     * Walks the full data source rather than visible rows, so collapsed services count too. Only
     * checked services add their fee, and only checked parts of checked services add number times
     * price. Example: checked services of 50 and 30.5, where the first has a checked part stored
     * as 2 × 12.5 but edited to 3, gives {2, 80.5, 3, 37.5}.
     */
    public float[] getServiceCommodityNumberPrice() {
        //服务个数
        int serviceNumber = 0;
        //服务总价
        float serviceAllPrice = 0f;
        //配件个数
        int commodityNumber = 0;
        //配件总价
        float commodityAllPrice = 0f;
        //数据源数据
        for (FirstFoldItem firstFoldItem : mSecondLevelListData.getDataSource()) {
            if (firstFoldItem.getItemContentData() instanceof CanSelectMaintenanceService) {
                CanSelectMaintenanceService serviceData = (CanSelectMaintenanceService) firstFoldItem.getItemContentData();
                if (serviceData.isChecked()) {
                    serviceNumber++;
                    serviceAllPrice = serviceAllPrice + serviceData.getAmount();
                    List<SecondFoldItem> secondFoldItems = firstFoldItem.getSecondFoldItems();
                    if (secondFoldItems != null && secondFoldItems.size() > 0) {
                        for (SecondFoldItem secondFoldItem : secondFoldItems) {
                            CanChangeCommodity commodityData = (CanChangeCommodity) secondFoldItem.getItemContentData();
                            if (commodityData.isChecked()) {
                                // Parts in edit state use their pending copy, so the totals follow
                                // the plus and minus buttons before save.
                                if (secondFoldItem.getSecondItemState() == START_ENTER_EDIT && commodityData.getWaitAmendData() != null) {
                                    commodityNumber = commodityNumber + commodityData.getWaitAmendData().getNumber();
                                    commodityAllPrice = commodityAllPrice + commodityData.getWaitAmendData().getNumber() * commodityData.getWaitAmendData().getSellPrice();
                                } else {
                                    commodityNumber = commodityNumber + commodityData.getNumber();
                                    commodityAllPrice = commodityAllPrice + commodityData.getNumber() * commodityData.getSellPrice();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both sums are rounded by NumberTool to two decimals; the counts are widened to float to
        // share the array.
        return new float[]{serviceNumber, NumberTool.retainFloatDecimals(serviceAllPrice, 2), commodityNumber, NumberTool.retainFloatDecimals(commodityAllPrice, 2)};
    }


    /**
     * Fired after check changes, count steps, save, cancel and notifyChangCommodity, always with a
     * freshly computed array.
     */
    public interface OnPriceNumberChangeListener {
        //服务个数,服务价格,配件个数,配件总价
        void onPriceNumberChange(float[] priceNumber);
    }

    /**
     * Receives the adapter position, the stored part, the parent service code (null if the parent
     * isn't a service) and the pending copy's custom code.
     */
    public interface OnClickChangeListener {
        void OnClickChange(int adapterPosition, CanChangeCommodity canChangeCommodity, String servicePid, String commodityCode);

    }

}
