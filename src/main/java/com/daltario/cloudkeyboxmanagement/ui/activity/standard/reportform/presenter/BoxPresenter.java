/*
 * Connects the box-list view to BoxTask. getBox turns on the view's loading indicator and starts
 * the request. On either outcome it hides the indicator and then forwards the list or the error
 * message to the view.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.Request;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.BoxTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetBoxListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class BoxPresenter {

    BoxTask boxTask;

    public BoxPresenter(Context context) {
        // Each presenter builds and keeps its own task from the given context.
        boxTask = new BoxTask(context);
    }

    public void getBox(Request request, final IGetBoxListResultListener getBoxListResultListener) {
        getBoxListResultListener.showLoading(true);
        boxTask.getBox(request, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                // Hiding first in both paths means the indicator is cleared even if the view's
                // result handler throws.
                getBoxListResultListener.hideLoading();
                getBoxListResultListener.getBoxListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getBoxListResultListener.hideLoading();
                getBoxListResultListener.getBoxListFailed(errorMsg);
            }
        });
    }
}
