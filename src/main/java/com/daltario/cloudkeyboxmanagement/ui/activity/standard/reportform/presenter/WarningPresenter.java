/*
 * Connects warning detail lookups from WarningTask to an IGetRecordAbnormalResultListener. A view
 * can therefore show the record behind a warning through the same callbacks it uses for
 * abnormal-record lists. Loading is shown before the request and hidden before the result is
 * forwarded.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestMessage;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.WarningTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetRecordAbnormalResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class WarningPresenter {
    private WarningTask warningTask;

    public WarningPresenter(Context context) {
        warningTask = new WarningTask(context);
    }

    public void getRecordIdAbnormal(RequestMessage requestMessage, final IGetRecordAbnormalResultListener getRecordAbnormalResultListener) {
        getRecordAbnormalResultListener.showLoading(true);
        // On success the list holds the single RecordAbnormal that WarningTask wraps, and its
        // element may be null if the reply had no data.
        warningTask.getRecordIdAbnormal(requestMessage, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                getRecordAbnormalResultListener.hideLoading();
                getRecordAbnormalResultListener.getRecordAbnormalSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getRecordAbnormalResultListener.hideLoading();
                getRecordAbnormalResultListener.getRecordAbnormalFailed(errorMsg);
            }
        });
    }
}
