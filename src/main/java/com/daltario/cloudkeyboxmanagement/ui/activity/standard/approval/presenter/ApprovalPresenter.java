/*
 * Wraps ApprovalTask so a view implementing IOnGetApprovalListResultListener gets a loading
 * indicator around each approval-list request. Every method calls showLoading(true) first and
 * delegates to the matching task method. On either callback it calls hideLoading before forwarding
 * the list or the error text unchanged.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestApprovalRecord;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.model.ApprovalTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.approval.view.IOnGetApprovalListResultListener;

import java.util.List;

public class ApprovalPresenter {

    /**
     * Created once per presenter from the caller's Context, which the task keeps for connectivity
     * checks and string resources.
     */
    private ApprovalTask approvalTask;

    public ApprovalPresenter(Context context) {
        approvalTask = new ApprovalTask(context);
    }

    //获取单位审批信息(未审批)
    public void getNotApprovalList(Request request, final IOnGetApprovalListResultListener onGetApprovalListResultListener) {
        // Loading is shown before the request. With no network the task fails synchronously, so
        // hideLoading and the failure callback both run before this method returns.
        onGetApprovalListResultListener.showLoading(true);
        approvalTask.getNotApprovalList(request, new IOnGetApprovalListListener() {
            @Override
            public void onGetApprovalListSuccess(List<TempAndReserveDataList> list) {
                // hideLoading comes before the result call in both branches, so the view can show
                // a toast or dialog with the loading indicator already gone.
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListSuccess(list);
            }

            @Override
            public void onGetApprovalListFail(String error) {
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListFail(error);
            }
        });
    }

    //获取个人审批记录
    public void getMyApprovalList(RequestApprovalRecord request, final IOnGetApprovalListResultListener onGetApprovalListResultListener) {
        // Same loading-and-forward pattern as getNotApprovalList, applied to the personal record
        // endpoint.
        onGetApprovalListResultListener.showLoading(true);
        approvalTask.getMyApprovalList(request, new IOnGetApprovalListListener() {
            @Override
            public void onGetApprovalListSuccess(List<TempAndReserveDataList> list) {
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListSuccess(list);
            }

            @Override
            public void onGetApprovalListFail(String error) {
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListFail(error);
            }
        });
    }

    //获取个人审批记录
    public void getMyApprovalListLongest(RequestApprovalRecord request, final IOnGetApprovalListResultListener onGetApprovalListResultListener) {
        // Same pattern again for the Longest variant of the personal record request.
        onGetApprovalListResultListener.showLoading(true);
        approvalTask.getMyApprovalListLongest(request, new IOnGetApprovalListListener() {
            @Override
            public void onGetApprovalListSuccess(List<TempAndReserveDataList> list) {
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListSuccess(list);
            }

            @Override
            public void onGetApprovalListFail(String error) {
                onGetApprovalListResultListener.hideLoading();
                onGetApprovalListResultListener.onGetApprovalListFail(error);
            }
        });
    }
}
