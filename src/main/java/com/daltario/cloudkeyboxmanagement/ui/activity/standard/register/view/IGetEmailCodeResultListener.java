/*
 * The same four email code request callbacks, success, string failure, email error and a
 * long-valued time error, plus LoadingView's members.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IGetEmailCodeResultListener extends LoadingView{

    void onGetSmsPhoneCodeSuccess();

    void onGetEmailCodeFail(String code);

    void onEmailError();

    void onGetSmsPhoneCodeTimeError(long time);
}
