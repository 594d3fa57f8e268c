/*
 * Pairs a record time with the RecordDetailListBean entries found at that time. It is not
 * Parcelable, so it only moves between objects within the process.
 */
package com.belrimex.cmaintain.recycler.bean;

import java.util.List;

/**
 * 检测记录实体
 */

public class DetectionRecordBean {
    /**
     * A long timestamp; this class does not fix its unit.
     */
    private long recordTime;
    private List<RecordDetailListBean> recordDetailList;

    public DetectionRecordBean(long recordTime, List<RecordDetailListBean> recordDetailList) {
        this.recordTime = recordTime;
        this.recordDetailList = recordDetailList;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public List<RecordDetailListBean> getRecordDetailList() {
        return recordDetailList;
    }

    public void setRecordDetailList(List<RecordDetailListBean> recordDetailList) {
        this.recordDetailList = recordDetailList;
    }
}
