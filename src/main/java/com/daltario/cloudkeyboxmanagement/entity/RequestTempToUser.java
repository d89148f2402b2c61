/*
 * Carries the temporary account's loginIDSys as a long, plus a target login ID and a target
 * department ID as ints; all three start at 0 and change only through the setters.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 临时用户转正式用户-实体请求类
 */
public class RequestTempToUser {
    /**
     * 目标登录ID
     */
    private int targetLoginID;

    /**
     * 目标网点ID
     */
    private int targetDeptID;

    /**
     * 临时用户登录ID
     */
    private long loginIDSys;

    public int getTargetLoginID() {
        return targetLoginID;
    }

    public void setTargetLoginID(int targetLoginID) {
        this.targetLoginID = targetLoginID;
    }

    public int getTargetDeptID() {
        return targetDeptID;
    }

    public void setTargetDeptID(int targetDeptID) {
        this.targetDeptID = targetDeptID;
    }

    public long getLoginIDSys() {
        return loginIDSys;
    }

    public void setLoginIDSys(long loginIDSys) {
        this.loginIDSys = loginIDSys;
    }
}
