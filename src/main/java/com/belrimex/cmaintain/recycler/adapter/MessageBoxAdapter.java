/*
 * Fills one message box row per SingleMessage. Each row shows the send time, an optional thumbnail
 * (an arrow appears in its place when there is none), the title, the activity date range and area,
 * and a "new" badge. The badge shows only when the activity has not ended and the user has not
 * read the message. Clicks on the row's clickable area pass the current adapter position to an
 * optional OnClickItemListener.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.SingleMessage;
import com.melbenia.baselibrary.tool.TimeTool;

import java.util.List;

/**
 * 消息盒子展示 - 所使用的Adapter
 */
public class MessageBoxAdapter extends RecyclerView.Adapter<MessageBoxAdapter.MessageBoxViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The list is held by reference, so the caller's changes show after the adapter is notified.
     */
    private final List<SingleMessage> mData;

    private OnClickItemListener mOnClickItemListener;

    public MessageBoxAdapter(Context context, List<SingleMessage> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MessageBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageBoxViewHolder(
                mLayoutInflater.inflate(R.layout.recycler_item_message_box, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final MessageBoxViewHolder holder, int position) {
        // The send time is shown as the TimeTool day label for the message date (formatted
        // "yyyy年MM月dd日" when no relative label applies), followed by the clock time in "HH:mm".
        SingleMessage singleMessage = mData.get(position);

        /**
         * 显示消息发送的时间
         * 四种情况, 今天, 昨天, 明天, 某年某月某日
         */
        holder.mMessageSendTime.setText(TimeTool.getTodayOrYesterdayOrTomorrow(
                TimeTool.getDayLongTime(), singleMessage.getMessageSendTime(), "yyyy年MM月dd日") + " " +
                TimeTool.longTimeToTextTime(singleMessage.getMessageSendTime(), "HH:mm"));

        /**
         * 如果缩小图的地址是空, 那么就隐藏图片并显示向右的箭头, 否则显示服务器的地址
         */
        if (TextUtils.isEmpty(singleMessage.getMessageImageUrl())) {
            // An empty or null image URL hides the image with GONE and shows the arrow. The else
            // branch swaps them back, so a recycled row never keeps both states.
            holder.mMessageImage.setVisibility(View.GONE);
            holder.mRightArrows.setVisibility(View.VISIBLE);
        } else {
            holder.mMessageImage.setVisibility(View.VISIBLE);
            holder.mRightArrows.setVisibility(View.GONE);
            // SimpleDraweeView loads the thumbnail from the parsed URL through Fresco.
            holder.mMessageImage.setImageURI(Uri.parse(singleMessage.getMessageImageUrl()));
        }

        holder.mMessageTitle.setText(singleMessage.getMessageTitle());

        /**
         * 活动时间的起始点
         */
        holder.mMessageActivityTime.setText("活动时间: " +
                TimeTool.longTimeToTextTime(singleMessage.getActivityStartTime(), "yyyy.MM.dd") + " - " +
                TimeTool.longTimeToTextTime(singleMessage.getActivityEndTime(), "yyyy.MM.dd"));
        // The activity time line above is "活动时间: " followed by the start and end dates, both in
        // the format "yyyy.MM.dd".
        holder.mMessageActivityRange.setText(singleMessage.getActivityRange());

        // Expiry is checked first, so an ended activity hides the badge even if the message is
        // unread. INVISIBLE keeps the badge's space, so the row layout does not shift.
        if (TimeTool.getDayLongTime() > singleMessage.getActivityEndTime()) {
            /**
             * 活动已经过期了
             */
            holder.mMessageIsNew.setVisibility(View.INVISIBLE);
        } else if (singleMessage.isUserIsWatched()) {
            /**
             * 用户已经查看
             */
            holder.mMessageIsNew.setVisibility(View.INVISIBLE);
        } else {
            /**
             * 是新的消息
             */
            holder.mMessageIsNew.setVisibility(View.VISIBLE);
        }

        //分发点击事件
        holder.mClickPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    // Sends the row's adapter position at click time, which indexes mData.
                    mOnClickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public class MessageBoxViewHolder extends RecyclerView.ViewHolder {
        //消息的发送日期
        private final TextView mMessageSendTime;
        //是否为新的消息
        private final TextView mMessageIsNew;
        //活动消息上的图片
        private final SimpleDraweeView mMessageImage;
        //默认的向右的图片
        private final ImageView mRightArrows;
        //活动消息的标题
        private final TextView mMessageTitle;
        //活动时间
        private final TextView mMessageActivityTime;
        //活动范围
        private final TextView mMessageActivityRange;
        //可点击的区域
        private final RelativeLayout mClickPart;

        /**
         * Every view is found once, when the holder is created, and reused on each bind of a
         * recycled row.
         */
        public MessageBoxViewHolder(View itemView) {
            super(itemView);
            mMessageSendTime = (TextView) itemView.findViewById(R.id.tv_message_box_item_message_send_time);
            mMessageIsNew = (TextView) itemView.findViewById(R.id.tv_message_box_item_message_is_new);
            mMessageImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_message_box_item_message_image);
            mRightArrows = (ImageView) itemView.findViewById(R.id.iv_message_box_item_right_arrows);
            mMessageTitle = (TextView) itemView.findViewById(R.id.tv_message_box_item_message_title);
            mMessageActivityTime = (TextView) itemView.findViewById(R.id.tv_message_box_item_message_activity_time);
            mMessageActivityRange = (TextView) itemView.findViewById(R.id.tv_message_box_item_message_activity_range);
            mClickPart = (RelativeLayout) itemView.findViewById(R.id.rl_message_box_item_click_part);
        }
    }

    /**
     * The listener is read on each click, so replacing it affects rows that are already bound.
     */
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }
}
