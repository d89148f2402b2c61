/*
 * Connects the key-record list view to RecordKeyTask. getKeyRecord shows loading, sends the
 * RequestKeyRecord through the task, and relays the result. In each path the indicator is hidden
 * before the view receives the list or the failure message.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestKeyRecord;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.RecordKeyTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetKeyRecordListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class RecordKeyPresenter {
    private RecordKeyTask recordKeyTask;

    public RecordKeyPresenter(Context context) {
        recordKeyTask = new RecordKeyTask(context);
    }

    public void getKeyRecord(RequestKeyRecord requestKeyRecord, final IGetKeyRecordListResultListener getKeyRecordListResultListener) {
        getKeyRecordListResultListener.showLoading(true);
        // A new callback is built per call, so calls made at the same time report to their own
        // listeners.
        recordKeyTask.getKeyRecord(requestKeyRecord, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                getKeyRecordListResultListener.hideLoading();
                getKeyRecordListResultListener.getKeyRecordListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getKeyRecordListResultListener.hideLoading();
                getKeyRecordListResultListener.getKeyRecordListFailed(errorMsg);
            }
        });
    }
}
