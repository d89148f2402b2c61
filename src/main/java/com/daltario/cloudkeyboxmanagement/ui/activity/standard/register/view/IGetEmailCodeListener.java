/*
 * Four callbacks for an email code request: success, failure with a string, email error, and a
 * time error carrying a long.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

public interface IGetEmailCodeListener {

    void onGetSmsPhoneCodeSuccess();

    void onGetEmailCodeFail(String code);

    void onEmailError();

    void onGetSmsPhoneCodeTimeError(long time);

}
