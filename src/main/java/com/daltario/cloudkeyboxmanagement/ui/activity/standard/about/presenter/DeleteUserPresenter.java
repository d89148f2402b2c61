/*
 * Sits between the view and DeleteUserTask: it shows a loading indicator, runs the delete with the
 * context kept from construction, and on either result hides the indicator before forwarding
 * success or the error text to the view's IOnDeleteUserListener.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestDeleteUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.model.DeleteUserTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view.IOnDeleteUserListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.about.view.IOnDeleteUserResultListener;

/**
 * 删除用户
 */
public class DeleteUserPresenter {
    private Context context;
    private DeleteUserTask applyTask;

    public DeleteUserPresenter(Context context) {
        this.context = context;
        applyTask = new DeleteUserTask();
    }

    public void deleteUser(RequestDeleteUser requestDeleteUser, final IOnDeleteUserListener onDeleteUserListener) {
        // The no-network failure from the task also arrives through the callback below, so the
        // indicator is hidden on that path too.
        onDeleteUserListener.showLoading(false);
        applyTask.deleteUser(context, requestDeleteUser, new IOnDeleteUserResultListener() {
            @Override
            public void onDeleteUserSuccessListener() {
                onDeleteUserListener.hideLoading();
                onDeleteUserListener.onDeleteUserSuccessListener();
            }

            @Override
            public void onDeleteUserFailedListener(String msg) {
                onDeleteUserListener.hideLoading();
                onDeleteUserListener.onDeleteUserFailedListener(msg);
            }
        });
    }
}
