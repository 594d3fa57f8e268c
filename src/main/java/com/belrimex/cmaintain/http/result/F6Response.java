/*
 * Generic envelope for F6 responses; Gson fills data with the type named by the type token given
 * at parse time.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：F6开放接口返回的外层数据，code为200时成功，401时需要重新获取authorization
 */

public class F6Response<T> {

    @SerializedName("code")
    int code;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
