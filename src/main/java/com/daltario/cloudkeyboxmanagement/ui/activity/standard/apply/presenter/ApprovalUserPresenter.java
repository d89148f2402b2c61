/*
 * Fetches approver lists in two variants, both handled the same way. Each shows loading with false
 * and starts the request on an ApprovalUserTask built once from the Context. Its callback then
 * hides loading and forwards either the ApprovalUser list or the failure message. Both variants
 * report through the same view listener type, so one screen can handle either result.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.ApprovalUser;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalUser;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model.ApprovalUserTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApprovalUserListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApprovalUserResultListener;

import java.util.List;

/**
 * 审批人
 */

public class ApprovalUserPresenter {

    /**
     * Built in the constructor from the Context; the presenter keeps no Context field of its own.
     */
    private ApprovalUserTask approvalUserTask;

    public ApprovalUserPresenter(Context context) {
        approvalUserTask = new ApprovalUserTask(context);
    }

    //获取审批人
    public void getApprovalUserList(RequestApprovalUser requestApprovalUser, final IOnGetApprovalUserResultListener onGetApprovalResultListener) {
        onGetApprovalResultListener.showLoading(false);
        approvalUserTask.getApprovalUserList(requestApprovalUser, new IOnGetApprovalUserListener() {
            @Override
            public void onGetApprovalSuccessListener(List<ApprovalUser> data) {
                onGetApprovalResultListener.hideLoading();
                // The list is passed on as received, with no null or empty check.
                onGetApprovalResultListener.onGetApprovalSuccessListener(data);
            }

            @Override
            public void onGetApprovalFailedListener(String msg) {
                onGetApprovalResultListener.hideLoading();
                onGetApprovalResultListener.onGetApprovalFailedListener(msg);
            }
        });
    }

    //获取审批人（无分组）
    public void getApproverListForNoGroupLogin(RequestApprovalUser requestApprovalUser, final IOnGetApprovalUserResultListener onGetApprovalResultListener) {
        onGetApprovalResultListener.showLoading(false);
        // Same flow as getApprovalUserList; only the task method differs, so the view cannot tell
        // which of the two calls produced a result.
        approvalUserTask.getApproverListForNoGroupLogin(requestApprovalUser, new IOnGetApprovalUserListener() {
            @Override
            public void onGetApprovalSuccessListener(List<ApprovalUser> data) {
                onGetApprovalResultListener.hideLoading();
                onGetApprovalResultListener.onGetApprovalSuccessListener(data);
            }

            @Override
            public void onGetApprovalFailedListener(String msg) {
                onGetApprovalResultListener.hideLoading();
                onGetApprovalResultListener.onGetApprovalFailedListener(msg);
            }
        });
    }

}
