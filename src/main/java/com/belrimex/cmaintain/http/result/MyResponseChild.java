/*
 * Inner envelope with its own code and message around a payload of type T, which Gson resolves
 * from the type token.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：GT1后台返回的内层数据，code为0时成功（登录时1表示第三方账号未绑定手机）
 */

public class MyResponseChild<T> {

    @SerializedName("code")
    int code;

    @SerializedName("msg")
    String msg;

    @SerializedName("data")
    T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
