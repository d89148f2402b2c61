/*
 * Holds one key of a box: its id, number, display name and a flag for take and return by more than
 * one person.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 钥匙权限-实体类: one key of a box, e.g. {"boxID":1,"keyID":1,"keyNo":1}.
 */
public class TempKey {

    /**
     * keyID and multiTakeReturn are only written through this class, keyNo is only read, and
     * keyName is both read and written.
     */
    private int keyID;

    private int keyNo;

    private String keyName;

    /**
     * 是否可多人取还
     */
    private boolean multiTakeReturn;

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setMultiTakeReturn(boolean multiTakeReturn) {
        this.multiTakeReturn = multiTakeReturn;
    }
}
