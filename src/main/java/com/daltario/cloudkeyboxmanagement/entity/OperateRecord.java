/*
 * One entry in an application's operation history: who acted (number and name), the kind of
 * action, extra text and when it happened. The action kinds are ints matched against the
 * OPERATION_TYPE_* fields.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class OperateRecord {

    /**
     * These fields are static but not final. They are therefore not compile-time constants and
     * cannot appear as switch case labels.
     */
    public static int OPERATION_TYPE_ADD = 0;  // 新增申请

    public static int OPERATION_TYPE_URGE = 1;  // 申请人催办

    public static int OPERATION_TYPE_APPROVAL_PASS = 2;  // 审批人审批通过

    public static int OPERATION_TYPE_APPROVAL_REFUSE = 3;  // 审批人拒绝通过

    private String operateLoginNo;

    private String operateLoginName;

    /**
     * Defaults to 0, which equals OPERATION_TYPE_ADD, until set.
     */
    private int operateType;

    private String appendContent;

    private String operateTime;

    public String getOperateLoginNo() {
        return operateLoginNo;
    }

    public void setOperateLoginNo(String operateLoginNo) {
        this.operateLoginNo = operateLoginNo;
    }

    public String getOperateLoginName() {
        return operateLoginName;
    }

    public void setOperateLoginName(String operateLoginName) {
        this.operateLoginName = operateLoginName;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getAppendContent() {
        return appendContent;
    }

    public void setAppendContent(String appendContent) {
        this.appendContent = appendContent;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

}
