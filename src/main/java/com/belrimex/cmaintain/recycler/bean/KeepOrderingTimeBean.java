/*
 * Holds one booking time slot and its state, which is one of the three constants: open to pick,
 * not selectable, or already picked. It is not Parcelable.
 */
package com.belrimex.cmaintain.recycler.bean;

/**
 * 保养预约时间实体
 */

public class KeepOrderingTimeBean {
    public static final int USER_AWAIT_SELECT_TIME = 0;                             //用户待选择的时间
    public static final int USER_NOT_CAN_SELECT_TIME = 1;                           //用户不能选择的时间
    public static final int USER_ALREADY_SELECT_TIME = 2;                           //用户已经选择的时间

    private long orderingTime;                                                      //预约时间
    /**
     * Expected to hold USER_AWAIT_SELECT_TIME, USER_NOT_CAN_SELECT_TIME or
     * USER_ALREADY_SELECT_TIME (0, 1 or 2). Neither the constructor nor setTimeState checks this.
     */
    private int timeState;                                                          //时间状态，是否被预约或者被选择

    public KeepOrderingTimeBean(long orderingTime, int timeState) {
        this.orderingTime = orderingTime;
        this.timeState = timeState;
    }

    public long getOrderingTime() {
        return orderingTime;
    }

    public void setOrderingTime(long orderingTime) {
        this.orderingTime = orderingTime;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
