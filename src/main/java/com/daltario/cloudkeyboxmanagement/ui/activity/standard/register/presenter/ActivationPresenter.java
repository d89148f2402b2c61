/*
 * Looks up a box number for the view. It turns loading on with showLoading(true) and hands
 * serialNo and isCheckDevice to an ActivationTask built once in the constructor. On success or
 * failure it hides loading first, then passes the result or the error message on to the view's
 * listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.ui.activity.standard.register.model.ActivationTask;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackResultListener;

public class ActivationPresenter {
    private ActivationTask activationTask;

    public ActivationPresenter(Context context) {
        activationTask = new ActivationTask(context);
    }

    /**
     * Both arguments reach the task unchanged. The listener must be non-null, because showLoading
     * is called on it before the task is invoked.
     */
    public void getDomainNoFromBoxNo(String serialNo, boolean isCheckDevice, IRequestCallBackResultListener requestCallBackResultListener) {
        requestCallBackResultListener.showLoading(true);
        activationTask.getDomainNoFromBoxNo(serialNo, isCheckDevice,new IRequestCallBackListener() {
            @Override
            public void onRequestSuccess() {
                // Loading is hidden before the view hears the outcome, so the indicator is already
                // gone when the success handler runs.
                requestCallBackResultListener.hideLoading();
                requestCallBackResultListener.onRequestSuccess();
            }

            @Override
            public void onRequestFail(String errorMsg) {
                requestCallBackResultListener.hideLoading();
                requestCallBackResultListener.onRequestFail(errorMsg);
            }
        });
    }
}
