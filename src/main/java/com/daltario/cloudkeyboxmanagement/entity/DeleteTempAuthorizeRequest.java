/*
 * Pairs a long login ID with an int temporary key authorization ID as a two-field request. Both
 * start at 0 until set.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class DeleteTempAuthorizeRequest {

    private long loginID;

    private int tempKeyAuthID;

    public long getLoginID() {
        return loginID;
    }

    public void setLoginID(long loginID) {
        this.loginID = loginID;
    }

    public int getTempKeyAuthID() {
        return tempKeyAuthID;
    }

    public void setTempKeyAuthID(int tempKeyAuthID) {
        this.tempKeyAuthID = tempKeyAuthID;
    }
}
