/*
 * View contract for profile updates: LoadingView methods plus one success and one failure
 * callback.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnUpDataUserInfoResultListener extends LoadingView {
    void onUpDataPwdSuccess();

    void onUpDataPwdFailed(String errorMsg);

}
