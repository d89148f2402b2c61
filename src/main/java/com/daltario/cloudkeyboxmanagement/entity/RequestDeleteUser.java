/*
 * Holds the two login IDs sent with a delete-user request. The one constructor needs both, so no
 * empty instance can be made, and toString prints both.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 删除用户请求
 */

public class RequestDeleteUser {


    /**
     * Both are primitive longs with no null state; 0 is accepted like any other value.
     */
    private long loginID;
    private long loginIDSys;

    public RequestDeleteUser(long loginID, long loginIDSys) {
        this.loginID = loginID;
        this.loginIDSys = loginIDSys;
    }


    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public long getLoginIDSys() {
        return loginIDSys;
    }

    public void setLoginIDSys(long loginIDSys) {
        this.loginIDSys = loginIDSys;
    }

    @Override
    public String toString() {
        return "RequestDeleteUser{" +
                "loginID=" + loginID +
                ", loginIDSys=" + loginIDSys +
                '}';
    }
}
