/*
 * Serves two report lists from one RecordLogTask: operation logs and alcohol-test records. Each
 * method follows the same steps: show loading, run the matching task call, hide loading, then
 * forward the list or the error text. The two differ only in the request type, the task method and
 * the listener interface that receives the result.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.RequestRecordAlcohol;
import com.daltario.cloudkeyboxmanagement.entity.RequestRecordLog;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.RecordLogTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetAlcoholListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetLogListResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackArrayListener;

import java.util.List;

public class RecordLogPresenter {
    private RecordLogTask recordLogTask;

    public RecordLogPresenter(Context context) {
        recordLogTask = new RecordLogTask(context);
    }

    /**
     * Log-list requests report through IGetLogListResultListener.
     */
    public void getRecordLog(RequestRecordLog requestRecordAbnormal, final IGetLogListResultListener getLogListResultListener) {
        getLogListResultListener.showLoading(true);
        recordLogTask.getRecordLog(requestRecordAbnormal, new IRequestCallBackArrayListener() {
            @Override
            public void onRequestSuccess(List list) {
                getLogListResultListener.hideLoading();
                getLogListResultListener.getLogListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getLogListResultListener.hideLoading();
                getLogListResultListener.getLogListFailed(errorMsg);
            }
        });
    }

    /**
     * Alcohol-test records use a separate request type and listener but share the task built in
     * the constructor.
     */
    public void getReportAlcoholTestRecord(RequestRecordAlcohol requestRecordAbnormal, final IGetAlcoholListResultListener getLogListResultListener) {
        getLogListResultListener.showLoading(true);
        recordLogTask.getReportAlcoholTestRecord(requestRecordAbnormal, new IRequestCallBackArrayListener() {

            @Override
            public void onRequestSuccess(List list) {
                getLogListResultListener.hideLoading();
                // Hiding comes before the result call here as well, so the indicator is cleared
                // before the view handles the data.
                getLogListResultListener.getAlcoholListSuccess(list);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                getLogListResultListener.hideLoading();
                getLogListResultListener.getAlcoholListFailed(errorMsg);
            }
        });
    }
}
