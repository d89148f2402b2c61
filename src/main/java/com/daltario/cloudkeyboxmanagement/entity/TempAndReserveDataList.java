/*
 * Represents one row of a combined list of temporary-user, apply and appointment records, with
 * dataType telling which kind the row is. The public static ints supply numeric codes for
 * dataType, for apply and reserve states and for approval states; DATA_TYPE_TEMP_USER and
 * APPROVAL_TYPE_ING have no initializer and so are 0. The per-row fields cover the applicant, the
 * department, the schedule type, a time window, reasons, the approver and the key tied to an
 * appointment. All times, including deadline and timestamp, are kept as strings.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

/**
 * 临时用户与预约数据-实体类
 */
public class TempAndReserveDataList implements Serializable {

    /**
     * 临时
     */
    public static int DATA_TYPE_TEMP_USER;
    /**
     * 申请
     */
    public static int DATA_TYPE_APPLY = 1;
    /**
     * 预约
     */
    public static int DATA_TYPE_APPOINTMENT = 2;

    /**
     * applyStateNew and applyStateDone give 0 and 1 as two apply-state codes; the class has no
     * field named applyState, and applyResult and keyApplyState are stored without reference to
     * these codes.
     */
    public static int applyStateNew = 0;
    public static int applyStateDone = 1;

    /**
     * These codes match the reserveState field by name, and that field's default of 0 equals
     * reserveStateNew.
     */
    public static int reserveStateNew = 0;
    public static int reserveStateDone = 1;

    /**
     * 审核中
     */
    public static int APPROVAL_TYPE_ING;
    /**
     * 审核通过
     */
    public static int APPROVAL_TYPE_PASS = 1;
    /**
     * 关闭闭环
     */
    public static int APPROVAL_TYPE_SHATDOWN = 2;

    private int rowNo;

    /**
     * Apply表ID
     */
    private int dataID;


    /**
     * 工号
     */
    private String loginNo;

    /**
     * 用户名称
     */
    private String loginName;

    /**
     * 网点ID
     */
    private int deptID;

    /**
     * 网点名称
     */
    private String deptName;

    /**
     * 排班类型;
     */
    private int scheduleType;

    /**
     * 电话
     */
    private String phoneNo;

    /**
     * 数据数量
     */
    private int dataCount;

    /**
     * 拒绝理由
     */
    private String refuseReason;

    /**
     * dead line time
     */
    private String deadline;

    /**
     * 申请结果
     */
    private int applyResult;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 申请理由
     */
    private String applyReason;

    /**
     * Kept as a String like startTime, endTime and deadline, so this class does no parsing or
     * format check on it.
     */
    private String timestamp;

    /**
     * 数据类型
     */
    private int dataType;

    private boolean containUrge;

    private int reserveState;

    /**
     * Because the field is named isCancelled and its accessors are isCancelled() and
     * setCancelled(), bean tools see the property as cancelled.
     */
    private boolean isCancelled;


    /**
     * 预约申请-所对应钥匙的钥匙名称显示
     */
    private String reserveApplyKeyName;

    /**
     * 预约申请-所对应钥匙的柜子名称显示
     */
    private String reserveApplyBoxName;

    /**
     * 预约申请-所对应钥匙的钥匙No
     */
    private int reserveApplyKeyNo;

    /**
     * An int state with no codes defined in this class, unlike reserveState, which has
     * reserveStateNew and reserveStateDone.
     */
    private int keyApplyState;

    /**
     * 钥匙是否包含多次取还
     */
    private boolean keyMultiTakeReturn;
    /**
     * 审批人
     */
    private String approvalUser;

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    /**
     * Returns the raw int; values outside the 0/1 pair of reserveStateNew and reserveStateDone are
     * not rejected.
     */
    public int getReserveState() {
        return reserveState;
    }

    public void setReserveState(int reserveState) {
        this.reserveState = reserveState;
    }

    public String getReserveApplyBoxName() {
        return reserveApplyBoxName;
    }

    public void setReserveApplyBoxName(String reserveApplyBoxName) {
        this.reserveApplyBoxName = reserveApplyBoxName;
    }

    public String getReserveApplyKeyName() {
        return reserveApplyKeyName;
    }

    public void setReserveApplyKeyName(String reserveApplyKeyName) {
        this.reserveApplyKeyName = reserveApplyKeyName;
    }

    /**
     * Stays 0 unless set, for example on rows that are not appointments.
     */
    public int getReserveApplyKeyNo() {
        return reserveApplyKeyNo;
    }

    public void setReserveApplyKeyNo(int reserveApplyKeyNo) {
        this.reserveApplyKeyNo = reserveApplyKeyNo;
    }

    public String getApprovalUser() {
        return approvalUser;
    }

    public void setApprovalUser(String approvalUser) {
        this.approvalUser = approvalUser;
    }

    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    /**
     * dataID is an int, the same type as RequestSetApprovalResult.dataID, so a row's ID can be
     * passed into an approval request without conversion.
     */
    public int getDataID() {
        return dataID;
    }

    public void setDataID(int dataID) {
        this.dataID = dataID;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Set from outside; this class computes no count itself.
     */
    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Stored as a raw int; the APPROVAL_TYPE_* codes 0, 1 and 2 live on this class, but nothing
     * here ties them to this field.
     */
    public int getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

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

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    /**
     * Comparable with DATA_TYPE_TEMP_USER (0), DATA_TYPE_APPLY (1) and DATA_TYPE_APPOINTMENT (2);
     * a row whose type was never set reads as 0, the temporary-user code.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isContainUrge() {
        return containUrge;
    }

    public void setContainUrge(boolean containUrge) {
        this.containUrge = containUrge;
    }

    public int getKeyApplyState() {
        return keyApplyState;
    }

    public void setKeyApplyState(int keyApplyState) {
        this.keyApplyState = keyApplyState;
    }

    /**
     * Starts false until setKeyMultiTakeReturn is called.
     */
    public boolean isKeyMultiTakeReturn() {
        return keyMultiTakeReturn;
    }

    public void setKeyMultiTakeReturn(boolean keyMultiTakeReturn) {
        this.keyMultiTakeReturn = keyMultiTakeReturn;
    }

}
