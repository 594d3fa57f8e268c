/*
 * Builds the mixed list on the maintenance service selection screen from a shared list of
 * BaseRecyclerItem. Each item's sign type picks one of four holders: a store card, an editable
 * problem description with a photo grid, a header row that opens the detection results, and one
 * row per detection result. Binding reads each item's content object. Clicks on views are passed
 * to listener fields that the public setters fill, and those fields are read at click time, not at
 * bind time. Text the user types in the description goes back into that item's
 * ErrorDescriptionData. The photo grid uses one UserTakePictureAdapter, created on the first bind
 * of a description item and returned by getUserTakePictureAdapter.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.MalfunctionItemInfo;
import com.belrimex.cmaintain.http.result.StoreInfoFromF6;
import com.belrimex.cmaintain.recycler.bean.ErrorDescriptionData;
import com.belrimex.cmaintain.recycler.decoration.GridItemDividerDecoration;
import com.belrimex.cmaintain.widget.DetectionResultItem;
import com.melbenia.baselibrary.recycler.data.BaseRecyclerItem;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

/**
 * 维修服务选择页面的RecyclerView的Adapter
 *
 * 支持的Item类型:
 * 1. 选择门店的Item - 显示门店的相关信息, 一行
 * 2. 添加问题描述的Item - 显示用户可以编辑的ET
 * 3. 查看检测结果的Item - 查看选择车辆检测结果
 * 4. 查看具体的检测结果Item - 可重用
 */
public class MaintainServiceSelectAdapter extends RecyclerView.Adapter {

    //显示用户拍摄的结果显示几列
    private static final int USER_TAKE_PICTURE_RESULT_SHOW_HOW_MUCH_LIE = 4;

    //所有的数据源
    private final List<BaseRecyclerItem> mDataSource;
    //用户拍摄照片显示的列表的Adapter
    private UserTakePictureAdapter mUserTakePictureAdapter;
    //Content
    private final Context mContext;

    //分发点击切换门店事件的回调函数
    private View.OnClickListener onClickChangeStoreListener;
    //分发点击拨打电话事件的回调函数
    private View.OnClickListener onClickCallPhoneListener;
    //分发点击拍照的回调
    private UserTakePictureAdapter.OnClickTakePictureButtonListener mOnClickTakePictureButtonListener;
    //分发点击拍照结果的回调
    private OnClickItemListener mOnClickTakePictureResultListener;
    //分发删除拍摄照片的回调
    private OnClickItemListener mOnClickDeleteResultListener;

    //分发点击查看检测结果的回调
    private View.OnClickListener onClickCheckDetectionListener;
    //分发点击检测结果的回调
    private OnClickItemListener onClickDetectionResultListener;

    /**
     * Keeps the caller's list by reference, so the caller must notify this adapter after changing
     * it. The list also receives the description text typed into the EditText.
     */
    public MaintainServiceSelectAdapter(Context context, List<BaseRecyclerItem> sourceData) {
        mContext = context;
        mDataSource = sourceData;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sign type of each item must be one of the ITEM_TYPE constants declared on the holder
        // classes (0 to 3), because onCreateViewHolder switches on these values.
        return mDataSource.get(position).getSignItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Store, description and header rows inflate XML layouts. The result row is a
        // DetectionResultItem built in code, which its holder casts back from itemView.
        switch (viewType) {
            case SelectStoreViewHolder.ITEM_TYPE_SELECT_STORE:
                holder = new SelectStoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.select_store_module, null));
                break;

