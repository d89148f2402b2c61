/*
 * Task-to-presenter callback for password requests: success, general failure, and three
 * field-specific errors.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

public interface IOnUpDataPwdListener {
    void onUpDataPwdSuccess();

    void onUpDataPwdFailed(String errorMsg);


    void onOldPwdError(String errorMsg);

    void onPwdError(String errorMsg);

    void onPwdAgainError(String errorMsg);
}
