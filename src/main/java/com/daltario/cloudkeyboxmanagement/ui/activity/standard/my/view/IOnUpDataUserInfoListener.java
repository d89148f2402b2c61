/*
 * Task callback for a profile update: success, or failure with a message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view;

public interface IOnUpDataUserInfoListener {
    void onUpDataUserInfoSuccess();

    void onUpDataUserInfoFailed(String errorMsg);

}
