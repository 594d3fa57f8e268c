/*
 * Shows photo thumbnails in a list whose last entry is a take-picture button, and forwards clicks
 * to three optional listeners. getItemCount caps the rows at 8. onBindViewHolder then decides, per
 * position, whether a row is the button or a photo with a delete icon. The adapter stores the
 * caller's list reference without copying it, so the caller edits that list and calls the usual
 * RecyclerView notify methods. Each click handler reads the listener field when tapped, so
 * listeners can be set at any time.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class UserTakePictureAdapter extends RecyclerView.Adapter<UserTakePictureAdapter.UserTakePictureViewHolder> {

    /**
     * Upper bound on rows. With more entries than this, only the first 8 are shown and the
     * take-picture button disappears, because the bind check below can no longer match.
     */
    private static final int USER_TAKE_PICTURE_RESULT_MAX_SHOW_HOW_MUCH = 8;
    private final Context mContext;
    private final List<String> mData;
    private final LayoutInflater mLayoutInflater;

    public UserTakePictureAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Equivalent to min(size, 8): 3 entries give 3 rows, 12 entries give 8, and an empty list
        // gives 0 rows and so no button either.
        return mData.size() <= USER_TAKE_PICTURE_RESULT_MAX_SHOW_HOW_MUCH ? mData.size() : USER_TAKE_PICTURE_RESULT_MAX_SHOW_HOW_MUCH;
    }

    @Override
    public UserTakePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_maintain_service_select_user_take_picture, parent, false);
        return new UserTakePictureViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final UserTakePictureViewHolder holder, int position) {
        /**
         * 显示拍照按钮
         * 如果当前的数据集合 mData.size() 小于等于 8 并且 当前的position 是最后一个 就显示拍照按钮
         */
        if (mData.size() <= USER_TAKE_PICTURE_RESULT_MAX_SHOW_HOW_MUCH && position == mData.size() - 1) {
            // Example: with 4 entries, positions 0 to 2 show photos and position 3 shows the
            // button, so the string at the last index is never loaded as an image.
            holder.mUserTakePictureButton.setVisibility(View.VISIBLE);
            holder.mUserTakePictureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickTakePictureButtonListener != null){
                        mOnClickTakePictureButtonListener.onClickTakePictureButton(v);
                    }
                }
            });
            // Each branch sets the visibility of all three views because holders are recycled;
            // otherwise a holder that last showed a photo would keep its photo and delete icon
            // beside the button.
            holder.mUserTakePictureResult.setVisibility(View.GONE);
            holder.mUserTakePictureResult.setClickable(false);
            holder.mDeleteTakePictureResult.setVisibility(View.GONE);
            holder.mDeleteTakePictureResult.setClickable(false);
        } else {
            // setClickable(false) only blocks touches while hidden; the other branch assigns a
            // listener, and setOnClickListener makes the view clickable again.
            holder.mUserTakePictureButton.setVisibility(View.GONE);
            holder.mUserTakePictureButton.setClickable(false);
            holder.mUserTakePictureResult.setVisibility(View.VISIBLE);
            /**
             * 注意这里的 宽和高有区别
             * 对于图片资源来讲它的宽和高是根据屏幕的宽度来计算出来的
             * 也就是我们常用的AutoUtils.getPercentWidthSizeBigger(int pxValue)
             */
            FrescoTool.showThumbnailImage(holder.mUserTakePictureResult,
                    mData.get(position),
                    AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.user_take_picture_result_image_size)),
                    AutoUtils.getPercentWidthSizeBigger((int) mContext.getResources().getDimension(R.dimen.user_take_picture_result_image_size)));
            /**
             * 点击了照片
             */
            holder.mUserTakePictureResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickTakePictureResultListener != null){
                        // getAdapterPosition is read at click time rather than captured from
                        // position, so the index reflects later insertions or removals; it is
                        // RecyclerView.NO_POSITION while the row is being removed.
                        mOnClickTakePictureResultListener.onClickItemListener(v,holder.getAdapterPosition());
                    }
                }
            });
            /**
             * 删除按钮
             */
            holder.mDeleteTakePictureResult.setVisibility(View.VISIBLE);
            holder.mDeleteTakePictureResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickDeleteResultListener != null){
                        // Uses the same position lookup as the photo click; the adapter removes
                        // nothing itself, so this listener has to edit the list and notify.
                        mOnClickDeleteResultListener.onClickItemListener(v,holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Caches the three child views, found once at inflation, so binding does not look them up
     * again.
     */
    class UserTakePictureViewHolder extends RecyclerView.ViewHolder{

        private final SimpleDraweeView mUserTakePictureResult;
        private final ImageView mDeleteTakePictureResult;
        private final ImageView mUserTakePictureButton;

        public UserTakePictureViewHolder(View itemView) {
            super(itemView);
            mUserTakePictureResult = (SimpleDraweeView) itemView.findViewById(R.id.iv_show_user_take_picture_result);
            mDeleteTakePictureResult = (ImageView) itemView.findViewById(R.id.iv_delete_user_take_picture_result);
            mUserTakePictureButton = (ImageView) itemView.findViewById(R.id.iv_user_take_picture_click_button);
        }
    }

    /**
     * Null until a setter is called; every click handler checks for null, so clicks before
     * registration do nothing.
     */
    private OnClickTakePictureButtonListener mOnClickTakePictureButtonListener;

    public interface OnClickTakePictureButtonListener{
        void onClickTakePictureButton(View view);
    }

    public void setOnClickTakePictureButtonListener(OnClickTakePictureButtonListener onClickTakePictureResultListener) {
        mOnClickTakePictureButtonListener = onClickTakePictureResultListener;
    }

    /**
     * Photo taps and delete taps share the OnClickItemListener type but are stored in separate
     * fields, so one object registered for both can tell them apart only by the view passed in.
     */
    private OnClickItemListener mOnClickTakePictureResultListener;

    public void setOnClickTakePictureResultListener(OnClickItemListener onClickTakePictureResultListener) {
        mOnClickTakePictureResultListener = onClickTakePictureResultListener;
    }

    private OnClickItemListener mOnClickDeleteResultListener;

    public void setOnClickDeleteResultListener(OnClickItemListener onClickDeleteResultListener) {
        mOnClickDeleteResultListener = onClickDeleteResultListener;
    }

}
