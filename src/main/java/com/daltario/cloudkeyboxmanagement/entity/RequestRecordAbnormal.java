/*
 * Carries the filters of a paged query of abnormal records: time span, department, box, record
 * type and processing result. All fields are write-only.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 异常记录-实体请求类
 */
public class RequestRecordAbnormal {

    private String startTime;

    private String endTime;

    private int deptID;

    /**
     * 柜子编号（为空则全部）
     */
    private String boxNo;

    /**
     * 异常类型（-1为全部）
     */
    private int recordType;

    private int pageNo;

    private int rowCount;

    /**
     * 处理结果（-1为全部）
     */
    private int processResult;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    /**
     * To get all types, -1 must be set explicitly. An int field left unset stays 0, which is not
     * the value for all.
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

    /**
     * Follows the same rule as recordType: set -1 for all results, because the field is 0 if left
     * unset.
     */
    public void setProcessResult(int processResult) {
        this.processResult = processResult;
    }
}
