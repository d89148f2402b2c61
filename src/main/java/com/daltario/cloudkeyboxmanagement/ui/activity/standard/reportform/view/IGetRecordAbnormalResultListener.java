/*
 * Callback contract for fetching RecordAbnormal entries: success hands over the list, named
 * alarmList, failure an error message; LoadingView members are inherited.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view;

import com.daltario.cloudkeyboxmanagement.entity.RecordAbnormal;
import com.daltario.cloudkeyboxmanagement.ui.listener.LoadingView;

import java.util.List;

public interface IGetRecordAbnormalResultListener extends LoadingView {

  void getRecordAbnormalSuccess(List<RecordAbnormal> alarmList);

  void getRecordAbnormalFailed(String error);
}
