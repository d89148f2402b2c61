/*
 * Permission callbacks: both pass an int source and the permission strings as varargs.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

/**
 * 权限请求监听
 */
public interface PermissionListener {

    public void onPermit(int source, String ... permission);

    public void onCancel(int source, String ... permission);

}
