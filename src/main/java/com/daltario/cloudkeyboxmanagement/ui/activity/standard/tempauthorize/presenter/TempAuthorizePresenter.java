/*
 * Bridges the temporary key authorization screens to TempAuthorizeTask. Each public method tells
 * the view to show its loading indicator, starts the matching task call with the stored Context,
 * and wraps the view's listener in an anonymous task listener. When the task reports back, the
 * wrapper hides loading first and then forwards the success value or error text, so the view's
 * handler always runs with loading already dismissed. The presenter keeps no per-request state, so
 * calls can be made in any order, and each result goes only to the listener passed with that call.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.DeleteTempAuthorizeRequest;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthResult;
import com.daltario.cloudkeyboxmanagement.entity.TempAuthorizeAddRequest;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.model.TempAuthorizeTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnAddTempAuthorizeListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnAddTempAuthorizeResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnGetTempAuthorizeListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.tempauthorize.view.IOnGetTempAuthorizeListResultListener;

import java.util.List;

public class TempAuthorizePresenter {
    /**
     * Single task instance created in the constructor and shared by all three operations.
     */
    private TempAuthorizeTask applyTask;
    /**
     * Handed to every task call and kept for the presenter's lifetime.
     */
    private Context context;

    public TempAuthorizePresenter(Context context) {
        this.context = context;
        applyTask = new TempAuthorizeTask();
    }

    /**
     * 新增临时钥匙授权
     *
     * @param request
     * @param onAddApplyResultListener
     */
    public void addTempKeyAuth(TempAuthorizeAddRequest request,
                                         final IOnAddTempAuthorizeResultListener onAddApplyResultListener) {
        // Loading is shown before the request starts so the view stays busy for the whole round
        // trip; both callbacks below close it.
        onAddApplyResultListener.showLoading(false);
        applyTask.addTempKeyAuth(context, request, new IOnAddTempAuthorizeListener() {
            @Override
            public void onAddTempAuthorizeSuccessListener(int result) {
                onAddApplyResultListener.hideLoading();
                onAddApplyResultListener.onAddTempAuthorizeSuccessListener(result);
            }

            @Override
            public void onAddTempAuthorizeFailedListener(String error) {
                onAddApplyResultListener.hideLoading();
                onAddApplyResultListener.onAddTempAuthorizeFailedListener(error);
            }
        });
    }

    /**
     * 获取临时钥匙授权记录
     */
    public void getTempKeyAuthList(Request request,
                                   final IOnGetTempAuthorizeListResultListener getTempAuthorizeListResultListener) {
        getTempAuthorizeListResultListener.showLoading(false);
        applyTask.getTempKeyAuthList(context, request, new IOnGetTempAuthorizeListListener() {
            @Override
            public void onGetTempAuthorizeListListener(List<TempAuthResult> result) {
                getTempAuthorizeListResultListener.hideLoading();
                getTempAuthorizeListResultListener.onGetTempAuthorizeListListener(result);
            }

            @Override
            public void onGetTempAuthorizeListFailedListener(String error) {
                getTempAuthorizeListResultListener.hideLoading();
                getTempAuthorizeListResultListener.onGetTempAuthorizeListFailedListener(error);
            }
        });
    }

    /**
     * 删除临时钥匙授权
     *
     * @param request
     * @param onGetApplyDetailResultListener
     */
    public void deleteTempKeyAuth(DeleteTempAuthorizeRequest request,
                                            final IOnAddTempAuthorizeResultListener onGetApplyDetailResultListener) {
        // Unlike add and list, delete passes true to showLoading.
        onGetApplyDetailResultListener.showLoading(true);
        // Delete reuses the add-listener types, so a successful delete reaches the view through
        // onAddTempAuthorizeSuccessListener; the caller tells the two apart by which method it
        // invoked.
        applyTask.deleteTempKeyAuth(context, request, new IOnAddTempAuthorizeListener() {
            @Override
            public void onAddTempAuthorizeSuccessListener(int result) {
                onGetApplyDetailResultListener.hideLoading();
                // The task's int result is not forwarded; the view always receives 0 for a
                // successful delete.
                onGetApplyDetailResultListener.onAddTempAuthorizeSuccessListener(0);
            }

            @Override
            public void onAddTempAuthorizeFailedListener(String error) {
                onGetApplyDetailResultListener.hideLoading();
                onGetApplyDetailResultListener.onAddTempAuthorizeFailedListener(error);
            }
        });
    }

}
