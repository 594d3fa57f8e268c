/*
 * Carries a new service order that is mapped to JSON through Gson field names and passed between
 * Android components as a Parcelable. The @SerializedName keys fix the JSON names, and many of
 * them differ from the Java field names. writeToParcel and the Parcel constructor copy the same
 * fields in one fixed order. Service and part lines travel as a list of OrderServiceCommodityInfo,
 * which is parcelled through that class's own CREATOR.
 */
package com.belrimex.cmaintain.http.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewOrderFormInfo implements Parcelable {

  @SerializedName("clientAppId")
  String clientAppId;            //String  客户appId
  @SerializedName("clientUserId")
  int clientUserId;            //Integer  客户用户Id
  @SerializedName("userId")
  int userId;                    //Integer  用户（车主）id
  /**
   * JSON key and Java name differ here, as for several fields below, so renaming the field is safe
   * for JSON but changing the annotation string changes the wire format.
   */
  @SerializedName("userContactTel")
  String userPhone;            //String  用户电话
  @SerializedName("orderUserName")
  String userName;            //String  用户名称
  @SerializedName("orderStationId")
  int storeId;                    //Integer  门店Id
  @SerializedName("stationName")
  String storeName;            //String  门店名称
  @SerializedName("stationCode")
  String storeCode;            //String  门店编码
  /**
   * The JSON key is spelled userCarUnmber and must stay exactly so for the mapping to match.
   */
  @SerializedName("userCarUnmber")
  String licensePlateNumber;            //String  车牌号
  @SerializedName("userCarId")
  int userCarId;                //Integer  用户车辆Id
  /**
   * Maps the JSON carId key to the model id; UserAddBusInfo keeps the same key as a String named
   * carId.
   */
  @SerializedName("carId")
  int carModelId;                //Integer  车型id
  /**
   * Mileage arrives under the distance key and is held as an int here, whereas UserAddBusInfo
   * keeps distance as a String.
   */
  @SerializedName("distance")
  int carRunMileage;            //Integer  行驶里程
  @SerializedName("carModel")
  String carModel;            //String  车辆型号
  @SerializedName("orderReserveDate")
  String orderDate;            //String  预约日期
  @SerializedName("orderReserveStart")
  String orderDateStartTime;            //String  预约上午下午:（1:上午；2：下午）
  @SerializedName("orderReserveEnd")
  String orderDatePastDueTime;            //String  预约时间
  @SerializedName("employeeId")
  String employeeId;            //String  员工id
  @SerializedName("employeeName")
  String employeeName;            //String  员工姓名
  @SerializedName("memo")
  String memo;                //String  订单主表备注
  @SerializedName("deleteFlag")
  int deleteFlag;                //Integer  是否删除flag 1:是
  @SerializedName("orderStatus")
  int ordersState;                //Integer  订单状态（待接、已接、施工中、竣工、关闭）
  /**
   * Total amount kept as a float under the price key and parcelled with writeFloat.
   */
  @SerializedName("price")
  float allPrice;                    //float  订单总金额

  /**
   * Order lines; may be null when never set, and that null survives parcelling because
   * writeTypedList and createTypedArrayList both handle it.
   */
  @SerializedName("orderPartList")
  List<OrderServiceCommodityInfo> serviceOrCommodityLis;

  /**
   * No-argument constructor for building an order field by field through the setters or for
   * reflective creation.
   */
  public NewOrderFormInfo() {

  }

  public String getClientAppId() {
    return this.clientAppId;
  }

  public void setClientAppId(String clientAppId) {
    this.clientAppId = clientAppId;
  }

  public int getClientUserId() {
    return this.clientUserId;
  }

  public void setClientUserId(int clientUserId) {
    this.clientUserId = clientUserId;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getUserPhone() {
    return this.userPhone;
  }

  public void setUserPhone(String userPhone) {
    this.userPhone = userPhone;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public int getStoreId() {
    return this.storeId;
  }

  public void setStoreId(int storeId) {
    this.storeId = storeId;
  }

  public String getStoreName() {
    return this.storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public String getStoreCode() {
    return this.storeCode;
  }

  public void setStoreCode(String storeCode) {
    this.storeCode = storeCode;
  }

  public String getLicensePlateNumber() {
    return this.licensePlateNumber;
  }

  public void setLicensePlateNumber(String licensePlateNumber) {
    this.licensePlateNumber = licensePlateNumber;
  }

  public int getUserCarId() {
    return this.userCarId;
  }

  public void setUserCarId(int userCarId) {
    this.userCarId = userCarId;
  }

  public int getCarModelId() {
    return this.carModelId;
  }

  public void setCarModelId(int carModelId) {
    this.carModelId = carModelId;
  }

  public int getCarRunMileage() {
    return this.carRunMileage;
  }

  public void setCarRunMileage(int carRunMileage) {
    this.carRunMileage = carRunMileage;
  }

  public String getCarModel() {
    return this.carModel;
  }

  public void setCarModel(String carModel) {
    this.carModel = carModel;
  }

  public String getOrderDate() {
    return this.orderDate;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public String getOrderDateStartTime() {
    return this.orderDateStartTime;
  }

  public void setOrderDateStartTime(String orderDateStartTime) {
    this.orderDateStartTime = orderDateStartTime;
  }

  public String getOrderDatePastDueTime() {
    return this.orderDatePastDueTime;
  }

  public void setOrderDatePastDueTime(String orderDatePastDueTime) {
    this.orderDatePastDueTime = orderDatePastDueTime;
  }

  public String getEmployeeId() {
    return this.employeeId;
  }

  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public String getEmployeeName() {
    return this.employeeName;
  }

  public void setEmployeeName(String employeeName) {
    this.employeeName = employeeName;
  }

  public String getMemo() {
    return this.memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public int getDeleteFlag() {
    return this.deleteFlag;
  }

  public void setDeleteFlag(int deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  public int getOrdersState() {
    return this.ordersState;
  }

  public void setOrdersState(int ordersState) {
    this.ordersState = ordersState;
  }

  public float getAllPrice() {
    return this.allPrice;
  }

  public void setAllPrice(float allPrice) {
    this.allPrice = allPrice;
  }

  public List<OrderServiceCommodityInfo> getServiceOrCommodityLis() {
    return this.serviceOrCommodityLis;
  }

  public void setServiceOrCommodityLis(List<OrderServiceCommodityInfo> serviceOrCommodityLis) {
    this.serviceOrCommodityLis = serviceOrCommodityLis;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering a
   * field on one side without the other shifts every later value.
   */
  protected NewOrderFormInfo(Parcel in) {
    clientAppId = in.readString();
    clientUserId = in.readInt();
    userId = in.readInt();
    userPhone = in.readString();
    userName = in.readString();
    storeId = in.readInt();
    storeName = in.readString();
    storeCode = in.readString();
    licensePlateNumber = in.readString();
    userCarId = in.readInt();
    carModelId = in.readInt();
    carRunMileage = in.readInt();
    carModel = in.readString();
    orderDate = in.readString();
    orderDateStartTime = in.readString();
    orderDatePastDueTime = in.readString();
    employeeId = in.readString();
    employeeName = in.readString();
    memo = in.readString();
    deleteFlag = in.readInt();
    ordersState = in.readInt();
    allPrice = in.readFloat();
    // Uses the element class's CREATOR to rebuild each line; a list written as null comes back as
    // null rather than empty.
    serviceOrCommodityLis = in.createTypedArrayList(OrderServiceCommodityInfo.CREATOR);
  }

  /**
   * Required by Parcelable: Android uses it to rebuild instances and typed arrays from a Parcel.
   */
  public static final Creator<NewOrderFormInfo> CREATOR = new Creator<NewOrderFormInfo>() {
    @Override
    public NewOrderFormInfo createFromParcel(Parcel in) {
      return new NewOrderFormInfo(in);
    }

    @Override
    public NewOrderFormInfo[] newArray(int size) {
      return new NewOrderFormInfo[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Strings may be null; writeString records the null and readString returns it.
    dest.writeString(clientAppId);
    dest.writeInt(clientUserId);
    dest.writeInt(userId);
    dest.writeString(userPhone);
    dest.writeString(userName);
    dest.writeInt(storeId);
    dest.writeString(storeName);
    dest.writeString(storeCode);
    dest.writeString(licensePlateNumber);
    dest.writeInt(userCarId);
    dest.writeInt(carModelId);
    dest.writeInt(carRunMileage);
    dest.writeString(carModel);
    dest.writeString(orderDate);
    dest.writeString(orderDateStartTime);
    dest.writeString(orderDatePastDueTime);
    dest.writeString(employeeId);
    dest.writeString(employeeName);
    dest.writeString(memo);
    dest.writeInt(deleteFlag);
    dest.writeInt(ordersState);
    dest.writeFloat(allPrice);
    // Writes the list size, then each element through its own writeToParcel; this must stay last
    // to match the read side.
    dest.writeTypedList(serviceOrCommodityLis);
  }

  @Override
  public int describeContents() {
    // Zero signals that no file descriptors are in the parcelled content.
    return 0;
  }
}
