/*
 * A Serializable time slot for a login's schedule. It holds a start and end time, a type saying
 * whether it repeats weekly or falls on one date, the date or weekday used for that type, the
 * owner's login ID and a UI selection flag. Times and the date are kept as Strings and are neither
 * parsed nor checked here.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

public class LoginSchedule implements Serializable {

    /**
     * typeNo is an int that defaults to 0, which matches neither SCHEDULE_TYPE_WEEK (2) nor
     * SCHEDULE_TYPE_DATE (3) until set.
     */
    public static final int SCHEDULE_TYPE_WEEK = 2;

    public static final int SCHEDULE_TYPE_DATE = 3;

    private String startTime;

    private String endTime;

    private int typeNo;  // 预约类型，2：按周预约，3：按日期预约

    private String scheduleDate;

    /**
     * The explicit false equals the default. Its accessors are named isSelect and setSelect.
     */
    private boolean isSelect = false;

    /**
     * Defaults to 0, which is outside the 1 to 7 range described, until setScheduleWeekday is
     * called.
     */
    private int scheduleWeekday;  // 从周一开始，1：周一，以此类推，7：周日

    private long loginID;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(int typeNo) {
        this.typeNo = typeNo;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getScheduleWeekday() {
        return scheduleWeekday;
    }

    public void setScheduleWeekday(int scheduleWeekday) {
        this.scheduleWeekday = scheduleWeekday;
    }

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }
}
