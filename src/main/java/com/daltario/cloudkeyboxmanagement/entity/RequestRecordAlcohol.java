/*
 * Carries the filters of a paged query of alcohol test records: time span, department, box name,
 * user name and record category. All fields are write-only.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 酒精检测记录-实体请求类
 */
public class RequestRecordAlcohol {

    private String startTime;

    private String endTime;

    private int deptID;

    /**
     * 柜子编号（为空则全部）
     */
    private String boxName;

    /**
     * 用户（为空则全部）
     */
    private String loginName;

    /**
     * 记录类别（-1为全部）
     */
    private int recordType;

    private int pageNo;

    private int rowCount;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    /**
     * Filters by box name, whereas the other record queries filter by boxNo.
     */
    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * To get all categories, -1 must be set explicitly. If left unset, the field stays 0, which is
     * not the value for all.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
