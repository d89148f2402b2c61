/*
 * View-side contract for password screens: LoadingView control plus the same five outcomes the
 * task reports.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnUpDataPwdResultListener extends LoadingView {

    void onUpDataPwdSuccess();

    void onUpDataPwdFailed(String errorMsg);

    void onOldPwdError(String errorMsg);

    void onPwdError(String errorMsg);

    void onPwdAgainError(String errorMsg);

}
