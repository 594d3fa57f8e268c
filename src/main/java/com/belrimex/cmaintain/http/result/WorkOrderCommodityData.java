/*
 * Describes one product line of a work order as read from JSON: names, quantity, whether it was
 * brought by the customer, specification, total, discount and discounted subtotal. The helper
 * methods derive a unit price from the total and quantity. They also split the detail name on
 * spaces or a bracket to get a code, a brand or a part number.
 */
package com.belrimex.cmaintain.http.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：该类用于纪录开单中的商品信息数据
 */

public class WorkOrderCommodityData implements Parcelable {
    public String getCommodityDetailName() {
        return commodityDetailName;
    }

    /**
     * The "" here and the quantity of 1 apply whenever the no-arg constructor runs, which Gson
     * uses, so a reply missing these keys leaves them at those values.
     */
    @SerializedName("partShowName")
    String commodityDetailName = "";//商品详细名称有点复杂XXXX（XXXX）

    public float getCommodityNumber() {
        return commodityNumber;
    }

    @SerializedName("number")
    float commodityNumber = 1;//商品购买数量

    public int getIsBring() {
        return isBring;
    }

    @SerializedName("isBring")
    int isBring;//1为自带 0为非自带

    public String getCategoryName() {
        return categoryName;
    }

    @SerializedName("categoryName")
    String categoryName;//商品名称

    public String getCommodityName() {
        return commodityName;
    }

    @SerializedName("partStanardName")
    String commodityName;//商品名称，和categoryName相同

    public String getSpecification() {
        return specification;
    }

    @SerializedName("spec")
    String specification;//规格

    public float getCommodityAllPrice() {
        return commodityAllPrice;
    }

    @SerializedName("amount")
    float commodityAllPrice;//总价格，为单价 * 数量

    public float getDiscountRate() {
        return discountRate;
    }

    @SerializedName("discount")
    float discountRate;//折扣率，小于1,大于零

    public float getDiscountAfterPrice() {
        return discountAfterPrice;
    }

    @SerializedName("discountedSubtotal")
    float discountAfterPrice;//折扣后价格

    public String getCommodityMemo() {
        return commodityMemo;
    }

    @SerializedName("partMemo")
    String commodityMemo;//商品描述

    public WorkOrderCommodityData() {
    }

    /**
     * Reads a string, a float, an int, three strings, three floats and a string, in the order
     * writeToParcel writes them; the Parcel values replace the field defaults.
     */
    private WorkOrderCommodityData(Parcel in) {
        this.commodityDetailName = in.readString();
        this.commodityNumber = in.readFloat();
        this.isBring = in.readInt();
        this.categoryName = in.readString();
        this.commodityName = in.readString();
        this.specification = in.readString();
        this.commodityAllPrice = in.readFloat();
        this.discountRate = in.readFloat();
        this.discountAfterPrice = in.readFloat();
        this.commodityMemo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodityDetailName);
        dest.writeFloat(commodityNumber);
        dest.writeInt(isBring);
        dest.writeString(categoryName);
        dest.writeString(commodityName);
        dest.writeString(specification);
        dest.writeFloat(commodityAllPrice);
        dest.writeFloat(discountRate);
        dest.writeFloat(discountAfterPrice);
        dest.writeString(commodityMemo);
    }

    public static final Creator<WorkOrderCommodityData> CREATOR = new Creator<WorkOrderCommodityData>() {
        @Override
        public WorkOrderCommodityData createFromParcel(Parcel in) {
            return new WorkOrderCommodityData(in);
        }

        @Override
        public WorkOrderCommodityData[] newArray(int size) {
            return new WorkOrderCommodityData[size];
        }
    };

    /**
     * Total divided by quantity: a total of 30 for 2 pieces gives 15, while a quantity of 0 or
     * less returns -1 instead of dividing.
     */
    public float getSinglePrice() {
        return commodityNumber > 0 ? commodityAllPrice / commodityNumber : -1;
    }

    public String getCustomCode() {
        // Takes the text before the first space, so "A12 Oil Filter" gives "A12". A null or empty
        // name, or one with no space, gives "".
        String customCode = "";
        if (TextUtils.isEmpty(commodityDetailName)) {
            return customCode;
        }
        if (commodityDetailName.contains(" ")) {
            customCode = commodityDetailName.split(" ")[0];
        }
        return customCode;
    }

    /**
     * Only a name that splits on spaces into more than three pieces yields a brand, namely the
     * third piece. "A12 B C D" gives "C", while "A12 B C", with three pieces, gives "".
     */
    public String getBrandName() {
        String bandName = "";
        if (TextUtils.isEmpty(commodityDetailName)) {
            return bandName;
        }
        if (commodityDetailName.contains(" ")) {
            String[] strings = commodityDetailName.split(" ");
            if (strings.length > 3) {
                bandName = strings[2];
            }
        }
        return bandName;
    }

    /**
     * Only a split on "(" into exactly two pieces gives a result. "Filter(P100)" splits into
     * "Filter" and "P100)", and cutting the last character gives "P100". A name ending in "("
     * splits into one piece, since the trailing empty string is dropped, and returns "".
     */
    public String getPartNumber() {
        String partNumber = "";
        if (TextUtils.isEmpty(commodityDetailName)) {
            return partNumber;
        }
        if (commodityDetailName.contains("(")) {
            String[] strings = commodityDetailName.split("\\(");
            if (strings.length == 2) {
                // text inside the brackets, without the closing bracket
                partNumber = strings[1].substring(0, strings[1].length() - 1);
            }
        }
        return partNumber;
    }

}
