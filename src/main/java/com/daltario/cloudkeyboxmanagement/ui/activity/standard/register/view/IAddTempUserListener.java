/*
 * Callbacks for the outcome of adding a temporary user: success, or failure with a message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

public interface IAddTempUserListener {

    /**
     * 添加成功
     *
     */
    void onAddTempUserSuccess();

    /**
     * 添加失败
     *
     */
    void onAddTempUserFail(String message);

}
