package com.daltario.cloudkeyboxmanagement.entity;

import java.util.List;

/**
 * 服务器返回-列表: {"resultCode": 0, "data": [...]}. The same wrapper as BaseObject, with a list
 * as data.
 */
public class BaseArray<T> {

    private int resultCode;

    private List<T> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<T> getData() {
        return data;
    }
}
