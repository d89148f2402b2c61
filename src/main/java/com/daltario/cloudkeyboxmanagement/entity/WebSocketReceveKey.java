/*
 * Carries the status of a single key as a serializable snapshot: its identity and box number,
 * state and type codes, who took it and why, pending apply and reservation details, take and
 * return verification switches, and the time-window settings that make up take permission. All
 * members are stored values with getters and setters. No method compares times, checks a state
 * code or links one group of fields to another. Field declarations are interleaved with accessors,
 * which has no effect on behaviour.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

/**
 * Every boolean starts false, so a fresh instance has no reservation, apply or permission flag;
 * both verification switches, the take-reason switch and the group-only flag are off, and the key
 * is unlocked.
 */
public class WebSocketReceveKey implements Serializable {
    /**
     * 预约标识
     */
    private boolean reserveFlag;

    /**
     * 取钥匙审核 true:开启 false:不开启
     */
    private boolean takeKeyVerify;

    /**
     * 归还钥匙审核 true:开启 false:不开启
     */
    private boolean returnKeyVerify;


    /**
     * 开启取钥类型
     */
    private boolean openKeyTakeReasonFlag;

    private String reserveContactPhone;

    /**
     * applyEndTime and reserveEndTime, like every time field in this class, are Strings that are
     * never parsed. Comparing them or checking expiry falls to the caller and relies on a shared
     * text format.
     */
    private String applyEndTime;
    private String reserveEndTime;
    /**********取钥权限组成信息***********/

    /**
     * 所有取钥类型 包括时段、时间
     */
    public static int KEY_USE_TYPE_ALL = 0;


    /**
     * 时段取钥
     */
    public static int KEY_USE_TYPE_DURATION = 1;
    /**
     * Like KEY_USE_TYPE_ALL and KEY_USE_TYPE_DURATION, this code is static but not final, so it is
     * not a compile-time constant and cannot be a case label. No member of this class compares
     * against these codes, keyTimeType included.
     */
    public static int KEY_USE_TYPE_TIME = 2;

    private boolean onlyApplyKeyGroupFlag;
    private int storageType;
    /**
     * periodStart and periodEnd are independent Strings; nothing ensures that both are set
     * together or that start comes before end.
     */
    private String periodStart;
    private String periodEnd;
    private int keyTimeType;
    /**
     * An int with no unit or range enforced here; it is 0 until set.
     */
    private int returnOverTime;
    private boolean lockFlag;
    //控制柜号
    private String boxNo;

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public int getKeyTimeType() {
        return keyTimeType;
    }

    public void setKeyTimeType(int keyTimeType) {
        this.keyTimeType = keyTimeType;
    }

    public int getReturnOverTime() {
        return returnOverTime;
    }

