/*
 * Carries the filters and the page for a query of key applications: box, key number, department,
 * page number and rows per page.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 钥匙申请信息-实体请求类
 */
public class RequestApplyInfo {

    private String boxNo;

    private int keyNo;

    private int deptID;

    private int pageNo;

    /**
     * Page size: the number of rows the server returns for the page given by pageNo.
     */
    private int rowCount;

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
