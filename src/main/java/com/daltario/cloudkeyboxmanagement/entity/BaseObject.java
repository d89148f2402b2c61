package com.daltario.cloudkeyboxmanagement.entity;

/**
 * 服务器返回-对象: {"resultCode": 0, "data": {...}}. resultCode 0 is success; any other value is
 * an error code (see http.ErrorCode).
 */
public class BaseObject<T> {

    private int resultCode;

    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}
