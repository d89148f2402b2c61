/*
 * View callbacks for deleting a user, plus the loading methods inherited from LoadingView.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view;

import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

public interface IOnDeleteUserListener extends LoadingView {
    /**
     * 删除用户成功
     */
    void onDeleteUserSuccessListener();

    /**
     * 删除用户失败
     */
    void onDeleteUserFailedListener(String errorMsg);
}
