package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 预约时间冲突-实体类: an existing appointment whose time overlaps the requested one.
 */
public class AppointmentRepeat {

    private String startTime;

    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
