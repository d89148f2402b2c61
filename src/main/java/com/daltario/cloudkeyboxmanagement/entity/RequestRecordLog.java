/*
 * Carries the filters of a paged query of the operation log: time span, department, employee
 * number, operation module and operation type. All fields are write-only.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 操作日志-实体请求类
 */
public class RequestRecordLog {

    private String startTime;

    private String endTime;

    private int deptID;

    /**
     * 工号（为空则全部）
     */
    private String loginNo;

    /**
     * 操作模块（-1为全部）
     */
    private int operateType;

    /**
     * 操作类型（-1为全部）
     */
    private int operateNo;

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

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    /**
     * To get all modules, -1 must be set explicitly. If left unset, the field stays 0, which is
     * not the value for all.
     */
    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /**
     * Follows the same rule as operateType: set -1 for all operation types, because the field is 0
     * if left unset.
     */
    public void setOperateNo(int operateNo) {
        this.operateNo = operateNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
