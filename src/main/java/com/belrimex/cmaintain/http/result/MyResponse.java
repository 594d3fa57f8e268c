/*
 * Outer envelope for GT1 responses; the payload type T comes from the Gson type token used when
 * parsing.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：GT1后台返回的外层数据，errorCode为0时成功
 */

public class MyResponse<T> {

    @SerializedName("errorCode")
    int errorCode;

    @SerializedName("errorMsg")
    String errorMsg;

    @SerializedName("data")
    T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
