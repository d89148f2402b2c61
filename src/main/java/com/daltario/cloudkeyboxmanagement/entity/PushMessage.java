/*
 * A push notification header made of a long data ID, a push type and a domain number. All three
 * are ints or longs that start at 0.
 */
package com.daltario.cloudkeyboxmanagement.entity;

public class PushMessage {

    private long dataID;

    private int pushType;

    private int domainNo;

    public long getDataID() {
        return dataID;
    }

    public void setDataID(long dataID) {
        this.dataID = dataID;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getDomainNo() {
        return domainNo;
    }

    public void setDomainNo(int domainNo) {
        this.domainNo = domainNo;
    }

}
