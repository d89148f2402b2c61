/*
 * Carries the filters of a paged query of the user's approval records: a time span, a box, a key,
 * an approver, and the user's own id. All fields are write-only. A filter left unset keeps its
 * default, which is null for the text filters and 0 for keyNo; per the field comments, both mean
 * all.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 我的审批记录-实体请求类
 */
public class RequestApprovalRecord {

    private String startTime;

    private String endTime;

    /**
     * 柜子编号（为空则全部）
     */
    private String boxNo;

    /**
     * 钥匙编号（0为全部）
     */
    private int keyNo;

    /**
     * 审批人工号（为空则全部）
     */
    private String approvalLoginNo;

    private int pageNo;

    /**
     * The user whose approval records are listed.
     */
    private long loginID;

    private int rowCount;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setApprovalLoginNo(String approvalLoginNo) {
        this.approvalLoginNo = approvalLoginNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
