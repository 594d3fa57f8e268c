/*
 * Gson target whose JSON key "list" maps to the orderFormList field of reservation entries.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * funcation：预约单列表数据
 */

public class OrderFormListInfo {

    @SerializedName("list")
    List<OrderFormListItem> orderFormList;

    public List<OrderFormListItem> getOrderFormList() {
        return orderFormList;
    }
}
