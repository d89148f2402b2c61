/*
 * Sends a Login object to UpdataUserInfoTask to update the user's profile and reports back through
 * an IOnUpDataUserInfoResultListener. Loading is shown first and hidden before either result is
 * forwarded.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.model.UpdataUserInfoTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataUserInfoListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.my.view.IOnUpDataUserInfoResultListener;

public class UpdataUserInfoPresenter {
    /**
     * Built once in the constructor from the given Context and reused for every update.
     */
    private UpdataUserInfoTask updataPwdTask;

    public UpdataUserInfoPresenter(Context context) {
        updataPwdTask = new UpdataUserInfoTask(context);
    }

    public void updataUserInfo(Login login, final IOnUpDataUserInfoResultListener onUpDataPwdResultListener) {
        onUpDataPwdResultListener.showLoading(true);
        // The task's user-info callbacks are forwarded to the view's onUpDataPwdSuccess and
        // onUpDataPwdFailed, the only result pair that interface declares.
        updataPwdTask.updataUserInfo(login, new IOnUpDataUserInfoListener() {
            @Override
            public void onUpDataUserInfoSuccess() {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdSuccess();
            }

            @Override
            public void onUpDataUserInfoFailed(String errorMsg) {
                onUpDataPwdResultListener.hideLoading();
                onUpDataPwdResultListener.onUpDataPwdFailed(errorMsg);
            }

        });
    }

}
