/*
 * Wraps a single long message ID, which stays 0 until setDataID is called.
 */
package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 消息详情-实体请求类
 */
public class RequestMessage {
    /**
     * 消息ID
     */
    private long dataID;

    public long getDataID() {
        return dataID;
    }

    public void setDataID(long dataID) {
        this.dataID = dataID;
    }
}
