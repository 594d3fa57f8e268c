/*
 * Carries the first item of a service list across Parcel boundaries: a service name, a recommended
 * flag and two remark strings, one for the bottom and one for the right side. writeToParcel and
 * the Parcel constructor handle the four fields in the same order (name, flag, bottom remark,
 * right remark), and CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.belrimex.cmaintain.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KeepServiceFirstItemBean implements Parcelable {
    // recycler view 中第一个item的名字
    private String serviceName;
    // 是否是推荐的项目
    private boolean isRecommend;
    // recycler view 中第一个item底部的备注
    private String bottomRemark;
    // recycler view 中第一个item右侧的备注
    private String rightRemark;

    public static final Creator<KeepServiceFirstItemBean> CREATOR = new Creator<KeepServiceFirstItemBean>() {
        @Override
        public KeepServiceFirstItemBean createFromParcel(Parcel in) {
            return new KeepServiceFirstItemBean(in);
        }

        @Override
        public KeepServiceFirstItemBean[] newArray(int size) {
            return new KeepServiceFirstItemBean[size];
        }
    };

    public KeepServiceFirstItemBean(String serviceName, boolean isRecommend, String bottomRemark, String rightRemark) {
        this.serviceName = serviceName;
        this.isRecommend = isRecommend;
        this.bottomRemark = bottomRemark;
        this.rightRemark = rightRemark;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getBottomRemark() {
        return bottomRemark;
    }

    public void setBottomRemark(String bottomRemark) {
        this.bottomRemark = bottomRemark;
    }

    public String getRightRemark() {
        return rightRemark;
    }

    public void setRightRemark(String rightRemark) {
        this.rightRemark = rightRemark;
    }

    protected KeepServiceFirstItemBean(Parcel in) {
        serviceName = in.readString();
        // The flag travels as one byte: 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isRecommend = in.readByte() != 0;
        bottomRemark = in.readString();
        rightRemark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same field order as the Parcel constructor; null strings are written and
        // read back as null.
        dest.writeString(serviceName);
        dest.writeByte((byte) (isRecommend ? 1 : 0));
        dest.writeString(bottomRemark);
        dest.writeString(rightRemark);
    }
}
