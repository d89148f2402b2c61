/*
 * Callback contract for fetching RecordLog entries: success hands over the list, failure an error
 * message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.RecordLog;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetLogListResultListener extends LoadingView {

    void getLogListSuccess(List<RecordLog> logList);

    void getLogListFailed(String error);
}
