/*
 * Carries an approval decision on one Apply-table row as a mutable bean: the row's dataID, the
 * acting user's loginIDSys, a result code, a refusal reason, appended text, and platform and
 * data-type codes.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 申请审核-实体请求类
 */
public class RequestSetApprovalResult {

    /**
     * 附加内容
     */
    private String appendContent;

    /**
     * 操作用户
     */
    private long loginIDSys;

    /**
     * Apply表ID
     */
    private int dataID;

    /**
     * 审核结果(1-通过，2-审核中关闭闭环)
     */
    private int approvalResult;

    /**
     * 审批不通过理由
     */
    private String approvalRefuseReason;

    /**
     * 用户类型(1-手机端用户，2-web端管理员)
     */
    private int typePlatform;

    /**
     * 数据类型
     */
    private int dataType;

    public String getAppendContent() {
        return appendContent;
    }

    public void setAppendContent(String appendContent) {
        this.appendContent = appendContent;
    }

    /**
     * loginIDSys is a long while dataID below is an int, so the two IDs go through setters of
     * different types.
     */
    public long getLoginIDSys() {
        return loginIDSys;
    }

    public void setLoginIDSys(long loginIDSys) {
        this.loginIDSys = loginIDSys;
    }

    public int getDataID() {
        return dataID;
    }

    public void setDataID(int dataID) {
        this.dataID = dataID;
    }

    /**
     * Defaults to 0, which matches neither documented code, so a request built without
     * setApprovalResult carries no listed result.
     */
    public int getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(int approvalResult) {
        this.approvalResult = approvalResult;
    }

    public String getApprovalRefuseReason() {
        return approvalRefuseReason;
    }

    public void setApprovalRefuseReason(String approvalRefuseReason) {
        this.approvalRefuseReason = approvalRefuseReason;
    }

    public int getTypePlatform() {
        return typePlatform;
    }

    public void setTypePlatform(int typePlatform) {
        this.typePlatform = typePlatform;
    }

    /**
     * Stored as a raw int with no range check; the same numbers 1 and 2 used for approvalResult
     * are also the values of APPROVAL_TYPE_PASS and APPROVAL_TYPE_SHATDOWN in
     * TempAndReserveDataList.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
