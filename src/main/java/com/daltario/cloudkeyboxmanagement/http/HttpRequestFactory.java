/*
 * Supplies the single shared OkHttpManager as the IRequestManager that BaseHttp stores.
 */
package com.daltario.cloudkeyboxmanagement.http;

public class HttpRequestFactory {
    public static IRequestManager getRequestManager() {
        return OkHttpManager.getInstance();
    }
}