    public void setReturnOverTime(int returnOverTime) {
        this.returnOverTime = returnOverTime;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public boolean isOnlyApplyKeyGroupFlag() {
        return onlyApplyKeyGroupFlag;
    }

    public void setOnlyApplyKeyGroupFlag(boolean onlyApplyKeyGroupFlag) {
        this.onlyApplyKeyGroupFlag = onlyApplyKeyGroupFlag;
    }

    /**
     * The reserve fields describing the reserving user are set independently of reserveFlag, so
     * they can hold values while reserveFlag reads false.
     */
    private int reserveRoleGroupType;

    public int getReserveRoleGroupType() {
        return reserveRoleGroupType;
    }

    public void setReserveRoleGroupType(int reserveRoleGroupType) {
        this.reserveRoleGroupType = reserveRoleGroupType;
    }

    private int reserveDataID;

    public int getReserveDataID() {
        return reserveDataID;
    }

    public void setReserveDataID(int reserveDataID) {
        this.reserveDataID = reserveDataID;
    }

    //预约者角色
    private int reserveLoginRole;

    public int getReserveLoginRole() {
        return reserveLoginRole;
    }

    public void setReserveLoginRole(int reserveLoginRole) {
        this.reserveLoginRole = reserveLoginRole;
    }

    //预约者ID
    private long reserveLoginID;

    /**
     * Returns the reserver ID as a long. Assigning it to an int, the type of keyID and
     * reserveDataID, needs an explicit cast that drops the high 32 bits.
     */
    public long getReserveLoginID() {
        return reserveLoginID;
    }

    public void setReserveLoginID(long reserveLoginID) {
        this.reserveLoginID = reserveLoginID;
    }

    /**
     * keyId
     */

    private int keyID;

    /**
     * 钥匙编码
     */

    private int keyNo;

    /**
     * 钥匙标签
     */

    private String keyCard;

    /**
     * 钥匙名称
     */

    private String keyName;

    /**
     * 钥匙状态 keyNO_State_Not_Exist(-1,"钥匙不存在"),keyNO_State_In(0,"在位"),keyNO_State_Out(1,"不在位"),keyNO_State_Using(2,"取出未使用"),keyNO_State_Stop(3,"停用");
     */
    private int keyState;

    /**
     * 钥匙类型
     */
    private int keyType;

    /**
     * 取钥用户
     */
    private String keyTakeUser;

    /**
     * 取钥原因
     */
    private String keyTakeReason;

    /**
     * 取钥时间
     */
    private String keyTakeTime;

    /**
     * 手机号
     */
    private String contactPhone;

    /**
     * 申请者登录名称
     */
    private String applyLoginName;

    /**
     * 申请标识
     */
    private boolean applyFlag;

    /**
     * 权限标识
     */
    private boolean permissionFlag;

    /**
     * 申请原因
     */
    private String applyReason;

    /**
     * 预约者登录名称
     */
    private String reserveLoginName;

    /**
     * Stored on each key so the key can be traced to its box without the enclosing
     * WebSocketReceveBox; nothing checks it against that box's boxNo.
     */
    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyCard() {
        return keyCard;
    }

    public void setKeyCard(String keyCard) {
        this.keyCard = keyCard;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * keyState starts at 0 on a new instance, and setKeyState stores any int, including codes
     * outside the list documented on the field.
     */
    public int getKeyState() {
        return keyState;
    }

    public void setKeyState(int keyState) {
        this.keyState = keyState;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKeyTakeUser() {
        return keyTakeUser;
    }

    public void setKeyTakeUser(String keyTakeUser) {
        this.keyTakeUser = keyTakeUser;
    }

    public String getKeyTakeReason() {
        return keyTakeReason;
    }

    public void setKeyTakeReason(String keyTakeReason) {
        this.keyTakeReason = keyTakeReason;
    }

    public String getKeyTakeTime() {
        return keyTakeTime;
    }

    public void setKeyTakeTime(String keyTakeTime) {
        this.keyTakeTime = keyTakeTime;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getApplyLoginName() {
        return applyLoginName;
    }

    public void setApplyLoginName(String applyLoginName) {
        this.applyLoginName = applyLoginName;
    }

    /**
     * applyFlag and permissionFlag are separate booleans, and setting one never changes the other,
     * so a key can read as both applied for and permitted.
     */
    public boolean isApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(boolean applyFlag) {
        this.applyFlag = applyFlag;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public boolean isPermissionFlag() {
        return permissionFlag;
    }

    public void setPermissionFlag(boolean permissionFlag) {
        this.permissionFlag = permissionFlag;
    }

    public boolean isReserveFlag() {
        return reserveFlag;
    }

    public void setReserveFlag(boolean reserveFlag) {
        this.reserveFlag = reserveFlag;
    }

    public String getReserveLoginName() {
        return reserveLoginName;
    }

    public void setReserveLoginName(String reserveLoginName) {
        this.reserveLoginName = reserveLoginName;
    }

    public String getReserveContactPhone() {
        return reserveContactPhone;
    }

    public void setReserveContactPhone(String reserveContactPhone) {
        this.reserveContactPhone = reserveContactPhone;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public void setReserveEndTime(String reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public boolean isLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(boolean lockFlag) {
        this.lockFlag = lockFlag;
    }

    /**
     * The take and return verification switches are independent: turning on take verification
     * leaves return verification false until it is set separately.
     */
    public boolean isTakeKeyVerify() {
        return takeKeyVerify;
    }

    public void setTakeKeyVerify(boolean takeKeyVerify) {
        this.takeKeyVerify = takeKeyVerify;
    }

    public boolean isReturnKeyVerify() {
        return returnKeyVerify;
    }

    public void setReturnKeyVerify(boolean returnKeyVerify) {
        this.returnKeyVerify = returnKeyVerify;
    }

    public boolean isOpenKeyTakeReasonFlag() {
        return openKeyTakeReasonFlag;
    }

    public void setOpenKeyTakeReasonFlag(boolean openKeyTakeReasonFlag) {
        this.openKeyTakeReasonFlag = openKeyTakeReasonFlag;
    }
}
