/*
 * Callbacks DeleteUserTask uses to report delete success or an error message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view;

public interface IOnDeleteUserResultListener {
    /**
     * 删除用户成功
     */
    void onDeleteUserSuccessListener();

    /**
     * 删除用户失败
     */
    void onDeleteUserFailedListener(String errorMsg);
}
