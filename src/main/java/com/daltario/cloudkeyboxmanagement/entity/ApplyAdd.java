/*
 * Carries one key application to the server: the requested time span, the applicant and the
 * platform the request comes from, the result to record, the reason, the boxes with their keys,
 * and the approvers. Only the two millisecond times can be read back through getters; every other
 * field is set by the caller before the object is sent.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.util.List;

/**
 * 钥匙申请-实体请求类
 */
public class ApplyAdd {

    /**
     * 开始、结束时间（毫秒），checked before the request is sent
     */
    private long startTimeLong;

    /**
     * Pairs with startTimeLong. The same span is also held as text in startTime and endTime, and
     * nothing in this class keeps the two forms in step.
     */
    private long endTimeLong;

    /**
     * 开始、结束时间 "yyyy-MM-dd HH:mm"
     */
    private String startTime;

    private String endTime;

    private long loginID;

    private String loginName;

    private String loginNo;

    /**
     * 登录平台类型：0 web 1 控制柜 2 手机
     */
    private int platformType;

    /**
     * 域号
     */
    private int domainNo;

    /**
     * 审核结果（管理员申请直接为已通过）
     */
    private int applyResult;

    /**
     * 申请事由
     */
    private String applyReason;

    /**
     * 申请的钥匙
     */
    private List<ListKeyRoleBeanX> listKeyRole;

    /**
     * 审批人
     */
    private List<ListApprovalBean> listApproval;

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public long getEndTimeLong() {
        return endTimeLong;
    }

    public void setEndTimeLong(long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setListKeyRole(List<ListKeyRoleBeanX> listKeyRole) {
        this.listKeyRole = listKeyRole;
    }

    public void setListApproval(List<ListApprovalBean> listApproval) {
        this.listApproval = listApproval;
    }

    /**
     * One box and its keys, the same entry as TempUser's: {boxID, boxName, listKeyRole:[TempKey]}.
     */
    public static class ListKeyRoleBeanX extends TempUser.ListKeyRoleBeanX {

        /**
         * There is no listKey field. The keys are passed on to the inherited setListKeyRole, so
         * setListKey and setListKeyRole fill the same list.
         */
        public void setListKey(List<TempKey> listKey) {
            setListKeyRole(listKey);
        }
    }

    /**
     * One approver, the same entry as TempUser's: {approvalLoginID}.
     */
    public static class ListApprovalBean extends TempUser.ListApprovalBean {
    }
}
