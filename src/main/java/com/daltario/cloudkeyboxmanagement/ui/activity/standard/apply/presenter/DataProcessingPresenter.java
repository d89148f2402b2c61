/*
 * Sends three actions through one DataProcessingTask: a reminder, an approval result and a
 * cancellation. All three take a RequestSetApprovalResult as input. Every method shows loading
 * with true, then starts the matching task call. Its callback hides loading before reporting
 * either a success that carries no data or a failure message. The task is built once from the
 * Context in the constructor and shared by all three actions.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestSetApprovalResult;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model.DataProcessingTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnApprovalListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnApprovalResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnCancelResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnUrgeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnUrgeResultListener;

/**
 * 后台审批
 */

public class DataProcessingPresenter {

    /**
     * The only state held; the Context is passed to the task and not stored here.
     */
    private DataProcessingTask dataProcessingTask;

    public DataProcessingPresenter(Context context) {
        dataProcessingTask = new DataProcessingTask(context);
    }

    //提醒
    public void setLoginUrge(RequestSetApprovalResult requestSetApprovalResult, final IOnUrgeResultListener onUrgeResultListener) {
        // A null listener throws here, before the task is called.
        onUrgeResultListener.showLoading(true);
        // The same request type is used for urge, approval and cancel; which action runs is
        // decided only by the task method called.
        dataProcessingTask.setLoginUrge(requestSetApprovalResult, new IOnUrgeListener() {
            @Override
            public void onUrgeResultSuccessListener() {
                onUrgeResultListener.hideLoading();
                onUrgeResultListener.onUrgeResultSuccessListener();
            }

            @Override
            public void onUrgeFailedListener(String msg) {
                onUrgeResultListener.hideLoading();
                onUrgeResultListener.onUrgeFailedListener(msg);
            }
        });
    }

    //批交审批结果
    public void setApprovalResult(RequestSetApprovalResult requestSetApprovalResult, final IOnApprovalResultListener onApprovalResultListener) {
        onApprovalResultListener.showLoading(true);
        dataProcessingTask.setApprovalResult(requestSetApprovalResult, new IOnApprovalListener() {
            @Override
            public void onApprovalResultSuccessListener() {
                // Success carries no payload, so the view only learns that the call completed.
                onApprovalResultListener.hideLoading();
                onApprovalResultListener.onApprovalResultSuccessListener();
            }

            @Override
            public void onApprovalFailedListener(String msg) {
                onApprovalResultListener.hideLoading();
                onApprovalResultListener.onApprovalFailedListener(msg);
            }
        });
    }

    //批交撤销
    public void setCancel(RequestSetApprovalResult requestSetApprovalResult, final IOnCancelResultListener onCancelResultListener) {
        onCancelResultListener.showLoading(true);
        // Cancel keeps the same hide-then-forward order as the other two actions.
        dataProcessingTask.setCancel(requestSetApprovalResult, new IOnCancelListener() {
            @Override
            public void onCancelResultSuccessListener() {
                onCancelResultListener.hideLoading();
                onCancelResultListener.onCancelResultSuccessListener();
            }

            @Override
            public void onCancelFailedListener(String msg) {
                onCancelResultListener.hideLoading();
                onCancelResultListener.onCancelFailedListener(msg);
            }
        });
    }

}
