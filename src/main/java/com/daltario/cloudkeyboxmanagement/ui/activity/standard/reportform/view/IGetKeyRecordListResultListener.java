/*
 * Callback contract for fetching RecordKey entries: success hands over the list, named keyList,
 * failure an error message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.RecordKey;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetKeyRecordListResultListener extends LoadingView {

    void getKeyRecordListSuccess(List<RecordKey> keyList);

    void getKeyRecordListFailed(String error);
}
