/*
 * The same four SMS code request callbacks, success, string failure, phone error and a long-valued
 * time error, plus LoadingView's members.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IGetSmsPhoneCodeResultListener extends LoadingView{

    void onGetSmsPhoneCodeSuccess();

    void onGetSmsPhoneCodeFail(String code);

    void onPhoneError();

    void onGetSmsPhoneCodeTimeError(long time);

}
