/*
 * Carries the request and outcome of one JPush alias operation: which action to run, the alias, a
 * name for logging, the SDK's JPushMessage result and a retry flag. It is Parcelable, writing and
 * reading its six fields in one fixed order so it can travel in an Intent or Bundle.
 */
package com.melbenia.jpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名操作的参数与结果
 */
public class AliasTagsBean implements Parcelable {
    // 是否是别名操作
    private boolean isAliasAction;
    // 别名
    private String aliasData;
    // 0：设置别名；2：删除别名
    private int whichAction;
    // 操作名称
    private String actionName;
    // 操作结果
    private JPushMessage actionResult;
    // 失败后是否可以重新操作
    private boolean needAgainAction;

    public AliasTagsBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field means changing both, or later values land in the wrong fields.
     */
    protected AliasTagsBean(Parcel in) {
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isAliasAction = in.readByte() != 0;
        aliasData = in.readString();
        whichAction = in.readInt();
        actionName = in.readString();
        // JPushMessage's own class loader is passed so the nested Parcelable can be found while
        // unparceling; a null result is written and read back as null.
        actionResult = in.readParcelable(JPushMessage.class.getClassLoader());
        needAgainAction = in.readByte() != 0;
    }

    public boolean isAliasAction() {
        return isAliasAction;
    }

    public void setIsAliasAction(boolean isAliasAction) {
        this.isAliasAction = isAliasAction;
    }

    public String getAliasData() {
        return aliasData;
    }

    public void setAliasData(String aliasData) {
        this.aliasData = aliasData;
    }

    public int getWhichAction() {
        return whichAction;
    }

    public void setWhichAction(int whichAction) {
        this.whichAction = whichAction;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public JPushMessage getActionResult() {
        return actionResult;
    }

    public void setActionResult(JPushMessage actionResult) {
        this.actionResult = actionResult;
    }

    public boolean isNeedAgainAction() {
        return needAgainAction;
    }

    public void setNeedAgainAction(boolean needAgainAction) {
        this.needAgainAction = needAgainAction;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAliasAction ? 1 : 0));
        dest.writeString(aliasData);
        dest.writeInt(whichAction);
        dest.writeString(actionName);
        dest.writeParcelable(actionResult, flags);
        dest.writeByte((byte) (needAgainAction ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AliasTagsBean> CREATOR = new Creator<AliasTagsBean>() {
        @Override
        public AliasTagsBean createFromParcel(Parcel in) {
            return new AliasTagsBean(in);
        }

        @Override
        public AliasTagsBean[] newArray(int size) {
            return new AliasTagsBean[size];
        }
    };
}
