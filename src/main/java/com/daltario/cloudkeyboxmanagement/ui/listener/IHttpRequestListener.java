/*
 * Two-outcome request callback: success carries data and a message, failure a code and message.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IHttpRequestListener {
    void sendSuccess(String data, String msg);
    void sendFail(String code, String msg);
}
