/*
 * Carries a paged query of the home page's records for a user and a department, optionally
 * narrowed to one box. If boxNo is left unset it stays null, which per its comment means all
 * boxes.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 首页记录-实体请求类
 */
public class RequestMainPagerData {

    private int deptID;

    private int pageNo;

    private int rowCount;

    private long loginID;

    /**
     * 所选柜子编号（为空则全部）
     */
    private String boxNo;

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }
}
