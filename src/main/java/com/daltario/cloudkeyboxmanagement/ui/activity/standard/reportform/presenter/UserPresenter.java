/*
 * Connects the user-list view to UserTask. getUserList shows loading, sends the RequestUser, and
 * relays the outcome. The indicator is hidden in both the success and the failure path before the
 * list or the message is forwarded.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.UserTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetUserListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class UserPresenter {

    UserTask userTask;

    public UserPresenter(Context context) {
        userTask = new UserTask(context);
    }

    /**
     * The listener is final so the anonymous callback can call it when the task finishes.
     */
    public void getUserList(RequestUser requestKey, final IGetUserListResultListener getUserListResultListener) {
        getUserListResultListener.showLoading(true);
        userTask.getUserList(requestKey, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                getUserListResultListener.hideLoading();
                getUserListResultListener.getUserListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getUserListResultListener.hideLoading();
                getUserListResultListener.getUserListFailed(errorMsg);
            }
        });
    }
}
