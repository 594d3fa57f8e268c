/*
 * Carries one order row's display fields, the raw order item and work order item it came from, and
 * three optional detail beans for the keep, wash and maintain kinds. It implements Parcelable so a
 * row can be passed between Android components. writeToParcel writes every field in a fixed order,
 * and the private Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. Adding, removing or reordering a field needs the same change in both places, or every
 * later value is read from the wrong bytes.
 */
package com.belrimex.cmaintain.recycler.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.result.OrderFormListItem;
import com.belrimex.cmaintain.http.result.WorkOrderListItem;

/**
 * 用来描述用户主界面RecyclerView的某一项的一条订单信息基本对象类
 * */

public class UserOrderFormBean implements Parcelable{

    /**
     * Text fields start as "" rather than null, so a bean made with the no-arg constructor can be
     * shown without null checks; a setter can still store null, which writeString and readString
     * carry through as null.
     */
    private String busLogoUrl = "";                             //门店的图标url
    private String licencePlate = "";                           //车牌号
    /**
     * Both int fields use -1 as the unset marker, and that value survives a parcel round trip
     * unchanged; what the other numbers mean is decided outside this class.
     */
    private int whichService = -1;                              //是哪一项的服务，-1表示还未初始化
    private int orderFormState = -1;                            //订单状态,-1表示还未初始化
    private String freeServiceOrProductIconUrl = "";            //免费服务或者商品的图标url
    private String storePhone = "";                             //商家的手机号码
    private boolean serviceIsAlreadyFinish = false;             //服务是否已完成，默认服务未完成
    /**
     * -1 marks that no finish time is set, and writeLong and readLong keep the full 64-bit value.
     */
    private long serviceFinishTime = -1;                        //完成服务的时间，默认为-1
    private boolean orderingIsPastDue = false;                  //用来显示预约单是否已经过期
    private boolean orderingIsReceived = false;                 //用来显示预约已被商家接收
    private UserOrderFormKeepCarBean userOrderFormKeepCarBean = null;   //这个单子是保管？
    private UserOrderFormWashCarBean userOrderFormWashCarBean = null;   //这个单子是洗车？
    private UserOrderFormMaintainCarBean userOrderFormMaintainCarBean = null;   //这个单子是保养？
    /**
     * Either raw source may be null; writeParcelable records a null marker that readParcelable
     * turns back into null.
     */
    private OrderFormListItem orderFormDataSource;              //订单的原始数据
    private WorkOrderListItem workOrderDataSource;              //工单的原始数据
    /**
     * This field has no initializer, so a fresh bean holds 0 here, not the -1 marker the other int
     * fields use.
     */
    private int dataInWhichItem;                                //数据所在的项

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch in order or type does
     * not fail loudly but shifts every value after it.
     */
    private UserOrderFormBean(Parcel in) {
        busLogoUrl = in.readString();
        licencePlate = in.readString();
        whichService = in.readInt();
        orderFormState = in.readInt();
        freeServiceOrProductIconUrl = in.readString();
        storePhone = in.readString();
        // Each boolean travels as one byte, so any nonzero byte becomes true; writeToParcel only
        // ever writes 1 or 0.
        serviceIsAlreadyFinish = in.readByte() != 0;
        serviceFinishTime = in.readLong();
        orderingIsPastDue = in.readByte() != 0;
        orderingIsReceived = in.readByte() != 0;
        // Passing the nested type's class loader lets readParcelable find that type's CREATOR and
        // rebuild it; a null item comes back as null.
        orderFormDataSource = in.readParcelable(OrderFormListItem.class.getClassLoader());

        workOrderDataSource = in.readParcelable(WorkOrderListItem.class.getClassLoader());

        // Read between the data sources and the detail beans because that is where writeToParcel
        // puts it, even though it is declared after the detail beans.
        dataInWhichItem = in.readInt();

        // The detail beans come last, in keep, wash, maintain order, matching the three final
        // writes; any of them may be null.
        userOrderFormKeepCarBean = in.readParcelable(UserOrderFormKeepCarBean.class.getClassLoader());
        userOrderFormWashCarBean = in.readParcelable(UserOrderFormWashCarBean.class.getClassLoader());
        userOrderFormMaintainCarBean = in.readParcelable(UserOrderFormMaintainCarBean.class.getClassLoader());
    }

    /**
     * Leaves every field at its declared default: "" text, the -1 markers, false flags, null
     * sources and detail beans, and 0 for dataInWhichItem.
     */
    public UserOrderFormBean() {
    }

    public String getBusLogoUrl() {
        return busLogoUrl;
    }

