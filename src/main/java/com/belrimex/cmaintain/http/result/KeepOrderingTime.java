/*
 * Gson target for one time slot of a store's booking day, holding long start and end values and an
 * integer state.
 */
package com.belrimex.cmaintain.http.result;

import com.google.gson.annotations.SerializedName;

/**
 * funcation：门店某天的预约时间段，startTime、endTime为当天时刻（东八区1970-01-01的毫秒值），state为1时可预约
 */

public class KeepOrderingTime {

    @SerializedName("startTime")
    long startTime;

    @SerializedName("endTime")
    long endTime;

    @SerializedName("state")
    int state;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getState() {
        return state;
    }
}
