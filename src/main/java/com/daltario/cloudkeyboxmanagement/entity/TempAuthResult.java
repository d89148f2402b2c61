/*
 * Holds one temporary key authorization: its id and state, whether the key may be taken and
 * returned more than once, the time span, and the key, box and department it applies to. It is
 * Serializable, and most fields have both a getter and a setter, so the object can be filled field
 * by field. deptName and loginID have getters only.
 */
package com.daltario.cloudkeyboxmanagement.entity;

import java.io.Serializable;

/**
 * 临时授权-实体类. One temporary key authorization (the QR code a visitor takes a key with).
 */
public class TempAuthResult implements Serializable {

    /**
     * authState values, as in TempAndReserveDataList: 0 new, 1 done.
     */
    public static int applyStateNew = 0;
    /**
     * authState holds one of these two values and is compared with them as a plain int.
     */
    public static int applyStateDone = 1;

    /**
     * 授权ID
     */
    private int id;

    private int authState;

    /**
     * 是否可多次取还
     */
    private boolean multiTakeReturn;

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String startTime;

    /**
     * Uses the same "yyyy-MM-dd HH:mm:ss" format as startTime.
     */
    private String endTime;

    private int keyNo;

    private String keyName;

    private String boxName;

    private String boxNo;

    private String deptName;

    private long loginID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Compare the result with applyStateNew (0) or applyStateDone (1).
     */
    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public boolean isMultiTakeReturn() {
        return multiTakeReturn;
    }

    public void setMultiTakeReturn(boolean multiTakeReturn) {
        this.multiTakeReturn = multiTakeReturn;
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

    public int getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public long getLoginID() {
        return loginID;
    }
}
