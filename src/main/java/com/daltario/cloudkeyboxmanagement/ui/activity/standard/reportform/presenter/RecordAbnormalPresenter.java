/*
 * Connects the abnormal-record list view to RecordAbnormalTask. getRecordAbnormal shows loading,
 * sends the RequestRecordAbnormal, and relays the outcome. The indicator is hidden before the list
 * or the error text reaches the view.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.RecordAbnormalTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetRecordAbnormalResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class RecordAbnormalPresenter {
    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private RecordAbnormalTask recordAbnormalTask;

    public RecordAbnormalPresenter(Context context) {
        recordAbnormalTask = new RecordAbnormalTask(context);
    }

    public void getRecordAbnormal(RequestRecordAbnormal requestRecordAbnormal, final IGetRecordAbnormalResultListener getRecordAbnormalResultListener) {
        getRecordAbnormalResultListener.showLoading(true);
        // The anonymous callback captures the final listener, so each call's result goes back to
        // the view that made it.
        recordAbnormalTask.getRecordAbnormal(requestRecordAbnormal, new IRequestCallBackArrayListener() {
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
