/*
 * Result callbacks for adding a temporary user, success or failure with a message, plus everything
 * inherited from LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IAddTempUserResultListener extends LoadingView{

    /**
     * 添加失败
     */
    void onAddTempUserFail(String message);

    /**
     * 添加成功
     */
    void onAddTempUserSuccess();
}
