/*
 * Holds one work order as shown in the work order list. Gson fills the fields from the server JSON
 * using the keys given in @SerializedName. The detail object is attached afterwards through
 * setWorkOrderDetailData. The whole item, detail included, can travel between Android components
 * as a Parcelable. The private Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them. Status flags are kept as Strings and amounts as floats, both stored
 * as received with no conversion.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 工单列表一个item所含的数据
 */
public class WorkOrderListItem implements Parcelable {

    @SerializedName(value = "mileage")//服务时车辆行驶里程
    private int carRunMileage;

    @SerializedName(value = "orgName")//服务店名全称
    private String serviceStoreName;

    @SerializedName(value = "pkId")//工单id
    private String workOrderId;

    @SerializedName(value = "abbreviation")//服务店名简称
    private String abbreviatedStoreName;

    /**
     * Kept as a String rather than a boolean so that a missing key stays null instead of becoming
     * false. Readers must therefore treat both null and "0" as unpaid.
     */
    @SerializedName(value = "balanceStatus")//是否已经支付:0未支付,1已支付,空未支付
    private String isAlreadyPay;

    @SerializedName(value = "billDate")//进厂时间
    private String enterFactoryTime;

    @SerializedName(value = "billNo")//工单编号
    private String workOrderNumber;

    /**
     * Same three-way String encoding as the payment flag: "1", "0" or null.
     */
    @SerializedName(value = "billStatus")//是否已经完成服务:0未完成,1已完成,空未完成
    private String isFinishedService;

    @SerializedName(value = "businessTypeName")//服务类别名称
    private String serviceTypeName;

    @SerializedName(value = "carNoWhole")//车牌
    private String licensePlateNumber;

    @SerializedName(value = "deliveryTime")//预计交车时间
    private String expectDeliveryTime;

    @SerializedName(value = "complateDate")//完工时间
    private String serviceFinishTime;

// -----------------工单列表-----------------

    @SerializedName(value = "amountAll")//服务总费用(实际)
    private float allPrice;

    /**
     * Amounts are floats copied straight from JSON. A key the server omits leaves the default 0f,
     * because Gson starts from the no-argument constructor.
     */
    @SerializedName(value = "receiveAmount")//实收金额
    private float practicalPrice;

    @SerializedName(value = "favourableAll")//优惠总额
    private float discountsPrice;

    @SerializedName(value = "oweAmount")//未收账总额
    private float uncollectedAllPrice;

// -----------------工单详情-----------------
    private WorkOrderDetailData workOrderDetailData;

    public int getCarRunMileage() {
        return carRunMileage;
    }

    public String getServiceStoreName() {
        return serviceStoreName;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getAbbreviatedStoreName() {
        return abbreviatedStoreName;
    }

    public String getIsAlreadyPay() {
        return isAlreadyPay;
    }

    public String getEnterFactoryTime() {
        return enterFactoryTime;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public String getIsFinishedService() {
        return isFinishedService;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public String getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public String getServiceFinishTime() {
        return serviceFinishTime;
    }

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

    public WorkOrderDetailData getWorkOrderDetailData() {
        return workOrderDetailData;
    }

    public void setWorkOrderDetailData(WorkOrderDetailData workOrderDetailData) {
        this.workOrderDetailData = workOrderDetailData;
    }

    /**
     * Android rebuilds items from a Parcel through this static CREATOR, for example when an item
     * is put into an Intent or Bundle.
     */
    public static final Creator<WorkOrderListItem> CREATOR = new Creator<WorkOrderListItem>() {
        @Override
        public WorkOrderListItem createFromParcel(Parcel in) {
            return new WorkOrderListItem(in);
        }

        @Override
        public WorkOrderListItem[] newArray(int size) {
            return new WorkOrderListItem[size];
        }
    };

    /**
     * Reads must match writeToParcel field for field and type for type. Inserting a field in only
     * one of the two methods shifts every later value, for example putting the first float into a
     * string slot.
     */
    private WorkOrderListItem(Parcel in) {
        carRunMileage = in.readInt();
        serviceStoreName = in.readString();
        workOrderId = in.readString();
        abbreviatedStoreName = in.readString();
        isAlreadyPay = in.readString();
        enterFactoryTime = in.readString();
        workOrderNumber = in.readString();
        isFinishedService = in.readString();
        serviceTypeName = in.readString();
        licensePlateNumber = in.readString();
        expectDeliveryTime = in.readString();
        serviceFinishTime = in.readString();
        allPrice = in.readFloat();
        practicalPrice = in.readFloat();
        discountsPrice = in.readFloat();
        uncollectedAllPrice = in.readFloat();
        // The class loader of WorkOrderDetailData is passed so the nested Parcelable can be found.
        // A detail that was written as null comes back as null.
        workOrderDetailData = in.readParcelable(WorkOrderDetailData.class.getClassLoader());
    }

    /**
     * Public no-argument constructor used when Gson creates instances, which leaves unset fields
     * at 0 or null.
     */
    public WorkOrderListItem() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, eleven strings, four floats, then the detail object. The Parcel
        // constructor relies on exactly this sequence.
        dest.writeInt(carRunMileage);
        dest.writeString(serviceStoreName);
        dest.writeString(workOrderId);
        dest.writeString(abbreviatedStoreName);
        dest.writeString(isAlreadyPay);
        dest.writeString(enterFactoryTime);
        dest.writeString(workOrderNumber);
        dest.writeString(isFinishedService);
        dest.writeString(serviceTypeName);
        dest.writeString(licensePlateNumber);
        dest.writeString(expectDeliveryTime);
        dest.writeString(serviceFinishTime);
        dest.writeFloat(allPrice);
        dest.writeFloat(practicalPrice);
        dest.writeFloat(discountsPrice);
        dest.writeFloat(uncollectedAllPrice);
        // writeParcelable writes a null marker when no detail was attached, so an item without
        // detail still round-trips.
        dest.writeParcelable(workOrderDetailData, flags);
    }
}
