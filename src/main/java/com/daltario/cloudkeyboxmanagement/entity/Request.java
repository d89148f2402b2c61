/*
 * Carries request parameters: department, application, login and notice IDs, paging by page number
 * and row count, and notice-view settings. It has no logic, and every field starts at 0 or false.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class Request {

    private long deptID;
    private long applyID;
    private long loginID;
    /**
     * There is no range check here, so 0 or negative page and row values pass through to whatever
     * reads them.
     */
    private int pageNo;
    private int rowCount;
    private boolean viewNewNoticeFlag;
    /**
     * Takes one of the MESSAGE_TYPE codes. Left unset it holds 0, which selects unread, not all
     * (-1).
     */
    private int viewNoticeType;
    private long noticeID;

    public static final int MESSAGE_TYPE_UNREAD = 0;
    public static final int MESSAGE_TYPE_READ = 1;
    public static final int MESSAGE_TYPE_ALL = -1;


    public int getViewNoticeType() {
        return viewNoticeType;
    }

    public void setViewNoticeType(int viewNoticeType) {
        this.viewNoticeType = viewNoticeType;
    }

    public long getDeptID() {
        return deptID;
    }

    public void setDeptID(long deptID) {
        this.deptID = deptID;
    }

    public long getApplyID() {
        return applyID;
    }

    public void setApplyID(long applyID) {
        this.applyID = applyID;
    }

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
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

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public boolean isViewNewNoticeFlag() {
        return viewNewNoticeFlag;
    }

    public void setViewNewNoticeFlag(boolean viewNewNoticeFlag) {
        this.viewNewNoticeFlag = viewNewNoticeFlag;
    }

    public long getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(long noticeID) {
        this.noticeID = noticeID;
    }
}