            case ErrorDescriptionViewHolder.ITEM_TYPE_EDIT_ERROR_DESCRIPTION:
                holder = new ErrorDescriptionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_maintain_service_error_description, null));
                break;

            case DetectionTitleViewHolder.ITEM_TYPE_DETECTION_TITLE:
                holder = new DetectionTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_maintain_service_detection_title, null));
                break;

            case DetectionResultViewHolder.ITEM_TYPE_DETECTION_RESULT:
                holder = new DetectionResultViewHolder(new DetectionResultItem(mContext));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both the holder type and the content type must match. A store holder whose item does not
        // hold a StoreInfoFromF6 is left with whatever it showed before.
        if (holder instanceof SelectStoreViewHolder && mDataSource.get(position).getItemContentData() instanceof StoreInfoFromF6) {
            SelectStoreViewHolder viewHolder = (SelectStoreViewHolder) holder;
            StoreInfoFromF6 storeInfo = (StoreInfoFromF6) mDataSource.get(position).getItemContentData();
            FrescoTool.showThumbnailImage(viewHolder.mStoreImage, storeInfo.getStationPic(),
                    AutoUtils.getPercentWidthSizeBigger(146),
                    AutoUtils.getPercentHeightSizeBigger(110));
            viewHolder.mStoreName.setText(storeInfo.getStationName());
            viewHolder.mStoreAddress.setText(storeInfo.getStationAddress());
            viewHolder.mStorePhone.setText(storeInfo.getResponserTel());
            //为电话按钮添加点击事件
            viewHolder.mCallStorePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener set with
                    // setOnClickCallPhoneListener after binding still gets the event. When the
                    // field is null, the click does nothing.
                    if (onClickCallPhoneListener != null) {
                        onClickCallPhoneListener.onClick(v);
                    }
                }
            });
            //为切换门店添加点击事件
            viewHolder.mSelectStoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChangeStoreListener != null) {
                        onClickChangeStoreListener.onClick(v);
                    }
                }
            });
        } else if (holder instanceof ErrorDescriptionViewHolder) {
            final ErrorDescriptionViewHolder viewHolder = (ErrorDescriptionViewHolder) holder;
            // The description branch casts without checking, so any item with type 1 must carry an
            // ErrorDescriptionData.
            ErrorDescriptionData itemContentData = (ErrorDescriptionData) mDataSource.get(position).getItemContentData();
            viewHolder.mUserEditQuestionDescribe.setBackground(
                    CommonTools.getShapeDrawable(
                            ContextCompat.getColor(mContext, R.color.white),
                            ContextCompat.getColor(mContext, R.color.maintain_service_select_user_edit_question_describe_stroke_color),
                            AutoUtils.getPercentWidthSizeBigger(2),
                            AutoUtils.getPercentWidthSize(6)));
            // The watcher left from an earlier bind of this recycled holder is removed before
            // setText. Otherwise setText would fire it and write the new item's text into whatever
            // item the holder's adapter position points to.
            if (viewHolder.mTextWatcher != null) {
                viewHolder.mUserEditQuestionDescribe.removeTextChangedListener(viewHolder.mTextWatcher);
            }
            viewHolder.mUserEditQuestionDescribe.setText(itemContentData.getTextDescription());
            //为输入框添加文字监听
            viewHolder.mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    //将输入的内容保存到当前位置的Item中
                    BaseRecyclerItem item = mDataSource.get(holder.getAdapterPosition());
                    // The item is looked up again by the holder's current adapter position when
                    // the text changes, not by the position passed to this bind. The write happens
                    // only if that item still holds an ErrorDescriptionData.
                    Parcelable itemContentData = item.getItemContentData();
                    if (itemContentData instanceof ErrorDescriptionData) {
                        ((ErrorDescriptionData) itemContentData).setTextDescription(s.toString());
                    }
                }
            };
            viewHolder.mUserEditQuestionDescribe.addTextChangedListener(viewHolder.mTextWatcher);
            //外层的ScrollView会拦截其上的事件, 这里需要额外的处理
            viewHolder.mUserEditQuestionDescribe.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch handling only applies when the text can scroll. On a touch, the parent
                    // chain is asked not to intercept, so the EditText scrolls its own text. On
                    // ACTION_UP that request is cleared so the outer list can take gestures again.
                    // Returning false lets the EditText still handle the event itself.
                    if (v.getId() == R.id.et_maintain_service_select_user_edit_question_describe) {
                        if (canVerticalScroll(viewHolder.mUserEditQuestionDescribe)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    return false;
                }
            });

            /**
             * 显示用户拍摄照片的Adapter只创建一次
             */
            if (mUserTakePictureAdapter == null) {
                // Only the first bind of a description item reaches this point. Later binds reuse
                // this adapter and the picture list it got from that first item's
                // getPictureDescription().
                mUserTakePictureAdapter = new UserTakePictureAdapter(mContext, itemContentData.getPictureDescription());
                // These wrappers pass each event on to the outer adapter's fields when it happens.
                // Because of that, the setters for the take-picture, result and delete listeners
                // take effect even if called after the picture adapter exists.
                mUserTakePictureAdapter.setOnClickTakePictureButtonListener(new UserTakePictureAdapter.OnClickTakePictureButtonListener() {
                    @Override
                    public void onClickTakePictureButton(View view) {
                        if (mOnClickTakePictureButtonListener != null) {
                            mOnClickTakePictureButtonListener.onClickTakePictureButton(view);
                        }
                    }
                });
                mUserTakePictureAdapter.setOnClickTakePictureResultListener(new OnClickItemListener() {
                    @Override
                    public void onClickItemListener(View view, int position) {
                        if (mOnClickTakePictureResultListener != null) {
                            mOnClickTakePictureResultListener.onClickItemListener(view, position);
                        }
                    }
                });
                mUserTakePictureAdapter.setOnClickDeleteResultListener(new OnClickItemListener() {
                    @Override
                    public void onClickItemListener(View view, int position) {
                        if (mOnClickDeleteResultListener != null) {
                            mOnClickDeleteResultListener.onClickItemListener(view, position);
                        }
                    }
                });
            }
            // Every description holder is given the same shared picture adapter instance.
            viewHolder.mUserTakePictureList.setAdapter(mUserTakePictureAdapter);
        } else if (holder instanceof DetectionTitleViewHolder) {
            //暂无需要绑定的数据
            System.out.println();
        } else if (holder instanceof DetectionResultViewHolder && mDataSource.get(position).getItemContentData() instanceof MalfunctionItemInfo) {
            DetectionResultItem detectionResultItem = ((DetectionResultViewHolder) holder).mDetectionResultItem;
            // The raw check result maps to a display state: 1 becomes 2, 2 becomes 0 and 3 becomes
            // 1. Any other value leaves the state from an earlier bind of this recycled view in
            // place.
            MalfunctionItemInfo data = (MalfunctionItemInfo) mDataSource.get(position).getItemContentData();
            detectionResultItem.isWipeMalfunctionCheckBox(true);
            //检测位置
            detectionResultItem.setMalfunctionPlaceName(data.getCheckLocation());
            //检测结果
            switch (data.getCheckResult()) {
                case 1:
                    detectionResultItem.setMalfunctionState(2);
                    break;
                case 2:
                    detectionResultItem.setMalfunctionState(0);
                    break;
                case 3:
                    detectionResultItem.setMalfunctionState(1);
                    break;
            }
            //描述内容
            detectionResultItem.setMalfunctionRemark(data.getCheckResultMemo());
            //点击事件
            detectionResultItem.setOnResultItemClickListener(new DetectionResultItem.OnResultItemClickListener() {
                @Override
                public void onResultItemClick(View view) {
                    //分发事件
                    if (onClickDetectionResultListener != null) {
                        // The position reported is the holder's adapter position at click time,
                        // which indexes mDataSource. The position passed to this bind is not used.
                        onClickDetectionResultListener.onClickItemListener(view, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 更换门店该按钮的点击监听函数
     */
    public void setOnClickChangeStoreListener(View.OnClickListener onClickChangeStoreListener) {
        // Stored only. The store card's click listener reads this field when the "change store"
        // view is clicked.
        this.onClickChangeStoreListener = onClickChangeStoreListener;
    }

    /**
     * 拨打电话该按钮的点击监听函数
     */
    public void setOnClickCallPhoneListener(View.OnClickListener onClickCallPhoneListener) {
        this.onClickCallPhoneListener = onClickCallPhoneListener;
    }

    /**
     * 获得用户拍照的结果Adapter
     * @return 用于 {@link com.belrimex.cmaintain.recycler.bean.ErrorDescriptionData} 的Adapter
     */
    public UserTakePictureAdapter getUserTakePictureAdapter() {
        // Returns null until a description item has been bound at least once.
        return mUserTakePictureAdapter;
    }

    /**
     * 辅助函数, 解决EditText在嵌套ScrollView的时候不能够上下滑动的问题
     * @param editText 初始化滑动的View
     * @return true可以滚动, 否则false不能滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //垂直方向卷动的偏移总高度
        int scrollY = editText.getScrollY();
        //垂直方向上总的高度
        int scrollRange = editText.getLayout().getHeight();
        //EditTest实际长度
        int scrollExtentTotal = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //内容总高度 - EditText实际高度为所有可以滚动的偏移量
        int scrollDifference = scrollRange - scrollExtentTotal;
        //没有可以滚动的部分或者已经到了边界
        return scrollDifference != 0 && (scrollY > 0 || scrollY < scrollDifference - 1);
    }

    /**
     * 设置点击拍照按钮的监听器
     * @param onClickTakePictureButtonListener 设置点击拍照的监听器
     */
    public void setOnClickTakePictureButtonListener(UserTakePictureAdapter.OnClickTakePictureButtonListener onClickTakePictureButtonListener) {
        // Stored only. The wrapper created with the picture adapter forwards to this field when
        // the button is clicked.
        this.mOnClickTakePictureButtonListener = onClickTakePictureButtonListener;
    }

    /**
     * 用户点击显示的图片, 分发给使用的地方
     * @param mOnClickTakePictureResultListener 监听器
     */
    public void setOnClickTakePictureResultListener(OnClickItemListener mOnClickTakePictureResultListener) {
        this.mOnClickTakePictureResultListener = mOnClickTakePictureResultListener;
    }

    /**
     * 用户点击删除按钮的点击事件
     * @param onClickDeleteResultListener 监听器
     */
    public void setOnClickDeleteResultListener(OnClickItemListener onClickDeleteResultListener) {
        this.mOnClickDeleteResultListener = onClickDeleteResultListener;
    }

    /**
     * 设置查看故障检测结果的监听函数
     * @param onClickCheckDetectionListener 点击事件监听器
     */
    public void setOnClickCheckDetectionListener(View.OnClickListener onClickCheckDetectionListener) {
        // Read by the header holder's click listener on every click. It can be set before or after
        // the header row is created.
        this.onClickCheckDetectionListener = onClickCheckDetectionListener;
    }

    /**
     * 设置点击检测结果的Item的事件
     * @param onClickDetectionResultListener 点击Item的事件, 可以直接分辨出Item的位置
     */
    public void setOnClickDetectionResultListener(OnClickItemListener onClickDetectionResultListener) {
        // The listener receives the row's adapter position in the shared data list, not an index
        // among result rows only.
        this.onClickDetectionResultListener = onClickDetectionResultListener;
    }

    /**
     * 选择门店的ViewHolder
     */
    public class SelectStoreViewHolder extends RecyclerView.ViewHolder {
        //门店的图片
        private final SimpleDraweeView mStoreImage;
        //门店的名称
        private final TextView mStoreName;
        //门店的地址
        private final TextView mStoreAddress;
        //触发切换门店事件的View
        private final View mSelectStoreText;
        //门店预留的电话号码
        private final TextView mStorePhone;
        //点击获得门店电话按钮的View
        private final View mCallStorePhone;

        SelectStoreViewHolder(View itemView) {
            super(itemView);
            // View ids come from layout select_store_module. A missing id here would leave a null
            // field and fail at bind time.
            mStoreImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_select_store_module_store_image);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_name);
            mStoreAddress = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_address);
            mSelectStoreText = itemView.findViewById(R.id.ll_select_store_module_click_select_store);
            mStorePhone = (TextView) itemView.findViewById(R.id.tv_select_store_module_store_phone);
            mCallStorePhone = itemView.findViewById(R.id.ll_select_store_module_click_store_phone);
        }

        /**
         * 标记这是一个门店的Item
         */
        public static final int ITEM_TYPE_SELECT_STORE = 0;
    }

    /**
     * 输入错误描述ViewHolder, 其中包含了一个用来显示拍照结果的RecyclerView
     */
    public class ErrorDescriptionViewHolder extends RecyclerView.ViewHolder {
        //输入描述的EditText
        private final EditText mUserEditQuestionDescribe;
        //显示用户拍摄照片的容器
        private final RecyclerView mUserTakePictureList;
        //当前绑定在输入框上的文字监听
        private TextWatcher mTextWatcher;

        ErrorDescriptionViewHolder(View itemView) {
            super(itemView);
            // The EditText id must match the one the touch listener checks in onBindViewHolder. If
            // it does not, the scroll handling is skipped.
            mUserEditQuestionDescribe = (EditText) itemView.findViewById(R.id.et_maintain_service_select_user_edit_question_describe);
            mUserTakePictureList = (RecyclerView) itemView.findViewById(R.id.rv_maintain_service_select_user_take_picture_click_button_show_result);

            //初始化RecyclerView的显示
            if (mUserTakePictureList.getLayoutManager() == null) {
                //使用网格的形式显示, 每一行显示4个Item
                mUserTakePictureList.setLayoutManager(new GridLayoutManager(mContext, USER_TAKE_PICTURE_RESULT_SHOW_HOW_MUCH_LIE));
            }
            /**
             * 添加网格的间距, 一行有4个Item
             */
            if (mUserTakePictureList.getItemDecorationCount() == 0) {
                // The count check ensures the grid never gets a second spacing decoration. The
                // column count passed here matches the four-column GridLayoutManager set just
                // above.
                mUserTakePictureList.addItemDecoration(new GridItemDividerDecoration(20, 20, USER_TAKE_PICTURE_RESULT_SHOW_HOW_MUCH_LIE));
            }
        }
        /**
         * 输入描述的Item
         */
        public static final int ITEM_TYPE_EDIT_ERROR_DESCRIPTION = 1;
    }

    /**
     * 查看检测结果的ViewHolder, 只是一个包含查看检测结果按钮的简单View
     */
    public class DetectionTitleViewHolder extends RecyclerView.ViewHolder {
        DetectionTitleViewHolder(View itemView) {
            super(itemView);
            // The header row has no per-item data, so its click listener is attached once, when
            // the holder is created. It is not reattached on bind.
            View checkDetection = itemView.findViewById(R.id.ll_maintain_service_select_check_detection);
            checkDetection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCheckDetectionListener != null) {
                        onClickCheckDetectionListener.onClick(v);
                    }
                }
            });
        }

        /**
         * 查看检测结果的Title
         */
        public static final int ITEM_TYPE_DETECTION_TITLE = 2;
    }

    /**
     * 检测结果ViewHolder, 其中的View为{@link DetectionResultItem}
     */
    public class DetectionResultViewHolder extends RecyclerView.ViewHolder {
        private final DetectionResultItem mDetectionResultItem;
        DetectionResultViewHolder(View itemView) {
            super(itemView);
            // This holder is only constructed with a DetectionResultItem as its item view, so the
            // cast holds for every instance created by onCreateViewHolder.
            mDetectionResultItem = (DetectionResultItem) itemView;
        }

        /**
         * 检测结果的Item
         */
        public static final int ITEM_TYPE_DETECTION_RESULT = 3;
    }
}
