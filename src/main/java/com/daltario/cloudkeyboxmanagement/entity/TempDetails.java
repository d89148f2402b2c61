/*
 * Groups what is held for one temporary user: a login ID plus four lists covering key permissions,
 * schedule entries, approvers and operation records. Key permissions are nested box by box through
 * the static ListKeyRoleBean, and each bean holds one box's ID, number and name along with its own
 * list of TempKey entries. All lists start null, and each setter stores the reference it is given,
 * so the caller and this object share the same list.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.util.List;

public class TempDetails {
    /**
     * IDSys
     */
    private int loginID;

    /**
     * 可用钥匙
     */
    private List<ListKeyRoleBean> listKeyRole;

    /**
     * 排班表详情
     */
    private List<LoginSchedule> listSchedule;

    /**
     * 审核人员表
     */
    private List<ApprovalUser> listApproval;

    /**
     * 操作记录
     */
    private List<OperateRecord> listOperateRecord;

    public int getLoginID() {
        return loginID;
    }

    public void setLoginID(int loginID) {
        this.loginID = loginID;
    }

    public List<LoginSchedule> getListSchedule() {
        return listSchedule;
    }

    public void setListSchedule(List<LoginSchedule> listSchedule) {
        this.listSchedule = listSchedule;
    }

    /**
     * Each element covers one box, and the keys within it come from that element's
     * getListKeyRoleDetail.
     */
    public List<ListKeyRoleBean> getListKeyRole() {
        return listKeyRole;
    }

    public void setListKeyRole(List<ListKeyRoleBean> listKeyRole) {
        this.listKeyRole = listKeyRole;
    }

    public List<ApprovalUser> getListApproval() {
        return listApproval;
    }

    public void setListApproval(List<ApprovalUser> listApproval) {
        this.listApproval = listApproval;
    }

    public List<OperateRecord> getListOperateRecord() {
        return listOperateRecord;
    }

    public void setListOperateRecord(List<OperateRecord> listOperateRecord) {
        this.listOperateRecord = listOperateRecord;
    }

    /**
     * Because it is a static nested class, it can be created without an enclosing TempDetails
     * instance.
     */
    public static class ListKeyRoleBean {
        /**
         * 钥匙柜子ID
         */
        private int boxID;

        /**
         * 钥匙柜子编号
         */
        private String boxNo;

        /**
         * 钥匙柜子名称
         */
        private String boxName;

        /**
         * 钥匙表
         */
        private List<TempKey> listKeyRoleDetail;

        public int getBoxID() {
            return boxID;
        }

        public void setBoxID(int boxID) {
            this.boxID = boxID;
        }

        public String getBoxNo() {
            return boxNo;
        }

        public void setBoxNo(String boxNo) {
            this.boxNo = boxNo;
        }

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        /**
         * Returns null until setListKeyRoleDetail is called, so a box with no keys may show up as
         * either null or an empty list.
         */
        public List<TempKey> getListKeyRoleDetail() {
            return listKeyRoleDetail;
        }

        public void setListKeyRoleDetail(List<TempKey> listKeyRoleDetail) {
            this.listKeyRoleDetail = listKeyRoleDetail;
        }
    }
}
