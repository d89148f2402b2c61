/*
 * Holds two boolean flags that start false until set, and toString prints them as
 * SysInfo{noticeFlag=..., approvalFlag=...}.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * Unlike SysSetting, this class is not Serializable and has only the implicit no-argument
 * constructor.
 */
public class SysInfo {
    /**
     * 系统通知标识
     */
    private boolean noticeFlag;

    /**
     * 审批信息标识
     */
    private boolean approvalFlag;

    public boolean isNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(boolean noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public boolean isApprovalFlag() {
        return approvalFlag;
    }

    public void setApprovalFlag(boolean approvalFlag) {
        this.approvalFlag = approvalFlag;
    }

    @Override
    public String toString() {
        return "SysInfo{" +
                "noticeFlag=" + noticeFlag +
                ", approvalFlag=" + approvalFlag +
                '}';
    }
}
