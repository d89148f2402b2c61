/*
 * Carries a paged query of the keys in one box. The box is given by its numeric boxID rather than
 * by a box number.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 钥匙列表-实体请求类
 */
public class RequestKey {

    private int boxID;

    private int rowCount;

    private int pageNo;

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
