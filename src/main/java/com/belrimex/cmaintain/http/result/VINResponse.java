/*
 * Gson target wrapping the vehicle detail found under the JSON key "detail".
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：根据车架号查询车辆信息的结果
 */

public class VINResponse {

    @SerializedName("detail")
    BusDetailInfoFromVIN detail;

    public BusDetailInfoFromVIN getDetail() {
        return detail;
    }
}
