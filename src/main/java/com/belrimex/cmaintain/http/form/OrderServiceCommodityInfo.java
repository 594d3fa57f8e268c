/*
 * Describes one line of an order, either a labour item or a part, with quantity, prices, an id, a
 * name and a remark. Gson maps it by the @SerializedName keys, and it parcels itself field by
 * field so it can travel inside NewOrderFormInfo's list.
 */
package com.belrimex.cmaintain.http.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderServiceCommodityInfo implements Parcelable {

  /**
   * The kind code is stored as a float, so the values 1 and 2 are held as 1.0 and 2.0 and
   * parcelled with writeFloat.
   */
  @SerializedName("type")//1:工时 2：配件
  float type;
  @SerializedName("number")
  float number;//float  数量
  /**
   * Prices stay as strings exactly as the JSON carries them; nothing here parses or checks them.
   * The key is spelled genaraprice.
   */
  @SerializedName("genaraprice")
  String repairPrice;//String  手工价
  @SerializedName("retailprice")
  String retailPrice;//String  零售价
  @SerializedName("projectid")
  String pkId;//String  构建外键、id
  @SerializedName("projectname")
  String name;//String 名称（工时项目名称、商品名称）
  @SerializedName("remark")
  String remark;//String 备注

  public OrderServiceCommodityInfo() {

  }

  public float getType() {
    return this.type;
  }

  public void setType(float type) {
    this.type = type;
  }

  public float getNumber() {
    return this.number;
  }

  public void setNumber(float number) {
    this.number = number;
  }

  public String getRepairPrice() {
    return this.repairPrice;
  }

  public void setRepairPrice(String repairPrice) {
    this.repairPrice = repairPrice;
  }

  public String getRetailPrice() {
    return this.retailPrice;
  }

  public void setRetailPrice(String retailPrice) {
    this.retailPrice = retailPrice;
  }

  public String getPkId() {
    return this.pkId;
  }

  public void setPkId(String pkId) {
    this.pkId = pkId;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRemark() {
    return this.remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * Private, so only CREATOR builds instances from a Parcel; the reads follow the order
   * writeToParcel uses, two floats then five strings.
   */
  private OrderServiceCommodityInfo(Parcel in) {
    type = in.readFloat();
    number = in.readFloat();
    repairPrice = in.readString();
    retailPrice = in.readString();
    pkId = in.readString();
    name = in.readString();
    remark = in.readString();
  }

  public static final Creator<OrderServiceCommodityInfo> CREATOR = new Creator<OrderServiceCommodityInfo>() {
    @Override
    public OrderServiceCommodityInfo createFromParcel(Parcel in) {
      return new OrderServiceCommodityInfo(in);
    }

    @Override
    public OrderServiceCommodityInfo[] newArray(int size) {
      return new OrderServiceCommodityInfo[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the private Parcel constructor, or values land in the wrong
    // fields when rebuilt.
    dest.writeFloat(type);
    dest.writeFloat(number);
    dest.writeString(repairPrice);
    dest.writeString(retailPrice);
    dest.writeString(pkId);
    dest.writeString(name);
    dest.writeString(remark);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
