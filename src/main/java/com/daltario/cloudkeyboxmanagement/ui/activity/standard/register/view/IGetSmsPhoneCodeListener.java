/*
 * Four callbacks for an SMS code request: success, failure with a string, phone error, and a time
 * error carrying a long.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

public interface IGetSmsPhoneCodeListener {

    void onGetSmsPhoneCodeSuccess();

    void onGetSmsPhoneCodeFail(String code);

    void onPhoneError();

    void onGetSmsPhoneCodeTimeError(long time);

}
