/*
 * LoginModel reports each login attempt's result through these methods; every method except
 * loginSuccess carries a message meant for display.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view;

public interface ILoginResultListener {
    void loginSuccess();

    void loginFail(String errorMessage);

    void userNameError(String errorMessage);

    void passwordError(String errorMessage);

    void pushCodeError(String errorMessage);

    void phoneCodeError(String errorMessage);
}
