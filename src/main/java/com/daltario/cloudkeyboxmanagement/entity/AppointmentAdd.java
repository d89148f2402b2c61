/*
 * Carries one key appointment request: the applicant, the platform, the domain, the start and end
 * times, and the keys booked in each box. applyEndTime and reserveTimeInterval are the limits the
 * appointment's start has to respect. They can be read back through getters, as can the start and
 * end times.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.util.List;

/**
 * 钥匙预约-实体请求类
 */
public class AppointmentAdd {

    /**
     * 钥匙的申请结束时间 "yyyy-MM-dd HH:mm"（为空则无限制）
     */
    private String applyEndTime;

    /**
     * 预约时间间隔（分钟）: an appointment must start this long before applyEndTime
     */
    private int reserveTimeInterval;

    private long loginID;

    private String loginName;

    private String loginNo;

    /**
     * 登录平台类型：0 web 1 控制柜 2 手机
     */
    private int platformType;

    /**
     * 开始、结束时间 "yyyy-MM-dd HH:mm"
     */
    private String startTime;

    /**
     * Uses the same text format as startTime.
     */
    private String endTime;

    /**
     * 域号
     */
    private int domainNo;

    /**
     * 预约的钥匙
     */
    private List<ListKeyRoleBeanX> listKeyRole;

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    /**
     * There is no setter, so on a newly built object this stays 0. With an interval of 30 and an
     * applyEndTime of 18:00, the latest start allowed is 17:30.
     */
    public int getReserveTimeInterval() {
        return reserveTimeInterval;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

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

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    public void setListKeyRole(List<ListKeyRoleBeanX> listKeyRole) {
        this.listKeyRole = listKeyRole;
    }

    /**
     * One box and its keys, as in ApplyAdd.
     */
    public static class ListKeyRoleBeanX extends ApplyAdd.ListKeyRoleBeanX {
    }
}
