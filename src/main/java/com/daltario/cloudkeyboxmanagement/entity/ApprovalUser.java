/*
 * Describes one approver entry in a list: row number, login ID, name, number, a data count and a
 * selection flag that only setSelect changes. All fields start at 0, null or false.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class ApprovalUser {

    private int rowNo;

    /**
     * Held as an int, whereas ApplyResult and Login store loginID as a long.
     */
    private int loginID;

    private String loginName;

    private String loginNo;

    private int dataCount;

    /**
     * A UI selection flag kept on the entity. It starts false, and nothing in this class toggles
     * it.
     */
    private boolean select;

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getLoginID() {
        return loginID;
    }

    public void setLoginID(int loginID) {
        this.loginID = loginID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
