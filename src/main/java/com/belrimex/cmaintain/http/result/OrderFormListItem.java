/*
 * Carries one entry of the new-order list. Gson fills the order id, the reservation number (kept
 * as orderNumber) and the plate number on top of the fields inherited from NewOrderFormInfo. The
 * Parcelable methods let the item pass between Android components, writing the parent's fields
 * before its own.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrimex.cmaintain.http.form.NewOrderFormInfo;
import com.google.gson.annotations.SerializedName;

/**
 * funcation：新订单列表数据项对象
 */

public class OrderFormListItem extends NewOrderFormInfo implements Parcelable{
    public OrderFormListItem() {
    }
    @SerializedName("orderId")
    private int orderId;

    @SerializedName("reservationNumber")
    private String orderNumber;

    @SerializedName("carNumber")
    private String carNumber;//车牌号

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * The parent's fields are read first through super(in), then the three own fields in the order
     * writeToParcel writes them. A Parcel keeps no field names, so changing the order on one side
     * only shifts every later value.
     */
    private OrderFormListItem(Parcel in) {
        super(in);
        orderId=in.readInt();
        orderNumber=in.readString();
        carNumber=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(orderId);
        dest.writeString(orderNumber);
        dest.writeString(carNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderFormListItem> CREATOR=new Creator<OrderFormListItem>() {
        @Override
        public OrderFormListItem createFromParcel(Parcel in) {
            return new OrderFormListItem(in);
        }

        @Override
        public OrderFormListItem[] newArray(int size) {
            return new OrderFormListItem[size];
        }
    };

}
