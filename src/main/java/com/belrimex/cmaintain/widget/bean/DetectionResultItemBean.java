/*
 * Carries one item of a detection result across Parcel boundaries: fault level, place name,
 * remark, whether it can be repaired in the store, a checkbox state, image URLs and a position on
 * the car model. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Six int constants, 0 to 5, name body areas, alongside lacquerPlace, an int position
 * that starts at -1.
 */
package com.belrimex.cmaintain.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DetectionResultItemBean implements Parcelable {

    // 左侧部位
    public static final int LEFT_LACQUER = 0;
    // 右侧部位
    public static final int RIGHT_LACQUER = 1;
    // 发动机盖表面
    public static final int HOOD_SURFACE_LACQUER = 2;
    // 后备箱盖表面
    public static final int TRUNK_SURFACE_LACQUER = 3;
    // 车头部位
    public static final int HEAD_LACQUER = 4;
    // 车尾部位
    public static final int TAIL_LACQUER = 5;

    // 故障级别
    private int malfunctionLevel;
    // 故障名称
    private String malfunctionPlaceName;
    // 故障说明
    private String malfunctionRemark;
    // 该故障是否在4S店保养
    private boolean isCanMaintainInKeepStore;
    // 复选框是否被选
    private boolean itemLeftCheckBoxIsChecked;
    // 该故障的图片地址
    private String[] malfunctionImageUrl;
    // 故障在汽车模型中的位置
    private int lacquerPlace = -1;

    /**
     * The constructor takes no position, so lacquerPlace stays -1, outside the 0 to 5 constants
     * above, until setLacquerPlace is called.
     */
    public DetectionResultItemBean(int malfunctionLevel,
                                   String malfunctionPlaceName,
                                   String malfunctionRemark,
                                   boolean isCanMaintainInKeepStore,
                                   boolean itemLeftCheckBoxIsChecked,
                                   String[] malfunctionImageUrl) {
        this.malfunctionLevel = malfunctionLevel;
        this.malfunctionPlaceName = malfunctionPlaceName;
        this.malfunctionRemark = malfunctionRemark;
        this.isCanMaintainInKeepStore = isCanMaintainInKeepStore;
        this.itemLeftCheckBoxIsChecked = itemLeftCheckBoxIsChecked;
        this.malfunctionImageUrl = malfunctionImageUrl;
    }

    public int getMalfunctionLevel() {
        return malfunctionLevel;
    }

    public void setMalfunctionLevel(int malfunctionLevel) {
        this.malfunctionLevel = malfunctionLevel;
    }

    public String getMalfunctionPlaceName() {
        return malfunctionPlaceName;
    }

    public void setMalfunctionPlaceName(String malfunctionPlaceName) {
        this.malfunctionPlaceName = malfunctionPlaceName;
    }

    public String getMalfunctionRemark() {
        return malfunctionRemark;
    }

    public void setMalfunctionRemark(String malfunctionRemark) {
        this.malfunctionRemark = malfunctionRemark;
    }

    public boolean isCanMaintainInKeepStore() {
        return isCanMaintainInKeepStore;
    }

    public void setCanMaintainInKeepStore(boolean canMaintainInKeepStore) {
        isCanMaintainInKeepStore = canMaintainInKeepStore;
    }

    public boolean isItemLeftCheckBoxIsChecked() {
        return itemLeftCheckBoxIsChecked;
    }

    public void setItemLeftCheckBoxIsChecked(boolean itemLeftCheckBoxIsChecked) {
        this.itemLeftCheckBoxIsChecked = itemLeftCheckBoxIsChecked;
    }

    public String[] getMalfunctionImageUrl() {
        return malfunctionImageUrl;
    }

    public void setMalfunctionImageUrl(String[] malfunctionImageUrl) {
        this.malfunctionImageUrl = malfunctionImageUrl;
    }

    public int getLacquerPlace() {
        return lacquerPlace;
    }

    public void setLacquerPlace(int lacquerPlace) {
        this.lacquerPlace = lacquerPlace;
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one side without the other
     * shifts every later value, e.g. swapping the two byte reads would swap the store flag and the
     * checkbox state.
     */
    protected DetectionResultItemBean(Parcel in) {
        malfunctionLevel = in.readInt();
        malfunctionPlaceName = in.readString();
        malfunctionRemark = in.readString();
        // Each boolean travels as one byte: true is written as 1, and any non-zero byte reads back
        // as true.
        isCanMaintainInKeepStore = in.readByte() != 0;
        itemLeftCheckBoxIsChecked = in.readByte() != 0;
        // A null array written by writeStringArray comes back as null from createStringArray, so a
        // missing image list survives the round trip.
        malfunctionImageUrl = in.createStringArray();
        // The position is written and read last, so it is carried even though the public
        // constructor never sets it.
        lacquerPlace = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(malfunctionLevel);
        dest.writeString(malfunctionPlaceName);
        dest.writeString(malfunctionRemark);
        dest.writeByte((byte) (isCanMaintainInKeepStore ? 1 : 0));
        dest.writeByte((byte) (itemLeftCheckBoxIsChecked ? 1 : 0));
        dest.writeStringArray(malfunctionImageUrl);
        dest.writeInt(lacquerPlace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates the array and leaves every slot null.
     */
    public static final Creator<DetectionResultItemBean> CREATOR = new Creator<DetectionResultItemBean>() {
        @Override
        public DetectionResultItemBean createFromParcel(Parcel in) {
            return new DetectionResultItemBean(in);
        }

        @Override
        public DetectionResultItemBean[] newArray(int size) {
            return new DetectionResultItemBean[size];
        }
    };

}
