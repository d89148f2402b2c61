/*
 * Carries a signed-in user's profile and login outcome. This covers the result code and error
 * message, login number and name, role, and role group number, name, list and type. It also covers
 * department, avatar, contact phone and email, the reminder interval for unreturned keys, and the
 * login type. Role, login type and role-group type are ints meant to match the constants at the
 * top. The class holds two login IDs that differ only in case, a primitive long loginID and a
 * boxed Long LoginId, each with its own accessors. Built empty, every field is 0, null or false
 * except roleGroupType, which starts at USER_GROUP_TYPE_USED. The full constructor sets every
 * field at once.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class Login {

    /**
     * USER_COMMON is 0, so a Login built with the no-arg constructor has a loginRole equal to
     * USER_COMMON until setLoginRole is called.
     */
    public static final int USER_ADMIN = 1;

    public static final int USER_COMMON = 0;

    public static final int USER_CUSTOM = 2;

    public static final int USER_SYSTEM = 3;

    /**
     * loginType defaults to 0, which equals LOGIN_TYPE_TEMP, so a new Login reads as a temporary
     * login until a type is set.
     */
    public static final int LOGIN_TYPE_TEMP = 0;

    public static final int LOGIN_TYPE_NORMAL = 1;

    public static final int USER_GROUP_TYPE_USED = 0;  // 可使用的钥匙组

    public static final int USER_GROUP_TYPE_APPLY = 1;  // 可申请的钥匙组

    public static final int USER_GROUP_TYPE_ADMIN = 2;  // 可管理的钥匙组

    private long loginID;

    /**
     * Stored with errMsg, but nothing in this class links the two or sets one from the other.
     */
    private int resultCode;

    private String loginNo;

    private String loginName;

    private int loginRole;

    private String roleGroupNo;

    private String roleGroupName;

    /**
     * A single String rather than a collection. Any splitting into separate role numbers happens
     * outside this class.
     */
    private String roleNoList;

    /**
     * The explicit initializer gives 0, the same as the int default. The no-arg constructor keeps
     * it, and the full constructor overwrites it with its roleGroupType argument.
     */
    private int roleGroupType = USER_GROUP_TYPE_USED;  // 钥匙组类型

    private int deptID;

    private String deptName;

    private String errMsg;

    /**
     * A boxed Long separate from the primitive loginID, and null after the no-arg constructor.
     * getLoginId and setLoginId reach this field, while getLoginID and setLoginID reach the long.
     */
    private Long LoginId;

    // 登录方式
    private int loginType;

    private String avatarName;

    private String contactPhone;  // 联系手机

    private String contactEmail;  // 电子信箱

    // 取走后多长时间还钥匙未还通知
    private int keyReturnOvertimeReminderInterval;

    public Login() {

    }

    /**
     * The boxed loginId comes first and the primitive loginID second. The parameter order differs
     * from the field order; for example, errMsg comes right after loginNo. Every argument is
     * stored as given with no checks.
     */
    public Login(Long loginId, long loginID, int resultCode, String loginNo, String errMsg, String loginName, int loginRole,
                 String roleGroupNo, String roleGroupName, String roleNoList, int roleGroupType,
                 int deptID, String deptName, String avatarName,
                 String contactPhone, String contactEmail, int keyReturnOvertimeReminderInterval,
                 int loginType) {
        // No "this." is needed here because the field's capital L keeps it distinct from the
        // parameter loginId.
        LoginId = loginId;
        this.loginID = loginID;
        this.resultCode = resultCode;
        this.loginNo = loginNo;
        this.errMsg = errMsg;
        this.loginName = loginName;
        this.loginRole = loginRole;
        this.roleGroupNo = roleGroupNo;
        this.roleGroupName = roleGroupName;
        this.roleNoList = roleNoList;
        this.roleGroupType = roleGroupType;
        this.deptID = deptID;
        this.deptName = deptName;
        this.avatarName = avatarName;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.keyReturnOvertimeReminderInterval = keyReturnOvertimeReminderInterval;
        this.loginType = loginType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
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

    public String getRoleGroupName() {
        return roleGroupName;
    }

    public void setRoleGroupName(String roleGroupName) {
        this.roleGroupName = roleGroupName;
    }

    public String getRoleNoList() {
        return roleNoList;
    }

    public void setRoleNoList(String roleNoList) {
        this.roleNoList = roleNoList;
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

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Returns the boxed LoginId, which may be null. Unboxing it into a long without a null check
     * would throw.
     */
    public Long getLoginId() {
        return LoginId;
    }

    public void setLoginId(Long loginId) {
        LoginId = loginId;
    }

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public int getRoleGroupType() {
        return roleGroupType;
    }

    public void setRoleGroupType(int roleGroupType) {
        this.roleGroupType = roleGroupType;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public int getKeyReturnOvertimeReminderInterval() {
        return keyReturnOvertimeReminderInterval;
    }

    public void setKeyReturnOvertimeReminderInterval(int keyReturnOvertimeReminderInterval) {
        this.keyReturnOvertimeReminderInterval = keyReturnOvertimeReminderInterval;
    }
}
