/*
 * Holds one pushed message together with its activity details. It can be filled by Gson from JSON
 * and can also be parcelled. The @SerializedName keys fix the JSON names, while userIsWatched is
 * only local read state that starts false. The Parcel constructor reads long, String, String,
 * long, long, String, String, byte, matching writeToParcel field for field.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 单个消息实体
 */

public class SingleMessage implements Parcelable {
    /**
     * Each key equals its field name, so the JSON name stays fixed even if the Java field is later
     * renamed.
     */
    @SerializedName("messageSendTime")
    private long messageSendTime;                                               //消息发送时间
    @SerializedName("messageImageUrl")
    private String messageImageUrl;                                             //消息图片链接
    @SerializedName("messageTitle")
    private String messageTitle;                                                //消息主题
    @SerializedName("activityStartTime")
    private long activityStartTime;                                             //活动开始时间
    @SerializedName("activityEndTime")
    private long activityEndTime;                                               //活动结束时间
    /**
     * A free-text String; this class does not parse it.
     */
    @SerializedName("activityRange")
    private String activityRange;                                               //活动范围
    @SerializedName("activityDetailUrl")
    private String activityDetailUrl;                                           //活动详情跳转链接
    /**
     * Not part of the constructor or the JSON keys, so it starts false and is changed through
     * setUserIsWatched. It is still parcelled, so a copy keeps its read state.
     */
    private boolean userIsWatched = false;                                      //用户是否已查看

    /**
     * Leaves userIsWatched at its false default. A message built here always starts unread.
     */
    public SingleMessage(long messageSendTime, String messageImageUrl, String messageTitle,
                         long activityStartTime, long activityEndTime, String activityRange, String activityDetailUrl) {
        this.messageSendTime = messageSendTime;
        this.messageImageUrl = messageImageUrl;
        this.messageTitle = messageTitle;
        this.activityStartTime = activityStartTime;
        this.activityEndTime = activityEndTime;
        this.activityRange = activityRange;
        this.activityDetailUrl = activityDetailUrl;
    }

    /**
     * Three longs are read in the order send time, start time, end time, with Strings between
     * them. Swapping the two activity reads would not fail; it would silently exchange the values.
     */
    protected SingleMessage(Parcel in) {
        messageSendTime = in.readLong();
        messageImageUrl = in.readString();
        messageTitle = in.readString();
        activityStartTime = in.readLong();
        activityEndTime = in.readLong();
        activityRange = in.readString();
        activityDetailUrl = in.readString();
        // A nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
        userIsWatched = in.readByte() != 0;
    }

    public long getMessageSendTime() {
        return messageSendTime;
    }

    public void setMessageSendTime(long messageSendTime) {
        this.messageSendTime = messageSendTime;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public void setMessageImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityRange() {
        return activityRange;
    }

    public void setActivityRange(String activityRange) {
        this.activityRange = activityRange;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        this.activityDetailUrl = activityDetailUrl;
    }

    public boolean isUserIsWatched() {
        return userIsWatched;
    }

    public void setUserIsWatched(boolean userIsWatched) {
        this.userIsWatched = userIsWatched;
    }

    /**
     * Every field, userIsWatched included, is written here in the same order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageSendTime);
        dest.writeString(messageImageUrl);
        dest.writeString(messageTitle);
        dest.writeLong(activityStartTime);
        dest.writeLong(activityEndTime);
        dest.writeString(activityRange);
        dest.writeString(activityDetailUrl);
        dest.writeByte((byte) (userIsWatched ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild messages through the protected Parcel constructor.
     */
    public static final Creator<SingleMessage> CREATOR = new Creator<SingleMessage>() {
        @Override
        public SingleMessage createFromParcel(Parcel in) {
            return new SingleMessage(in);
        }

        @Override
        public SingleMessage[] newArray(int size) {
            return new SingleMessage[size];
        }
    };
}
