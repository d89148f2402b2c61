/*
 * Request outcome callback with no success payload and a message on failure.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IRequestCallBackListener {
    public void onRequestSuccess();
    public void onRequestFail(String msg);
}
