/*
 * Receives either a failure message or the response body text of a request.
 */
package com.daltario.cloudkeyboxmanagement.http;

/**
 * 网络请求回调
 */
public interface IRequestCallBack {
    void onFailed(String errorMsg);

    void onSuccess(String responseMsg);
}
