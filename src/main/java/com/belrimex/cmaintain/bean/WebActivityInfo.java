/*
 * Immutable holder for a page type, title and URL, passed between components as a Parcelable so
 * WebViewActivity can rebuild it from its Intent.
 */
package com.belrimex.cmaintain.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开网页界面需要的信息
 */
public class WebActivityInfo implements Parcelable {
    // 网页来源：0 广告，1 banner活动，2 消息活动详情
    private int type;
    // 标题栏显示的标题
    private String title;
    // 要加载的网址
    private String url;

    public WebActivityInfo(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    /**
     * Reads type, title and url in exactly the order writeToParcel writes them; reordering one
     * side alone shifts every field after the change.
     */
    protected WebActivityInfo(Parcel in) {
        type = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
    }

    /**
     * Used by getParcelableExtra to rebuild instances from a Parcel.
     */
    public static final Creator<WebActivityInfo> CREATOR = new Creator<WebActivityInfo>() {
        @Override
        public WebActivityInfo createFromParcel(Parcel in) {
            return new WebActivityInfo(in);
        }

        @Override
        public WebActivityInfo[] newArray(int size) {
            return new WebActivityInfo[size];
        }
    };
}
