/*
 * Abstracts the HTTP verbs, each reporting through an IRequestCallBack; in OkHttpManager only the
 * post variants and postSync send anything.
 */
package com.daltario.cloudkeyboxmanagement.http;

import java.util.HashMap;

/**
 * 网络请求管理类
 */
public interface IRequestManager {
    /**
     * 1 GET
     * 2 POST
     * 3 PUT
     * 4 DELETE
     */
    void get(String url,  IRequestCallBack iRequestCallBack);

    void post(String url, String json, IRequestCallBack iRequestCallBack);
    void post(String url, HashMap<String, String> params, IRequestCallBack iRequestCallBack);
    /**
     * In OkHttpManager this blocks the calling thread, and the callback runs on that thread before
     * the method returns.
     */
    void postSync(String url, String json, IRequestCallBack iRequestCallBack);

    void put(String url, String json, IRequestCallBack iRequestCallBack);

    void delete(String url, String json, IRequestCallBack iRequestCallBack);

}
