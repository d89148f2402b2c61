/*
 * Callbacks the login screen implements to receive each login outcome, with hideLoading inherited
 * from LoadingView; LoginPresenter calls hideLoading before every one of these.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface ILoginListener extends LoadingView{
    void loginSuccess();

    void loginFail(String errorMessage);

    void userNameError(String errorMessage);

    void passwordError(String errorMessage);

    void pushCodeError(String errorMessage);

    void phoneCodeError(String errorMessage);
}
