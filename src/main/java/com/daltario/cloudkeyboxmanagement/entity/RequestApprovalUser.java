/*
 * Carries a paged query of the approvers available to a user, within a department, box and key.
 * Left unset, keyNo stays 0 and boxNo stays null; per the field comments, both mean all.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 审批人列表-实体请求类
 */
public class RequestApprovalUser {

    private int rowCount;

    private int pageNo;

    private long loginID;

    private int deptID;

    /**
     * 钥匙编号（0为全部）
     */
    private int keyNo;

    /**
     * 柜子编号（为空则全部）
     */
    private String boxNo;

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }
}
