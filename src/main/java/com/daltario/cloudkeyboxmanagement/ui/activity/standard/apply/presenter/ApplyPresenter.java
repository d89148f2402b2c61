/*
 * Links the apply screens to ApplyTask. Each public method shows the caller's loading indicator.
 * It then passes the stored Context and the request to the matching ApplyTask call, wrapping the
 * view listener in a task callback. Each callback hides loading first, then forwards either the
 * result or the failure message. Beyond the Context and one task instance, no state is kept
 * between calls.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.ApplyAdd;
import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.entity.RequestApplyInfo;
import com.daltario.cloudkeyboxmanagement.entity.TempAndReserveDataList;
import com.daltario.cloudkeyboxmanagement.entity.TempDetails;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.model.ApplyTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnAddApplyListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnAddApplyResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyDetailListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyDetailResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyInfoListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyInfoResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.apply.view.IOnGetApplyListResultListener;

import java.util.List;

/**
 * 申请
 */

public class ApplyPresenter {

    /**
     * Kept for the presenter's lifetime and handed to every ApplyTask call, so the presenter holds
     * on to whatever Context the caller supplied.
     */
    private Context context;
    /**
     * A single task instance, created in the constructor, serves all four requests.
     */
    private ApplyTask applyTask;

    public ApplyPresenter(Context context) {
        this.context = context;
        applyTask = new ApplyTask();
    }

    //申请
    public void addApply(ApplyAdd applyAdd, final IOnAddApplyResultListener onAddApplyResultListener) {
        // Loading is shown before the request starts, so a null listener fails here with a
        // NullPointerException before any task call is made.
        onAddApplyResultListener.showLoading(false);
        applyTask.addApply(context, applyAdd, new IOnAddApplyListener() {
            @Override
            public void onAddApplySuccessListener() {
                // Hiding comes first so the indicator is already gone when the view's success
                // handler runs.
                onAddApplyResultListener.hideLoading();
                onAddApplyResultListener.onAddApplySuccessListener();
            }

            @Override
            public void onAddApplyFailedListener(String msg) {
                // The failure path mirrors success: hide, then pass the task's message through
                // unchanged.
                onAddApplyResultListener.hideLoading();
                onAddApplyResultListener.onAddApplyFailedListener(msg);
            }
        });
    }

    //申请列表
    public void getApplyList(Request request, final IOnGetApplyListResultListener onGetApplyListResultListener) {
        // Passes false, as addApply does; getApplyDetails and getApplyInfo pass true instead.
        onGetApplyListResultListener.showLoading(false);
        applyTask.getApplyList(context, request, new IOnGetApplyListListener() {
            // The task-side list callback reuses the onAddApply method names; they are mapped here
            // onto the view's onGetApplyList methods.
            @Override
            public void onAddApplySuccessListener(List<TempAndReserveDataList> data) {
                onGetApplyListResultListener.hideLoading();
                // The list is forwarded as received, with no null or empty check, so the view sees
                // exactly what the task delivered.
                onGetApplyListResultListener.onGetApplyListSuccessListener(data);
            }

            @Override
            public void onAddApplyFailedListener(String msg) {
                onGetApplyListResultListener.hideLoading();
                onGetApplyListResultListener.onGetApplyListFailedListener(msg);
            }
        });
    }

    //申请详情
    public void getApplyDetails(Request request, final IOnGetApplyDetailResultListener onGetApplyDetailResultListener) {
        // Passes true to showLoading, unlike the add and list requests.
        onGetApplyDetailResultListener.showLoading(true);
        applyTask.getApplyDetails(context, request, new IOnGetApplyDetailListener() {
            @Override
            public void onGetApplyDetailSuccessListener(TempDetails applyDetails) {
                onGetApplyDetailResultListener.hideLoading();
                onGetApplyDetailResultListener.onGetApplyDetailSuccessListener(applyDetails);
            }

            @Override
            public void onGetApplyDetailFailedListener(String msg) {
                onGetApplyDetailResultListener.hideLoading();
                onGetApplyDetailResultListener.onGetApplyDetailFailedListener(msg);
            }
        });
    }

    //申请信息
    public void getApplyInfo(RequestApplyInfo request, final IOnGetApplyInfoResultListener onGetApplyDetailResultListener) {
        onGetApplyDetailResultListener.showLoading(true);
        // Whatever its name, the listener parameter is an IOnGetApplyInfoResultListener. It
        // receives the info callbacks with a list of TempAndReserveDataList, not a TempDetails.
        applyTask.getApplyInfo(context, request, new IOnGetApplyInfoListener() {
            @Override
            public void onGetApplyInfoSuccessListener(List<TempAndReserveDataList> data) {
                onGetApplyDetailResultListener.hideLoading();
                onGetApplyDetailResultListener.onGetApplyInfoSuccessListener(data);
            }

            @Override
            public void onGetApplyInfoFailedListener(String msg) {
                onGetApplyDetailResultListener.hideLoading();
                onGetApplyDetailResultListener.onGetApplyInfoFailedListener(msg);
            }
        });
    }
}
