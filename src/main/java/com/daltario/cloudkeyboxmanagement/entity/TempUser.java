/*
 * Holds one user account's values in plain fields with getter and setter pairs, plus integer code
 * tables for login type, login platform, role group type and key-taking schedule type, and two
 * nested holders that group permitted keys per box and list approver IDs. No method validates,
 * converts or cross-checks anything: each setter stores its argument as given, and each getter
 * hands back that same value or list reference. Because int and boolean fields start at Java
 * defaults, a fresh instance reads as temporary login, web platform, role group type 0, schedule
 * type 0 and unlocked until a setter runs.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.util.List;

public class TempUser {
    /**
     * 数据ID
     */

    private int loginID;
    /**
     * 域号
     */
    private int domainNo;
    /**
     * 登录号
     */
    private String loginNo;
    /**
     * 名称
     */
    private String loginName;
    /**
     * 密码
     */
    private String loginPwd;
    /**
     * 角色
     */
    private int loginRole;
    /**
     * 角色组号
     */
    private String roleGroupNo;
    /**
     * 部门ID
     */
    private int deptID;
    /**
     * 联系方式
     */
    private String phoneNo;

    /**
     * 长时钥匙控制柜权限到期时间
     */
    private String deadline;

    /**
     * contactEmail and contactPhone are stored apart from phoneNo, and no setter writes more than
     * its own field, so filling phoneNo leaves contactPhone null.
     */
    private String contactEmail;
    private String contactPhone;
    /**
     * approvalResult has no code table in this class and stays 0 until setApprovalResult runs.
     */
    private int approvalResult;

    /**
     * A long identifier kept beside the int loginID; neither setter reads or updates the other, so
     * the two can hold unrelated values.
     */
    private long loginIDSys;

    //登录类型 0 临时（首次登录） 1 常用
    public static final int LOGIN_TYPE_TEMP = 0;
    public static final int LOGIN_TYPE_NORMAL = 1;
    /**
     * Holds LOGIN_TYPE_TEMP or LOGIN_TYPE_NORMAL. The Java default of 0 equals LOGIN_TYPE_TEMP, so
     * an instance that is never given a type reads as a first-time login.
     */
    private int loginType;

    //登录平台类型：0 web 1 控制柜 2 手机
    public static final int PLATFORM_TYPE_WEB = 0, PLATFORM_TYPE_IPC = 1, PLATFORM_TYPE_PHONE = 2;
    /**
     * Set explicitly to PLATFORM_TYPE_WEB, which is 0 and so matches the int default;
     * setPlatformType accepts any int, not only the three codes.
     */
    private int platformType = PLATFORM_TYPE_WEB;


    /**
     * 角色组类型
     */
    public static int USER_COMMON = 0;
    /**
     * These role group codes are static but not final, so they are not compile-time constants.
     * They cannot serve as switch case labels, and an assignment anywhere changes them for every
     * reader.
     */
    public static int USER_ADMIN = 1;
    public static int USER_CUSTOM = 2;
    public static int USER_SYSTEM_ADMIN = 3;
    /**
     * Meant to hold one of the USER_ codes above; the default of 0 equals USER_COMMON.
     */
    private int roleGroupType;
    /**
     * Defaults to false, so a new instance is unlocked until setLockFlag(true) is called.
     */
    private boolean lockFlag;
    /**
     * Holds one of the SCHEDULE_TYPE_ codes declared below; the default of 0 equals
     * SCHEDULE_TYPE_NO.
     */
    private int scheduleType;


    /**
     * 不定期取钥匙审批人列表
     */
    public static final int SCHEDULE_TYPE_NO = 0;

    /**
     * 定期取钥匙审批人列表
     */
    public static final int SCHEDULE_TYPE_YES = 1;

    /**
     * 定制取钥匙列表
     */
    public static final int SCHEDULE_TYPE_CUSTOME = 2;

    /**
     * All three list fields start null, and their getters return the stored reference itself.
     * Callers must null-check them, and any change made through a returned list is seen by this
     * object.
     */
    private List<LoginSchedule> listSchedule;

    private List<ListKeyRoleBeanX> listKeyRole;
    private List<ListApprovalBean> listApproval;

    public int getRoleGroupType() {
        return roleGroupType;
    }

    public void setRoleGroupType(int roleGroupType) {
        this.roleGroupType = roleGroupType;
    }

    public boolean isLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(boolean lockFlag) {
        this.lockFlag = lockFlag;
    }

    public int getLoginID() {
        return loginID;
    }

    public void setLoginID(int loginID) {
        this.loginID = loginID;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getApprovalResult() {
        return approvalResult;
    }

    public void setApprovalResult(int approvalResult) {
        this.approvalResult = approvalResult;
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

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public int getLoginRole() {
        return loginRole;
    }

    public void setLoginRole(int loginRole) {
        this.loginRole = loginRole;
    }

    public String getRoleGroupNo() {
        return roleGroupNo;
    }

    public void setRoleGroupNo(String roleGroupNo) {
        this.roleGroupNo = roleGroupNo;
    }

    public int getDeptID() {
        return deptID;
    }

    public void setDeptID(int deptID) {
        this.deptID = deptID;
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

    public long getLoginIDSys() {
        return loginIDSys;
    }

    public void setLoginIDSys(long loginIDSys) {
        this.loginIDSys = loginIDSys;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public List<LoginSchedule> getListSchedule() {
        return listSchedule;
    }

    public void setListSchedule(List<LoginSchedule> listSchedule) {
        this.listSchedule = listSchedule;
    }

    public List<ListKeyRoleBeanX> getListKeyRole() {
        return listKeyRole;
    }

    public void setListKeyRole(List<ListKeyRoleBeanX> listKeyRole) {
        this.listKeyRole = listKeyRole;
    }

    public List<ListApprovalBean> getListApproval() {
        return listApproval;
    }

    public void setListApproval(List<ListApprovalBean> listApproval) {
        this.listApproval = listApproval;
    }

    /**
     * Groups the keys a user may take by box, with one instance per box. It keeps boxName beside
     * boxID and holds that box's keys in its own listKeyRole, which is separate from the outer
     * class's list of these holders.
     */
    public static class ListKeyRoleBeanX {
        /**
         * boxID : 1
         * listKeyRole : [{"boxID":1,"keyID":1,"keyNo":1},{"boxID":1,"keyID":3,"keyNo":3},{"boxID":1,"keyID":5,"keyNo":5},{"boxID":1,"keyID":7,"keyNo":9},{"boxID":1,"keyID":11,"keyNo":13},{"boxID":1,"keyID":12,"keyNo":14},{"boxID":1,"keyID":13,"keyNo":15},{"boxID":1,"keyID":14,"keyNo":16},{"boxID":1,"keyID":16,"keyNo":20}]
         */

        private int boxID;
        private String boxName;
        private List<TempKey> listKeyRole;

        public int getBoxID() {
            return boxID;
        }

        public void setBoxID(int boxID) {
            this.boxID = boxID;
        }

        public List<TempKey> getListKeyRole() {
            return listKeyRole;
        }

        public void setListKeyRole(List<TempKey> listKeyRole) {
            this.listKeyRole = listKeyRole;
        }

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }
    }

    /**
     * Wraps a single approver login ID so that approvers travel as a list of objects; the ID is an
     * int, like loginID, rather than a long like loginIDSys.
     */
    public static class ListApprovalBean {
        /**
         * approvalLoginID : 2
         */

        private int approvalLoginID;

        public int getApprovalLoginID() {
            return approvalLoginID;
        }

        public void setApprovalLoginID(int approvalLoginID) {
            this.approvalLoginID = approvalLoginID;
        }
    }


}
