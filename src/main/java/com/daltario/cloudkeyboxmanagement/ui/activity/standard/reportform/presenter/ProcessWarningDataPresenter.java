/*
 * Submits the handling of a warning through ProcessWarningDataTask, passing the file list and the
 * ProcessWarningData together. It wraps the call in the view's loading indicator. Success reports
 * back with no payload, so the presenter hands the caller's own inputs back to the view.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.model.ProcessWarningDataTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IProcessWarningResultListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IRequestCallBackListener;

import java.util.List;

public class ProcessWarningDataPresenter {

    ProcessWarningDataTask processWarningDataTask;

    public ProcessWarningDataPresenter(Context context) {
        processWarningDataTask = new ProcessWarningDataTask(context);
    }

    /**
     * Both inputs are final because the success callback captures them and returns them to the
     * view unchanged.
     */
    public void processWarningDataTask(final List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> filePathList, final ProcessWarningData processWarningData, final IProcessWarningResultListener processWarningResultListener) {
        processWarningResultListener.showLoading(true);
        processWarningDataTask.processWarningDataTask(filePathList, processWarningData, new IRequestCallBackListener() {
            @Override
            public void onRequestSuccess() {
                processWarningResultListener.hideLoading();
                // The view gets the same data and file list it submitted, which lets it update its
                // display without a reply body. On failure only the error text is sent.
                processWarningResultListener.onProcessWarningSuccess(processWarningData, filePathList);
            }

            @Override
            public void onRequestFail(String errorMsg) {
                processWarningResultListener.hideLoading();
                processWarningResultListener.onProcessWarningFailed(errorMsg);
            }
        });
    }

}
