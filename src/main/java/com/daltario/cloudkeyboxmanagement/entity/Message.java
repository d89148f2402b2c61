/*
 * A Serializable notice record. It holds the notice's ID, publisher, publish date and deadline,
 * title and content, a send type with department fields, and a read flag. When the send type
 * targets specific logins, it also holds a list of recipient entries. Every field is stored and
 * returned as set, with no checks between sendType and listUser.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

    private int rowNo;

    private int noticeID;  // 通知id

    private int publisherID;  // 通知发布人ID

    private String noticePublisher;  // 通知发布人

    private String noticePubdate;  // 通知发布日期

    private String noticeDeadline;  // 通知截止日期

    private String noticeTitle;  // 通知标题

    private String noticeContent;  // 通知内容

    /**
     * Defaults to 0, which is none of the three listed send types, until set.
     */
    private int sendType;  // 发送类型，1：发送给单位内部所有人，2：发送给发送人所在单位及其下级所有人，3：发送给指定Login1.

    private int deptID;

    private String deptName;

    /**
     * Separate from deptID. This class does not tie either one to a particular sendType.
     */
    private int targetDeptID;

    /**
     * Held as a boolean, so false corresponds to the 0 (unread) case in the comment above and true
     * to 1.
     */
    private boolean viewedFlag;  // 阅读标记，0：未阅读，1：已阅读

    /**
     * Null until set. setListUser stores the given list reference and getListUser returns that
     * same reference, so changes to it through either side show up in this Message.
     */
    private List<ListUserBean> listUser;  // 消息接收人列表，当SendType=3时使用

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public int getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(int noticeID) {
        this.noticeID = noticeID;
    }

    public int getPublisherID() {
        return publisherID;
    }

    public void setPublisherID(int publisherID) {
        this.publisherID = publisherID;
    }

    public String getNoticePublisher() {
        return noticePublisher;
    }

    public void setNoticePublisher(String noticePublisher) {
        this.noticePublisher = noticePublisher;
    }

    public String getNoticePubdate() {
        return noticePubdate;
    }

    public void setNoticePubdate(String noticePubdate) {
        this.noticePubdate = noticePubdate;
    }

    public String getNoticeDeadline() {
        return noticeDeadline;
    }

    public void setNoticeDeadline(String noticeDeadline) {
        this.noticeDeadline = noticeDeadline;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getTargetDeptID() {
        return targetDeptID;
    }

    public void setTargetDeptID(int targetDeptID) {
        this.targetDeptID = targetDeptID;
    }

    public boolean isViewedFlag() {
        return viewedFlag;
    }

    public void setViewedFlag(boolean viewedFlag) {
        this.viewedFlag = viewedFlag;
    }

    public List<ListUserBean> getListUser() {
        return listUser;
    }

    public void setListUser(List<ListUserBean> listUser) {
        this.listUser = listUser;
    }

    /**
     * A static nested class, so entries exist without an enclosing Message. It implements
     * Serializable because serializing a Message also serializes the entries in listUser.
     */
    public static class ListUserBean implements Serializable {

        /**
         * Held as an int, unlike the long loginID used in ApplyResult and Login.
         */
        private int loginID;

        public int getLoginID() {
            return loginID;
        }

        public void setLoginID(int loginID) {
            this.loginID = loginID;
        }
    }
}
