/*
 * Connects the login view to LoginModel. It keeps the Context given at construction and, for each
 * login call, wraps the view's ILoginListener in an ILoginResultListener that hides the loading
 * indicator and then forwards the same outcome and message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestLogin;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.model.LoginModel;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.login.view.ILoginResultListener;

public class LoginPresenter {
    private LoginModel loginModel;
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
        loginModel = new LoginModel();
    }

    /**
     * Each of the six forwarded outcomes calls hideLoading before the matching view method. This
     * includes the validation errors, which LoginModel reports synchronously on the calling thread
     * before any request is made.
     */
    public void login(RequestLogin loginRequest, final ILoginListener loginListener) {
        loginModel.login(context, loginRequest, new ILoginResultListener() {
            @Override
            public void loginSuccess() {
                loginListener.hideLoading();
                loginListener.loginSuccess();
            }

            @Override
            public void loginFail(String errorMessage) {
                loginListener.hideLoading();
                loginListener.loginFail(errorMessage);
            }

            @Override
            public void userNameError(String errorMessage) {
                loginListener.hideLoading();
                loginListener.userNameError(errorMessage);
            }

            @Override
            public void passwordError(String errorMessage) {
                loginListener.hideLoading();
                loginListener.passwordError(errorMessage);
            }

            @Override
            public void pushCodeError(String errorMessage) {
                loginListener.hideLoading();
                loginListener.pushCodeError(errorMessage);
            }

            @Override
            public void phoneCodeError(String errorMessage) {
                loginListener.hideLoading();
                loginListener.phoneCodeError(errorMessage);
            }
        });
    }
}
