/*
 * Runs password changes and password retrieval through one UpdataPwdTask and relays each result to
 * a view. Both public methods call showLoading(true) on the view, then start the task with an
 * anonymous IOnUpDataPwdListener. Each of that listener's five callbacks calls hideLoading()
 * before forwarding to the view method of the same name. As a result, the view always sees loading
 * cleared before it handles success, a general failure or a field error.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.EditPwdParameter;
import com.daltario.cloudkeyboxmanagement.entity.RequestRetrievePassword;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model.UpdataPwdTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataPwdResultListener;

public class UpdataPwdPresenter {

    /**
     * Created once in the constructor from the given Context and reused by both requests.
     */
    private UpdataPwdTask updataPwdTask;

    public UpdataPwdPresenter(Context context) {
        updataPwdTask = new UpdataPwdTask(context);
    }

    /**
     * The listener must be non-null, because showLoading is called on it before the task starts.
     * Outcomes map one to one: success, general failure, old-password error, new-password error
     * and repeat-password error.
     */
    public void updataPwd(EditPwdParameter editPwdParameter, final IOnUpDataPwdResultListener onUpDataPwdResultListener) {
        onUpDataPwdResultListener.showLoading(true);
        // The listener parameter is final so that this anonymous callback can capture it.
        updataPwdTask.updataPwd(editPwdParameter, new IOnUpDataPwdListener() {
            @Override
            public void onUpDataPwdSuccess() {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdSuccess();
            }

            @Override
            public void onUpDataPwdFailed(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdFailed(errorMsg);
            }

            @Override
            public void onOldPwdError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onOldPwdError(errorMsg);
            }

            @Override
            public void onPwdError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onPwdError(errorMsg);
            }

            @Override
            public void onPwdAgainError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onPwdAgainError(errorMsg);
            }
        });
    }


    /**
     * The same relay as updataPwd, but for a retrieval request. EditEmailActivity uses this path
     * and leaves the old-password callback empty.
     */
    public void retrievePwd(RequestRetrievePassword retrievePassword, final IOnUpDataPwdResultListener onUpDataPwdResultListener) {
        onUpDataPwdResultListener.showLoading(true);
        updataPwdTask.retrievePwd(retrievePassword, new IOnUpDataPwdListener() {
            @Override
            public void onUpDataPwdSuccess() {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdSuccess();
            }

            @Override
            public void onUpDataPwdFailed(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdFailed(errorMsg);
            }

            @Override
            public void onOldPwdError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onOldPwdError(errorMsg);
            }

            @Override
            public void onPwdError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onPwdError(errorMsg);
            }

            @Override
            public void onPwdAgainError(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onPwdAgainError(errorMsg);
            }
        });
    }
}
