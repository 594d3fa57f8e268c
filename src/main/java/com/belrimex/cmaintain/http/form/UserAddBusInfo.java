/*
 * Holds the data for adding a car to a user, mapped to JSON by Gson through @SerializedName keys
 * and passed between Android components as a Parcelable. Most values are strings, including the
 * car id and mileage, while the client user id, default flag and user id are ints. writeToParcel
 * and the Parcel constructor move the fields in one shared order.
 */
package com.belrimex.cmaintain.http.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAddBusInfo implements Parcelable {

  @SerializedName("carBrandLogo")
  String carBrandLogo;            //String  车标
  @SerializedName("carId")
  String carId;            //String  车型ID
  @SerializedName("carNumber")
  String carNumber;            //String  车牌号
  @SerializedName("carVin")
  String carVin;               //String  车辆识别代码
  @SerializedName("clientAppId")
  String clientAppId;          //String  客户appId
  /**
   * Mileage kept as a String here, unlike NewOrderFormInfo, which holds the same distance key as
   * an int.
   */
  @SerializedName("distance")
  String distance;            //String  里程数
  /**
   * A String user id that sits beside the int clientUserId; both are carried and parcelled
   * independently.
   */
  @SerializedName("externalUserId")
  String externalUserId;   //String  客户用户id
  @SerializedName("clientUserId")
  int clientUserId;           //Integer 客户用户Id
  /**
   * An int with no fixed range here; an unset flag stays 0, since Java ints default to 0.
   */
  @SerializedName("defaultFlag")
  int defaultFlag;             //Integer  默认flag
  @SerializedName("userId")
  int userId;                  //Integer  用户（车主）id


  /**
   * No-argument constructor for building the object through setters or for reflective creation.
   */
  public UserAddBusInfo() {

  }
  public String getCarBrandLogo() {
    return this.carBrandLogo;
  }

  public void setCarBrandLogo(String carBrandLogo) {
    this.carBrandLogo = carBrandLogo;
  }

  public String getCarId() {
    return this.carId;
  }

  public void setCarId(String carId) {
    this.carId = carId;
  }

  public String getCarNumber() {
    return this.carNumber;
  }

  public void setCarNumber(String carNumber) {
    this.carNumber = carNumber;
  }

  public String getCarVin() {
    return this.carVin;
  }

  public void setCarVin(String carVin) {
    this.carVin = carVin;
  }

  public String getClientAppId() {
    return this.clientAppId;
  }

  public void setClientAppId(String clientAppId) {
    this.clientAppId = clientAppId;
  }

  public String getDistance() {
    return this.distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getExternalUserId() {
    return this.externalUserId;
  }

  public void setExternalUserId(String externalUserId) {
    this.externalUserId = externalUserId;
  }

  public int getClientUserId() {
    return this.clientUserId;
  }

  public void setClientUserId(int clientUserId) {
    this.clientUserId = clientUserId;
  }

  public int getDefaultFlag() {
    return this.defaultFlag;
  }

  public void setDefaultFlag(int defaultFlag) {
    this.defaultFlag = defaultFlag;
  }

  public int getUserId() {
    return this.userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }



  /**
   * Reads seven strings and then three ints, mirroring writeToParcel; any change to one side must
   * be made to the other.
   */
  protected UserAddBusInfo(Parcel in) {
    carBrandLogo = in.readString();
    carId = in.readString();
    carNumber = in.readString();
    carVin = in.readString();
    clientAppId = in.readString();
    distance = in.readString();
    externalUserId = in.readString();
    clientUserId = in.readInt();
    defaultFlag = in.readInt();
    userId = in.readInt();
  }

  /**
   * Required by Parcelable so Android can rebuild single instances and arrays of this type.
   */
  public static final Creator<UserAddBusInfo> CREATOR = new Creator<UserAddBusInfo>() {
    @Override
    public UserAddBusInfo createFromParcel(Parcel in) {
      return new UserAddBusInfo(in);
    }

    @Override
    public UserAddBusInfo[] newArray(int size) {
      return new UserAddBusInfo[size];
    }
  };

  /**
   * Zero signals that no file descriptors are in the parcelled content.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Nulls among the string fields are written as null and read back as null by readString.
    dest.writeString(carBrandLogo);
    dest.writeString(carId);
    dest.writeString(carNumber);
    dest.writeString(carVin);
    dest.writeString(clientAppId);
    dest.writeString(distance);
    dest.writeString(externalUserId);
    dest.writeInt(clientUserId);
    dest.writeInt(defaultFlag);
    dest.writeInt(userId);
  }
}
