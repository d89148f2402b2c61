/*
 * Holds the filters and paging values for a key take/return record query as a mutable bean. The
 * string filters boxNo, loginNo, verifyLoginName and keyTakeReason start as empty strings and
 * keyNo starts at 0, while startTime and endTime stay null until set. rowCount starts at
 * Constant.PAGER_NUM, so a caller that never sets it gets that page size; pageNo and deptID start
 * at 0.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import com.daltario.cloudkeyboxmanagement.common.Constant;

/**
 * 取还记录-实体请求类
 */
public class RequestKeyRecord {
    /**
     * 柜子编号（为空则查询全部柜子的钥匙）
     */
    private String boxNo = "";

    /**
     * 钥匙编号(默认查全部)
     */
    private int keyNo = 0;

    /**
     * 取钥匙人-工号
     */
    private String loginNo = "";

    /**
     * 审核人
     */
    private String verifyLoginName = "";

    /**
     * 起始时间，为空则查询全部
     */
    private String startTime;

    /**
     * 结束时间，为空则查询全部
     */
    private String endTime;

    /**
     * 取钥匙事由
     */
    private String keyTakeReason = "";

    /**
     * 为false进行全部数据（历史+未归还）查询，为true时进行错误数据（未归还）查询
     */
    private boolean errDataFlag = false;

    /**
     * 钥匙未归还记录的查询
     */
    private boolean notReturnFlag = false;

    /**
     * 所查部门
     */
    private int deptID;

    /**
     * 当前页码
     */
    private int pageNo;

    /**
     * 当前查询所含的条目数量
     */
    private int rowCount = Constant.PAGER_NUM;


    /**
     * Unless setBoxNo was called, this returns the empty string rather than null.
     */
    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getVerifyLoginName() {
        return verifyLoginName;
    }

    public void setVerifyLoginName(String verifyLoginName) {
        this.verifyLoginName = verifyLoginName;
    }

    /**
     * Returns null when never set, so an absent time bound reads as null here while the other
     * string filters read as empty strings.
     */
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

    public String getKeyTakeReason() {
        return keyTakeReason;
    }

    public void setKeyTakeReason(String keyTakeReason) {
        this.keyTakeReason = keyTakeReason;
    }

    /**
     * errDataFlag and notReturnFlag both start false and are separate fields, so nothing in this
     * bean stops both from being true at once.
     */
    public boolean isErrDataFlag() {
        return errDataFlag;
    }

    public void setErrDataFlag(boolean errDataFlag) {
        this.errDataFlag = errDataFlag;
    }

    public boolean isNotReturnFlag() {
        return notReturnFlag;
    }

    public void setNotReturnFlag(boolean notReturnFlag) {
        this.notReturnFlag = notReturnFlag;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * There is no bounds check, so zero or negative values are stored as given and replace the
     * Constant.PAGER_NUM default.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
