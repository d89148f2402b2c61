/*
 * Carries a paged query of the users of one department, optionally narrowed by user name. If
 * loginName is left unset it stays null, which per its comment means all users.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 用户列表-实体请求类
 */
public class RequestUser {

    private int deptID;

    private int pageNo;

    /**
     * 用户名（为空则查询全部）
     */
    private String loginName;

    private int rowCount;

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
