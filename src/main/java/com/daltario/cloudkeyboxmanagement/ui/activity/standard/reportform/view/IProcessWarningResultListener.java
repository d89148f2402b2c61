/*
 * Callback contract for processing a warning: success delivers the ProcessWarningData together
 * with a list of RecordAbnormal's nested process-file entries, failure a message; LoadingView
 * members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.ProcessWarningData;
import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IProcessWarningResultListener extends LoadingView{
    void onProcessWarningSuccess(ProcessWarningData processInfo, List<RecordAbnormal.ListProcessDataBean.ListProcessFileBean> fileList);
    void onProcessWarningFailed(String msg);
}