    public void setBusLogoUrl(String busLogoUrl) {
        this.busLogoUrl = busLogoUrl;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public int getWhichService() {
        return whichService;
    }

    public void setWhichService(int whichService) {
        this.whichService = whichService;
    }

    public int getOrderFormState() {
        return orderFormState;
    }

    public void setOrderFormState(int orderFormState) {
        this.orderFormState = orderFormState;
    }

    public String getFreeServiceOrProductIconUrl() {
        return freeServiceOrProductIconUrl;
    }

    public void setFreeServiceOrProductIconUrl(String freeServiceOrProductIconUrl) {
        this.freeServiceOrProductIconUrl = freeServiceOrProductIconUrl;
    }
    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public boolean isServiceIsAlreadyFinish() {
        return serviceIsAlreadyFinish;
    }

    public void setServiceIsAlreadyFinish(boolean serviceIsAlreadyFinish) {
        this.serviceIsAlreadyFinish = serviceIsAlreadyFinish;
    }

    public long getServiceFinishTime() {
        return serviceFinishTime;
    }

    public void setServiceFinishTime(long serviceFinishTime) {
        this.serviceFinishTime = serviceFinishTime;
    }

    public boolean isOrderingIsPastDue() {
        return orderingIsPastDue;
    }

    public void setOrderingIsPastDue(boolean orderingIsPastDue) {
        this.orderingIsPastDue = orderingIsPastDue;
    }

    public boolean isOrderingIsReceived() {
        return orderingIsReceived;
    }

    public void setOrderingIsReceived(boolean orderingIsReceived) {
        this.orderingIsReceived = orderingIsReceived;
    }

    public OrderFormListItem getOrderFormDataSource() {
        return orderFormDataSource;
    }

    public void setOrderFormDataSource(OrderFormListItem orderFormDataSource) {
        this.orderFormDataSource = orderFormDataSource;
    }

    public WorkOrderListItem getWorkOrderDataSource() {
        return workOrderDataSource;
    }

    public void setWorkOrderDataSource(WorkOrderListItem workOrderDataSource) {
        this.workOrderDataSource = workOrderDataSource;
    }

    public int getDataInWhichItem() {
        return dataInWhichItem;
    }

    public void setDataInWhichItem(int dataInWhichItem) {
        this.dataInWhichItem = dataInWhichItem;
    }

    public UserOrderFormKeepCarBean getUserOrderFormKeepCarBean() {
        return userOrderFormKeepCarBean;
    }

    public void setUserOrderFormKeepCarBean(UserOrderFormKeepCarBean userOrderFormKeepCarBean) {
        this.userOrderFormKeepCarBean = userOrderFormKeepCarBean;
    }

    public UserOrderFormWashCarBean getUserOrderFormWashCarBean() {
        return userOrderFormWashCarBean;
    }

    public void setUserOrderFormWashCarBean(UserOrderFormWashCarBean userOrderFormWashCarBean) {
        this.userOrderFormWashCarBean = userOrderFormWashCarBean;
    }

    public UserOrderFormMaintainCarBean getUserOrderFormMaintainCarBean() {
        return userOrderFormMaintainCarBean;
    }

    public void setUserOrderFormMaintainCarBean(UserOrderFormMaintainCarBean userOrderFormMaintainCarBean) {
        this.userOrderFormMaintainCarBean = userOrderFormMaintainCarBean;
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: four values in, for example, the fourth write is
        // orderFormState, and the constructor's fourth read must be the same int.
        dest.writeString(busLogoUrl);
        dest.writeString(licencePlate);
        dest.writeInt(whichService);
        dest.writeInt(orderFormState);
        dest.writeString(freeServiceOrProductIconUrl);
        dest.writeString(storePhone);
        // Booleans are stored as 1 or 0 in a single byte, and the constructor decodes them with !=
        // 0.
        dest.writeByte((byte) (serviceIsAlreadyFinish ? 1 : 0));
        dest.writeLong(serviceFinishTime);
        dest.writeByte((byte) (orderingIsPastDue ? 1 : 0));
        dest.writeByte((byte) (orderingIsReceived ? 1 : 0));
        // The caller's flags are forwarded to each nested Parcelable, including the detail beans
        // below.
        dest.writeParcelable(orderFormDataSource, flags);
        dest.writeParcelable(workOrderDataSource, flags);
        dest.writeInt(dataInWhichItem);

        dest.writeParcelable(userOrderFormKeepCarBean, flags);
        dest.writeParcelable(userOrderFormWashCarBean, flags);
        dest.writeParcelable(userOrderFormMaintainCarBean, flags);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild beans; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<UserOrderFormBean> CREATOR = new Creator<UserOrderFormBean>() {
        @Override
        public UserOrderFormBean createFromParcel(Parcel in) {
            return new UserOrderFormBean(in);
        }

        @Override
        public UserOrderFormBean[] newArray(int size) {
            return new UserOrderFormBean[size];
        }
    };
}
