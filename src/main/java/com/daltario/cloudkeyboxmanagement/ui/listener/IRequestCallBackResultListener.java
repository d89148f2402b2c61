/*
 * Request outcome callback that also inherits the showLoading and hideLoading methods from
 * LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IRequestCallBackResultListener extends LoadingView{

    public void onRequestSuccess();
    public void onRequestFail(String msg);

}
