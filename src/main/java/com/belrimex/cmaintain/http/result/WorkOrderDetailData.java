/*
 * Holds the detail of a work order: total, received, discount and outstanding amounts, a version
 * value used for payment, a balance status string, and lists of service and product lines. Gson
 * fills it from JSON. The Parcel methods write the scalars first and then both lists, each rebuilt
 * through its element type's CREATOR.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * funcation：订单详情实体的data
 */

public class WorkOrderDetailData implements Parcelable {
    @SerializedName("amountAll")
    private float allPrice;//订单总价格

    @SerializedName("receiveAmount")
    private float practicalPrice;//订单实收价格

    @SerializedName("favourableAll")
    private float discountsPrice;//优惠价格

    @SerializedName("oweAmount")
    private float uncollectedAllPrice;//未收金额

    /**
     * Kept as the raw integer from tsMaintainVersion; nothing here maps its values.
     */
    @SerializedName("tsMaintainVersion")
    private int payNeedVersion;//收款需要的版本主要有两个，一个是香港，一个是国内
    public float getAllPrice() {
        return allPrice;
    }

    public float getPracticalPrice() {
        return practicalPrice;
    }

    public float getDiscountsPrice() {
        return discountsPrice;
    }

    public float getUncollectedAllPrice() {
        return uncollectedAllPrice;
    }

    public int getPayNeedVersion() {
        return payNeedVersion;
    }

    public String getIsGuaZhang() {
        return isGuaZhang;
    }

    public List<WorkOrderServiceData> getServiceListData() {
        return serviceListData;
    }

    public List<WorkOrderCommodityData> getCommodityListData() {
        return commodityListData;
    }

    /**
     * Kept as the server's string rather than a boolean, so callers compare text.
     */
    @SerializedName("balanceStatus")
    private String isGuaZhang;//是否挂账,该字段是来判断订单是否已经完成结算使用的，由于直接使用订单状态很容易与删除混淆

    @SerializedName("serviceDetailVOList")
    List<WorkOrderServiceData> serviceListData;//服务列表

    @SerializedName("stuffDetailVOList")
    List<WorkOrderCommodityData> commodityListData;//商品列表

    public WorkOrderDetailData(){}

    /**
     * Reads four floats, an int and a string, then the service list and the product list, in the
     * order writeToParcel writes them. createTypedArrayList returns null when writeTypedList was
     * given a null list, so a list missing from the JSON is still null after the trip.
     */
    private WorkOrderDetailData(Parcel in) {
        this.allPrice=in.readFloat();
        this.practicalPrice=in.readFloat();
        this.discountsPrice=in.readFloat();
        this.uncollectedAllPrice=in.readFloat();
        this.payNeedVersion=in.readInt();
        this.isGuaZhang=in.readString();
        this.serviceListData=in.createTypedArrayList(WorkOrderServiceData.CREATOR);
        this.commodityListData=in.createTypedArrayList(WorkOrderCommodityData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(allPrice);
        dest.writeFloat(practicalPrice);
        dest.writeFloat(discountsPrice);
        dest.writeFloat(uncollectedAllPrice);
        dest.writeInt(payNeedVersion);
        dest.writeString(isGuaZhang);
        dest.writeTypedList(serviceListData);
        dest.writeTypedList(commodityListData);
    }

    public static final Creator<WorkOrderDetailData> CREATOR=new Creator<WorkOrderDetailData>() {
        @Override
        public WorkOrderDetailData createFromParcel(Parcel in) {
            return new WorkOrderDetailData(in);
        }

        @Override
        public WorkOrderDetailData[] newArray(int size) {
            return new WorkOrderDetailData[size];
        }
    };
}
